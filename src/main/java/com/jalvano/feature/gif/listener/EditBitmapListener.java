package com.jalvano.feature.gif.listener;

import android.graphics.Bitmap;

import java.util.List;

/** Told how the frames of an edited GIF are made: progress 0..1, then the frames. */
public interface EditBitmapListener {
    void onFinished(boolean isSuccess, List<Bitmap> arrayBitmap);

    void onUpdate(double progress);
}
