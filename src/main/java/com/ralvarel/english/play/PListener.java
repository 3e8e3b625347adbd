/*
 * Callbacks that WordPlayer forwards when a spoken clip is prepared, finishes or fails.
 */
package com.ralvarel.english.play;

import android.media.MediaPlayer;

public interface PListener {
    void onCompletion(MediaPlayer mp);
    boolean onError(MediaPlayer mp, int what, int extra);
    void onPrepared(MediaPlayer mp);
}
