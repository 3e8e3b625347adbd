package com.lantatix.fineadscreensdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.jalvano.feature.gif.listener.EditBitmapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the frames of an edited GIF theme in the background: each GIF frame, placed as the photo
 * view shows it (zoom and pan), over the wallpaper and under the screen-contents overlay, at the
 * photo view's size. Progress goes from 0 to 0.5 (the encoding that follows takes the rest).
 */
public class EditBitmapFromGifDrawable extends AsyncTask<Void, Double, List<Bitmap>> {
    public final KbdGifDrawable gifDrawable;
    public final Bitmap screenBitmap;
    public final Bitmap wallpaperBitmap;
    public final EditBitmapListener listener;
    public final Matrix matrix;
    public final int width;
    public final int height;

    public EditBitmapFromGifDrawable(KbdGifDrawable gifDrawable, PhotoView photoView, Bitmap screenBitmap, Bitmap wallpaperBitmap, EditBitmapListener listener) {
        this.gifDrawable = gifDrawable;
        this.screenBitmap = screenBitmap;
        this.wallpaperBitmap = wallpaperBitmap;
        this.listener = listener;
        // read on the calling (main) thread: the view may change while the frames are made
        this.matrix = new Matrix(photoView.getImageMatrix());
        this.width = Math.max(1, photoView.getWidth());
        this.height = Math.max(1, photoView.getHeight());
    }

    @Override
    protected List<Bitmap> doInBackground(Void... voids) {
        try {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Bitmap wallpaper = wallpaperBitmap != null ? Bitmap.createScaledBitmap(wallpaperBitmap, width, height, true) : null;
            int count = gifDrawable.getFrameCount();
            List<Bitmap> frames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (isCancelled()) return null;
                Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                if (wallpaper != null) canvas.drawBitmap(wallpaper, 0, 0, paint);
                canvas.drawBitmap(gifDrawable.getFrame(i), matrix, paint);
                if (screenBitmap != null) canvas.drawBitmap(screenBitmap, 0, 0, paint);
                frames.add(out);
                publishProgress((i + 1) / (double) count / 2.0);
            }
            return frames;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        if (listener != null) listener.onUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(List<Bitmap> frames) {
        if (listener != null) listener.onFinished(frames != null && !frames.isEmpty(), frames);
    }
}
