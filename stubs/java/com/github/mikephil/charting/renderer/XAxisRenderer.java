// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis labels (one per entry of the axis) under the content area. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.getTextSize(), MPPointF.getInstance(0.5f, 0f));
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int j = 0; j < pts.length; j += 2) pts[j] = mXAxis.mEntries[j / 2];
        mTrans.pointValuesToPixel(pts);
        for (int j = 0; j < pts.length; j += 2) {
            if (mViewPortHandler.isInBoundsX(pts[j])) {
                String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[j / 2], mXAxis);
                drawLabel(c, label, pts[j], pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
