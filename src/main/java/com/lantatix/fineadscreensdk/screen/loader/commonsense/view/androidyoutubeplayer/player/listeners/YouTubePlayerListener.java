package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.PlayerError;

/**
 * Events of the embedded video player.
 */
public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(int state);

    void onError(@NonNull PlayerError error);
}
