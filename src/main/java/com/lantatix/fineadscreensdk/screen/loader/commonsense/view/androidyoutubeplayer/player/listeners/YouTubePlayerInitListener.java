package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayer;

/**
 * Told when the player of a YouTubePlayerView has been created.
 */
public interface YouTubePlayerInitListener {
    void onInitSuccess(@NonNull YouTubePlayer youTubePlayer);
}
