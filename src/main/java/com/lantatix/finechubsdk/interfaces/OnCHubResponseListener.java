package com.lantatix.finechubsdk.interfaces;

/** A hub request ended; the data is in the cache after onSuccess. */
public interface OnCHubResponseListener {
    void onSuccess();

    void onFailure();
}
