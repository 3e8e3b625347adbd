package com.lantatix.fineadscreensdk.config.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.jalvano.feature.util.ThemeUtil2;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescript;
import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Background of a photo theme: the saved photo, cropped to fill the screen, under a black layer
 * whose alpha is the theme's opacity (0..100). A theme without a photo (the wallpaper edit)
 * draws only the layer. A GIF theme plays its frames at the theme's speed and repeat count.
 */
public class ScreenThemeDrawable extends Drawable implements Animatable, Drawable.Callback {
    public final ScreenThemeDescript descript;
    public final ScreenThemePhotoData photoData;
    public Bitmap bitmap;
    public KbdGifDrawable gif;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();

    public ScreenThemeDrawable(Context context, ScreenThemeDescript descript) throws Exception {
        this.descript = descript;
        this.photoData = descript.screenThemePhotoData;
        if (!TextUtils.isEmpty(descript.imageUri)) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(descript.imageUri))) {
                if (ThemeUtil2.isGif(descript.imageUri)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ThemeUtil2.copyFile(in, out);
                    gif = new KbdGifDrawable(out.toByteArray());
                    if (photoData != null) {
                        gif.setFrameDelay(photoData.getDelay());
                        gif.setLoopCount(photoData.getRepeatCount());
                    }
                    gif.setCallback(this);
                    bitmap = gif.getFirstFrame();
                } else {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) throw new Exception("cannot decode " + descript.imageUri);
        }
        int opacity = photoData != null ? photoData.getOpacity() : 0;
        dimPaint.setColor(Color.argb(Math.round(opacity * 255 / 100f), 0, 0, 0));
    }

    public ScreenThemePhotoData getPhotoData() {
        return photoData;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (gif != null) bitmap = gif.getFrame(gif.index);
        if (bitmap != null && b.width() > 0 && b.height() > 0) {
            float scale = Math.max(b.width() / (float) bitmap.getWidth(), b.height() / (float) bitmap.getHeight());
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(b.left + (b.width() - bitmap.getWidth() * scale) / 2f, b.top + (b.height() - bitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(bitmap, m, paint);
        }
        canvas.drawRect(b, dimPaint);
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
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void start() {
        if (gif != null) gif.start();
    }

    @Override
    public void stop() {
        if (gif != null) gif.stop();
    }

    @Override
    public boolean isRunning() {
        return gif != null && gif.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
