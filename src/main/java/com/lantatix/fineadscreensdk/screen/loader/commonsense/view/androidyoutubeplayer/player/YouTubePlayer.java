package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

/**
 * Commands of the embedded video player.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);
}
