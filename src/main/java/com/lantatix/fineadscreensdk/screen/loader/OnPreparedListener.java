package com.lantatix.fineadscreensdk.screen.loader;

/**
 * Told when a contents loader has prepared its contents (ScreenContentsLoader.prepareContents).
 */
public interface OnPreparedListener {
    /**
     * @param result 1: ready to show; 999: the contents (their category DB) are missing or broken
     *               and must be downloaded again; any other value: not ready
     */
    void onPrepared(int result);
}
