// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Works out an axis's label values over its visible range and draws its line, grid, limit lines and labels. */
public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();
    protected final Paint mAxisLinePaint = new Paint();
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mGridPaint.setColor(0x5A808080);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setColor(0xFF000000);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Whether this axis runs along x (its visible range is read from the content's left and right). */
    protected abstract boolean isHorizontal();

    /**
     * Computes the label values between min and max; when the content area has a size, the range is the one
     * visible in it (so a scrolled chart labels what shows).
     */
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler != null && mViewPortHandler.contentWidth() > 10f && mViewPortHandler.contentHeight() > 10f) {
            float[] pts = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop()};
            mTrans.pixelsToValue(pts);
            if (isHorizontal()) {
                min = pts[0];
                max = pts[2];
            } else {
                min = pts[1];
                max = pts[3];
            }
            if (inverted) {
                float t = min;
                min = max;
                max = t;
            }
        }
        computeAxisValues(min, max);
    }

    /** The label values: labelCount evenly spaced when forced, else multiples of a round interval. */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mCenteredEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        double rawInterval = range / labelCount;
        double interval = Utils.roundToNextSignificant(rawInterval);
        if (mAxis.isGranularityEnabled()) interval = Math.max(interval, mAxis.getGranularity());
        double magnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int sigDigit = (int) (interval / magnitude);
        if (sigDigit > 5) interval = Math.floor(10 * magnitude) == 0.0 ? interval : Math.floor(10 * magnitude);

        float[] entries;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) entries[i] = (float) (Math.min(min, max) + i * interval);
        } else {
            double first = interval == 0.0 ? 0.0 : Math.ceil(Math.min(min, max) / interval) * interval;
            double last = interval == 0.0 ? 0.0 : Math.floor(Math.max(min, max) / interval) * interval;
            int n = 0;
            if (interval != 0.0) for (double f = first; f <= last + interval * 1e-6; f += interval) n++;
            entries = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + i * interval;
                entries[i] = v == 0.0 ? 0f : (float) v;
            }
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        mAxis.mCenteredEntries = new float[entries.length];
        for (int i = 0; i < entries.length; i++) {
            mAxis.mCenteredEntries[i] = mAxis.isCenterAxisLabelsEnabled() ? (float) (entries[i] + interval / 2) : entries[i];
        }
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderLimitLines(Canvas c);
}
