package com.jalvano.feature.gif.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An animated GIF whose speed and repeat count the theme editor can change: the frames are
 * decoded once; the frame delay is the file's delay times the speed factor (1 = as saved, 2 =
 * half as fast) and the animation repeats loopCount times (-1 forever).
 */
public class KbdGifDrawable extends Drawable implements Animatable, Runnable {
    public static final int MIN_DELAY_MS = 20;

    public final List<Bitmap> frames = new ArrayList<>();
    public final List<Integer> delays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public float delayFactor = 1.0f;
    public int loopCount = -1;
    public int loopsDone = 0;
    public int index = 0;
    public boolean running = false;

    public KbdGifDrawable(@NonNull byte[] data) throws Exception {
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new Exception("not a GIF (status " + header.getStatus() + ")");
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        decoder.setData(header, ByteBuffer.wrap(data));
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) break;
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            delays.add(Math.max(MIN_DELAY_MS, decoder.getNextDelay()));
        }
        if (frames.isEmpty()) throw new Exception("GIF has no frames");
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int i) {
        return frames.get(i);
    }

    public Bitmap getFirstFrame() {
        return frames.get(0);
    }

    /** Delay of a frame in milliseconds, with the speed factor applied. */
    public int getFrameDelay(int i) {
        return Math.max(MIN_DELAY_MS, Math.round(delays.get(i) * delayFactor));
    }

    /** Delay of the first frame in milliseconds, with the speed factor applied. */
    public int getFrameDelay() {
        return getFrameDelay(0);
    }

    /** Speed factor of the delays (1 = as saved). */
    public void setFrameDelay(float factor) {
        if (factor > 0) delayFactor = factor;
    }

    /** -1 repeats forever; n plays the animation n times. */
    public void setLoopCount(int count) {
        loopCount = count;
        loopsDone = 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawBitmap(frames.get(index), null, getBounds(), paint);
    }

    @Override
    public void start() {
        if (running || frames.size() < 2) return;
        if (loopCount > 0 && loopsDone >= loopCount) {
            loopsDone = 0;
            index = 0;
            invalidateSelf();
        }
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + getFrameDelay(index));
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) return;
        int next = index + 1;
        if (next >= frames.size()) {
            loopsDone++;
            if (loopCount > 0 && loopsDone >= loopCount) {
                running = false;
                return;
            }
            next = 0;
        }
        index = next;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + getFrameDelay(index));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.get(0).getHeight();
    }

    /** Plain bitmaps for the decoder (no pool). */
    static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
