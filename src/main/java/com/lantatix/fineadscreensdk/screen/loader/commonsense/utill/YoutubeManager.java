/*
 * Loads a YouTube video into a player view for a commonsense item. loadYoutube initializes the
 * view; once the player exists it registers a listener, and when the player reports ready it
 * extracts the video id from the item's URL, cues that video from the start and only then notifies
 * the caller's listener. Player errors are only logged.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.PlayerError;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayer;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayerView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerListenerAdapter;

public class YoutubeManager {

    /**
     * The listener may be null; the video is then still cued but no one is notified.
     */
    public static void loadYoutube(final YouTubePlayerView youTubePlayerView, final CommonsenseModel commonsenseModel, final YoutubeListener youtubeListener) {
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new YouTubePlayerListenerAdapter() {
                    @Override
                    public void onError(@NonNull PlayerError error) {
                        super.onError(error);
                        try {
                            Log.e("CommonTAG", error.name());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReady() {
                        // Any failure here, such as a null URL, is caught, so neither cueVideo nor
                        // the caller's listener runs.
                        try {
                            String videoId;
                            String youtubeUrl = commonsenseModel.getUrl();
                            // The video id follows the first "v=", or the last "/" when there is
                            // no "v=", up to any further parameters. For example,
                            // "watch?v=abc123" gives "abc123".
                            int index = youtubeUrl.indexOf("v=");
                            videoId = index >= 0 ? youtubeUrl.substring(index + 2)
                                    : youtubeUrl.substring(youtubeUrl.lastIndexOf('/') + 1);
                            for (char c : new char[]{'&', '?', '#'}) {
                                int end = videoId.indexOf(c);
                                if (end >= 0) {
                                    videoId = videoId.substring(0, end);
                                }
                            }
                            Log.d("CommonTAG", "videoId : " + videoId);
                            // Start position 0f queues the video from its beginning.
                            youTubePlayer.cueVideo(videoId, 0f);

                            if (youtubeListener != null) {
                                youtubeListener.onReady(youTubePlayer);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, true);
    }

    /**
     * Callback given the ready player after its video has been cued.
     */
    public interface YoutubeListener {
        void onReady(@NonNull final YouTubePlayer youTubePlayer);
    }
}
