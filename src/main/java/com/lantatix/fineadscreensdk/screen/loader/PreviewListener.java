package com.lantatix.fineadscreensdk.screen.loader;

/**
 * Told when a loader has drawn its contents into a theme preview (ThemePreviewData).
 */
public interface PreviewListener {
    void onPreviewReady();
}
