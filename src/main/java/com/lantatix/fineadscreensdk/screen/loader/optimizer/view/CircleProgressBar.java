package com.lantatix.fineadscreensdk.screen.loader.optimizer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery ring: a background ring and, clockwise from the top, the progress part (progress of
 * max) in a start-to-end colour gradient.
 * Styles: 0 and 1 draw the ring as lineCount short ticks, 2 as a solid arc, 3 as the progress
 * bitmap repeated along the arc. The progress icon, when set, sits at the end of the progress arc.
 */
public class CircleProgressBar extends View {

    public static final int STYLE_LINE = 0;
    public static final int STYLE_DASH = 1;
    public static final int STYLE_SOLID = 2;
    public static final int STYLE_BITMAP = 3;

    private int max = 100;
    private int progress = 0;
    private int lineCount = 45;
    private int style = STYLE_LINE;
    private int progressStartColor = 0xFF8DC640;
    private int progressEndColor = 0xFF8DC640;
    private int progressBackgroundColor = 0x4CFFFFFF;
    private int progressStrokeWidth = 12;
    private int progressBackgroundStrokeWidth = 12;
    private Bitmap progressIcon;
    private Bitmap progressBitmap;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        this.progress = Math.min(progress, this.max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = Math.max(1, lineCount);
        invalidate();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public int getProgressStartColor() {
        return progressStartColor;
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public int getProgressEndColor() {
        return progressEndColor;
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    public int getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    public void setProgressStrokeWidth(int width) {
        progressStrokeWidth = width;
        invalidate();
    }

    public int getProgressBackgroundStrokeWidth() {
        return progressBackgroundStrokeWidth;
    }

    public void setProgressBackgroundStrokeWidth(int width) {
        progressBackgroundStrokeWidth = width;
        invalidate();
    }

    /** The icon drawn at the end of the progress arc (null for none). */
    public void setProgressIcon(Bitmap icon) {
        progressIcon = icon;
        invalidate();
    }

    /** The bitmap style 3 repeats along the arc. */
    public void setProgressBitmap(Bitmap bitmap) {
        progressBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(progressStrokeWidth, progressBackgroundStrokeWidth);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = size / 2f - stroke / 2f - 1f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f * progress / max;

        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStrokeWidth(progressBackgroundStrokeWidth);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setShader(new LinearGradient(oval.left, oval.top, oval.right, oval.bottom,
                progressStartColor, progressEndColor, Shader.TileMode.CLAMP));

        if (style == STYLE_SOLID) {
            canvas.drawArc(oval, -90f, 360f, false, backgroundPaint);
            canvas.drawArc(oval, -90f, sweep, false, progressPaint);
        } else if (style == STYLE_BITMAP && progressBitmap != null) {
            canvas.drawArc(oval, -90f, 360f, false, backgroundPaint);
            int steps = lineCount;
            for (int i = 0; i < steps && 360f * i / steps <= sweep; i++) {
                double a = Math.toRadians(-90 + 360.0 * i / steps);
                float x = cx + (float) (radius * Math.cos(a)), y = cy + (float) (radius * Math.sin(a));
                canvas.drawBitmap(progressBitmap, x - progressBitmap.getWidth() / 2f, y - progressBitmap.getHeight() / 2f, bitmapPaint);
            }
        } else {
            float inner = radius - stroke / 2f, outer = radius + stroke / 2f;
            for (int i = 0; i < lineCount; i++) {
                float angle = 360f * i / lineCount;
                double a = Math.toRadians(-90 + angle);
                float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
                Paint p = angle < sweep ? progressPaint : backgroundPaint;
                canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, p);
            }
        }
        if (progressIcon != null) {
            double a = Math.toRadians(-90 + sweep);
            float x = cx + (float) (radius * Math.cos(a)), y = cy + (float) (radius * Math.sin(a));
            canvas.drawBitmap(progressIcon, x - progressIcon.getWidth() / 2f, y - progressIcon.getHeight() / 2f, bitmapPaint);
        }
    }
}
