package com.lantatix.fineadscreensdk.config;

/**
 * Told when the check of the remote (server) config has ended.
 */
public interface OnRemoteConfigDataReceiveListener {
    /** @param bSuccess a server config is there to use (fresh or kept from before) */
    void onRemoteConfigDataReceived(boolean bSuccess);
}
