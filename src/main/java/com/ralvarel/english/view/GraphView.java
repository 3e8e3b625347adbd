/*
 * Draws a progress value as a filled pie (TYPE_GRAPH_CIRCLE) or a ring (TYPE_GRAPH_DONUT) with a
 * centred percentage label. setProferties sets the value and starts a Timer whose AnimationTask
 * grows currentAngle every 20 ms and calls postInvalidate. As a result, onDraw reads an angle
 * written on the timer thread. Until setProferties runs, no timer exists, so the arc stays at zero
 * while the label shows the default 70%.
 */
package com.ralvarel.english.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class GraphView extends View {

    public Paint paint = new Paint();
    public Path path = new Path();
    public RectF arcRect = new RectF(100f, 100f, 400f, 400f);
    public Timer timer;

    public final int primaryColor = Color.rgb(255, 255, 255);
    public final int trackColor = Color.argb(26, 238, 238, 238);
    public final int labelColor = Color.rgb(255, 255, 255);

    public float progress = 0.7f;
    /**
     * setProferties replaces this initial value with one computed without the -90 offset.
     */
    public float targetAngle = progress * 360 + -90f;
    public float currentAngle = 0f;
    public float stepSize;

    public static final int TYPE_GRAPH_CIRCLE = 0;
    public static final int TYPE_GRAPH_DONUT = 1;

    public int graphType = TYPE_GRAPH_CIRCLE;

    public class AnimationTask extends TimerTask {
        @Override
        public void run() {
            // Clamps to targetAngle and cancels the timer, so the last frame never overshoots;
            // zero progress stops on the first tick.
            currentAngle += stepSize;
            if (currentAngle >= targetAngle) {
                currentAngle = targetAngle;
                if (timer != null) {
                    timer.cancel();
                }
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: a 500×400 view gets padding 10, an area of 490×390, centre (245, 195) and
        // radius 195; taking the smaller half keeps the shape inside both sides.
        final int padding = (int)(getWidth() * 0.02);
        final int width = getWidth() - padding;
        final int height = getHeight() - padding;

        if (width == 0 || height == 0) {
            return;
        }

        canvas.drawColor(Color.TRANSPARENT);
        paint.reset();
        paint.setAntiAlias(true);
        path.reset();

        float centerX = width / 2f;
        float centerY = height / 2f;

        float radius = centerX < centerY ? centerX : centerY;

        // The arc box is a square of side twice the radius, centred like the track circle even when
        // the view is taller.
        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;

        if (this.graphType == TYPE_GRAPH_CIRCLE) {

            // 그림자
            paint.setColor(Color.GRAY);
            // The gray shadow circle is offset down and right by twice the padding.
            canvas.drawCircle(centerX + padding * 2.0f, centerY + padding * 2.0f, radius, paint);

            paint.setColor(trackColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(primaryColor);
            canvas.drawArc(arcRect, -90, currentAngle, true, paint);
        } else if (this.graphType == TYPE_GRAPH_DONUT) {

    // donut

            float strokeWidth = radius * 0.18f;
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStyle(Paint.Style.STROKE);

            arcRect.left += strokeWidth / 2;
            arcRect.right -= strokeWidth / 2;
            arcRect.top += strokeWidth / 2;
            arcRect.bottom -= strokeWidth / 2;

            paint.setColor(trackColor);
            canvas.drawArc(arcRect, -90, 360, false, paint);
            paint.setColor(primaryColor);
            canvas.drawArc(arcRect, -90, currentAngle, false, paint);

            paint.setStyle(Paint.Style.FILL);
        }

        paint.setColor(labelColor);
        paint.setTextSize(width * 0.28f);

        String labelString = (int) (progress * 100) + "%";
        float labelTextWidth = paint.measureText(labelString);

        canvas.drawText(labelString,
                centerX - labelTextWidth / 2f,
                centerY + paint.getTextSize() / 2f - paint.descent() / 2f, paint);
    }

    public void setProferties(float progress, int type) {

        // Floors to two decimals, so 0.756 becomes 0.75: the target is 270°, the step 2.7°, and
        // 100 ticks of 20 ms take about 2 s.
        this.progress = (float) (Math.floor(progress * 100f) / 100);
        this.graphType = type;
        currentAngle = 0f;
        targetAngle = this.progress * 360;

        stepSize = targetAngle / 100.0f;

        // Cancelling any previous timer keeps a single animation task running at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new AnimationTask(), 0, 20);
    }

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
