package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player;

import android.view.View;

/**
 * The controls drawn over the player: a play/pause button and a full-screen button.
 */
public class PlayerUIController {

    private final YouTubePlayerView playerView;
    private View.OnClickListener playButtonClickListener;
    private boolean playing = false;

    PlayerUIController(YouTubePlayerView playerView) {
        this.playerView = playerView;
    }

    /** Called in addition to play/pause when the play button is tapped. */
    public void setPlayButtonClickListener(View.OnClickListener listener) {
        this.playButtonClickListener = listener;
    }

    void onPlayButtonClicked(View view) {
        YouTubePlayer player = playerView.getPlayer();
        if (player != null) {
            if (playing) {
                player.pause();
            } else {
                player.play();
            }
        }
        if (playButtonClickListener != null) {
            playButtonClickListener.onClick(view);
        }
    }

    void onFullScreenButtonClicked() {
        playerView.toggleFullScreen();
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
