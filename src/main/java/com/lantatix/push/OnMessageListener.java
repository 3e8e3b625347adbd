package com.lantatix.push;

/** Receives the data payload of a push message as one JSON object string. */
public interface OnMessageListener {
    void onMessageReceived(String mRemoteDataJson);
}
