package com.lantatix.fineadscreensdk.api;

/**
 * SDK 초기화 결과를 받는 Listener (ScreenAPI.doInitSDK)
 */
public interface ScreenSDKInitListener {
    void onInitialized(boolean isOK);
}
