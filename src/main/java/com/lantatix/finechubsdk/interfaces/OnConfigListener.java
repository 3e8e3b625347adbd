package com.lantatix.finechubsdk.interfaces;

/** The hub config was fetched (onSuccess) or not (onFailure). */
public interface OnConfigListener {
    void onSuccess();

    void onFailure();
}
