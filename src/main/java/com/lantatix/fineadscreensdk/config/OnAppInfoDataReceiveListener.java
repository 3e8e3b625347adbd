package com.lantatix.fineadscreensdk.config;

import org.json.JSONObject;

/**
 * Told when the config server has answered an app-info request (ConfigManager.doProcessAppInfoRequest).
 */
public interface OnAppInfoDataReceiveListener {
    void onAppInfoDataReceived(boolean bSuccess, JSONObject response_data);
}
