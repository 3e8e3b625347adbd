package com.lantatix.finechubsdk.interfaces;

/** Result of CHubManager.initialize: the hub config is there (onLoaded) or not (onFailed). */
public interface OnCHubInitializeListener {
    void onLoaded();

    void onFailed();
}
