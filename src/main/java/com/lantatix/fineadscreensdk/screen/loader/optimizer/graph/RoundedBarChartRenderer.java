package com.lantatix.fineadscreensdk.screen.loader.optimizer.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the battery usage chart: each bar gets rounded top corners of the set radius (px);
 * the bottom stays square on the axis.
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    private float radius = 0f;

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        float r = Math.min(radius, Math.min(bar.width(), Math.abs(bar.height())) / 2f);
        if (r <= 0f) {
            c.drawRect(bar, paint);
            return;
        }
        c.drawRoundRect(bar, r, r, paint);
        // square off the bottom corners
        c.drawRect(bar.left, bar.bottom - r, bar.right, bar.bottom, paint);
    }
}
