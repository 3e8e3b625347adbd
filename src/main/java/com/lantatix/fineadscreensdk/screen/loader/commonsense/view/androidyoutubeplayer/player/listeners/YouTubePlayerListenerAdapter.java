package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.PlayerError;

/**
 * Listener with empty callbacks, to override only the ones needed.
 */
public abstract class YouTubePlayerListenerAdapter implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onError(@NonNull PlayerError error) {
    }
}
