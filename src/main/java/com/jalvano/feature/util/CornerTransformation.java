package com.jalvano.feature.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation rounding the corners of one side (or all) of a bitmap.
 */
public class CornerTransformation extends BitmapTransformation {
    public enum Position {ALL, TOP, BOTTOM}

    public final int radius;
    public final int margin;
    public final Position position;

    public CornerTransformation(Context context, int radius, int margin, Position position) {
        this.radius = radius;
        this.margin = margin;
        this.position = position;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setHasAlpha(true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        RectF rect = new RectF(margin, margin, w - margin, h - margin);
        canvas.drawRoundRect(rect, r, r, paint);
        // square off the corners that stay sharp
        if (position == Position.TOP) {
            canvas.drawRect(new RectF(margin, rect.centerY(), w - margin, h - margin), paint);
        } else if (position == Position.BOTTOM) {
            canvas.drawRect(new RectF(margin, margin, w - margin, rect.centerY()), paint);
        }
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CornerTransformation" + radius + margin + position).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && ((CornerTransformation) o).radius == radius
                && ((CornerTransformation) o).margin == margin && ((CornerTransformation) o).position == position;
    }

    @Override
    public int hashCode() {
        return ("CornerTransformation" + radius + margin + position).hashCode();
    }
}
