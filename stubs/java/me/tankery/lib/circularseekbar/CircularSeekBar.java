// Stand-in for the circular seek bar library (me.tankery.lib:circularSeekBar), not served here:
// only the members the project calls. It draws the track, the progress arc and the pointer.
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularSeekBar extends View {
    private float max = 250f;
    private float progress;
    private int circleProgressColor = Color.BLUE;
    private int pointerColor = Color.BLUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() { return progress; }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(max, progress));
        invalidate();
    }

    public float getMax() { return max; }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public int getCircleProgressColor() { return circleProgressColor; }

    public void setCircleProgressColor(int color) {
        circleProgressColor = color;
        invalidate();
    }

    public int getPointerColor() { return pointerColor; }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // a 270 degree gauge opening at the bottom
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135f, 270f, false, paint);
        float sweep = max <= 0 ? 0 : 270f * progress / max;
        paint.setColor(circleProgressColor);
        canvas.drawArc(oval, 135f, sweep, false, paint);
        double angle = Math.toRadians(135f + sweep);
        float cx = oval.centerX() + (float) (oval.width() / 2 * Math.cos(angle));
        float cy = oval.centerY() + (float) (oval.height() / 2 * Math.sin(angle));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointerColor);
        canvas.drawCircle(cx, cy, stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
    }
}
