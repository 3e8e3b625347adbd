package com.lantatix.fineadscreensdk.api;

import org.json.JSONObject;

/**
 * 연동 앱 또는 서버에서 받은 앱 정보를 전달하는 Listener
 */
public interface ScreenAppInfoListener {
    void onReceived(boolean bSuccess, JSONObject jsonObject);
}
