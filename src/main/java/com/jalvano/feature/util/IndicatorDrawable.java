package com.jalvano.feature.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round mark of a theme item: a filled circle of the colour, or, when outlined, a translucent
 * circle with a white ring (an unchecked item in edit mode).
 */
public class IndicatorDrawable extends Drawable {
    public final int color;
    public final boolean outlined;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorDrawable(int color) {
        this(color, false);
    }

    public IndicatorDrawable(int color, boolean outlined) {
        this.color = color;
        this.outlined = outlined;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
        if (outlined) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, r / 8f));
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r - paint.getStrokeWidth() / 2f, paint);
        }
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
}
