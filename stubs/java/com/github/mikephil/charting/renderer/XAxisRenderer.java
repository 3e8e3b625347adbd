// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws the x axis: its labels (one per label value) above or under the content area, line, grid and limit lines. */
public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;
    protected float[] mRenderLimitLinesBuffer = new float[2];
    protected final RectF mLimitLineClippingRect = new RectF();
    protected final Path mRenderGridLinesPath = new Path();
    protected final RectF mGridClippingRect = new RectF();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setColor(0xFF000000);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    /** Also measures the widest label (mLabelWidth/mLabelHeight). */
    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }

    protected void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String longest = "";
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i], mXAxis);
            if (label != null && label.length() > longest.length()) longest = label;
        }
        mXAxis.mLabelWidth = Math.max(1, Utils.calcTextWidth(mAxisLabelPaint, longest));
        mXAxis.mLabelHeight = Math.max(1, Utils.calcTextHeight(mAxisLabelPaint, "Q"));
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float yOffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelHeight, MPPointF.getInstance(0.5f, 1f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelHeight, MPPointF.getInstance(0.5f, 0f));
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
        }
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int j = 0; j < pts.length; j += 2) {
            pts[j] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[j / 2] : mXAxis.mEntries[j / 2];
        }
        mTrans.pointValuesToPixel(pts);
        for (int j = 0; j < pts.length; j += 2) {
            if (mViewPortHandler.isInBoundsX(pts[j])) {
                String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[j / 2], mXAxis);
                drawLabel(c, label, pts[j], pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** The label centred on x; anchor.y 0 puts its top at y, 1 its bottom. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null) return;
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        float baseline = y + height * (1f - anchor.y);
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, x, baseline, mAxisLabelPaint);
            c.restore();
        } else {
            c.drawText(formattedLabel, x, baseline, mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition p = mXAxis.getPosition();
        if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** A vertical line at each label value, across the content area. */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        int restore = c.save();
        mGridClippingRect.set(mViewPortHandler.getContentRect());
        mGridClippingRect.inset(-mXAxis.getGridLineWidth(), 0f);
        c.clipRect(mGridClippingRect);
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int j = 0; j < pts.length; j += 2) pts[j] = mXAxis.mEntries[j / 2];
        mTrans.pointValuesToPixel(pts);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (int j = 0; j < pts.length; j += 2) {
            mRenderGridLinesPath.reset();
            mRenderGridLinesPath.moveTo(pts[j], mViewPortHandler.contentBottom());
            mRenderGridLinesPath.lineTo(pts[j], mViewPortHandler.contentTop());
            c.drawPath(mRenderGridLinesPath, mGridPaint);
        }
        c.restoreToCount(restore);
    }

    /** Each enabled limit line as a vertical line at its value, clipped to the content area. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        float[] position = mRenderLimitLinesBuffer;
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            int restore = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(-l.getLineWidth(), 0f);
            c.clipRect(mLimitLineClippingRect);
            position[0] = l.getLimit();
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            renderLimitLineLine(c, l, position);
            c.restoreToCount(restore);
        }
    }

    protected final Path mLimitLinePath = new Path();

    /** The line of one limit line at the pixel x in position[0], from the content's top to its bottom. */
    public void renderLimitLineLine(Canvas c, LimitLine limitLine, float[] position) {
        mLimitLinePath.reset();
        mLimitLinePath.moveTo(position[0], mViewPortHandler.contentTop());
        mLimitLinePath.lineTo(position[0], mViewPortHandler.contentBottom());
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setColor(limitLine.getLineColor());
        mLimitLinePaint.setStrokeWidth(limitLine.getLineWidth());
        mLimitLinePaint.setPathEffect(limitLine.getDashPathEffect());
        c.drawPath(mLimitLinePath, mLimitLinePaint);
    }
}
