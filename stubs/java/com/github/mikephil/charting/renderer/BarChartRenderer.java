// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a bar of the data's bar width, from 0 up to its value, in its set's colour. */
public class BarChartRenderer extends DataRenderer {
    protected final BarDataProvider mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (BarDataSet set : data.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getColor());
            float half = data.getBarWidth() / 2f;
            for (BarEntry e : set.getEntries()) {
                float[] pts = {e.getX() - half, e.getY() * mAnimator.getPhaseY(), e.getX() + half, 0f};
                trans.pointValuesToPixel(pts);
                drawBar(c, new RectF(pts[0], pts[1], pts[2], pts[3]), mRenderPaint);
            }
        }
    }

    /** One bar; subclasses change its shape. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }
}
