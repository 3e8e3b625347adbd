package com.lantatix.lib.adhelperfs.view;

/** An ad view was received into its container; result 0 means shown, platformId names the network. */
public interface AdViewListener {
    void onAdViewAdReceived(int result, AdContainer adContainer, String platformId);
}
