package com.lantatix.finead.config;

/**
 * Called once the ad config has been fetched (bSuccess) or could not be fetched (the last saved
 * config, if any, stays in use).
 */
public interface ConfigDataReceiveListener {
    void onReceive(boolean bSuccess);
}
