// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws a y axis: labels beside the content area (outside or inside it), its line, horizontal grid, zero and limit lines. */
public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    protected float[] mGetTransformedPositionsBuffer = new float[2];
    protected final Path mRenderGridLinesPath = new Path();
    protected final RectF mGridClippingRect = new RectF();
    protected final Path mDrawZeroLinePath = new Path();
    protected final RectF mZeroLineClippingRect = new RectF();
    protected final Paint mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Path mRenderLimitLines = new Path();
    protected float[] mRenderLimitLinesBuffer = new float[2];
    protected final RectF mLimitLineClippingRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mAxisLabelPaint.setColor(0xFF000000);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        float[] positions = getTransformedPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xPos;
        if (left == outside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = left ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.contentRight() - xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = left ? mViewPortHandler.offsetLeft() + xOffset : mViewPortHandler.contentRight() + xOffset;
        }
        drawYLabels(c, xPos, positions, yOffset);
    }

    /** The label texts of the entries at their pixel y (positions' odd slots), at fixedPosition across. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = from; i < to; i++) {
            String text = mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[i], mYAxis);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    /** The pixel positions of the label values (y in the odd slots). */
    protected float[] getTransformedPositions() {
        if (mGetTransformedPositionsBuffer.length != mYAxis.mEntryCount * 2) {
            mGetTransformedPositionsBuffer = new float[mYAxis.mEntryCount * 2];
        }
        float[] positions = mGetTransformedPositionsBuffer;
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    /** The content area widened by the grid line's width above and below. */
    protected RectF getGridClippingRect() {
        mGridClippingRect.set(mViewPortHandler.getContentRect());
        mGridClippingRect.inset(0f, -mAxis.getGridLineWidth());
        return mGridClippingRect;
    }

    /** A horizontal line across the chart at the y in positions[i + 1]. */
    protected Path linePath(Path p, int i, float[] positions) {
        p.moveTo(mViewPortHandler.offsetLeft(), positions[i + 1]);
        p.lineTo(mViewPortHandler.contentRight(), positions[i + 1]);
        return p;
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        if (mYAxis.isDrawGridLinesEnabled()) {
            int restore = c.save();
            c.clipRect(getGridClippingRect());
            float[] positions = getTransformedPositions();
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path gridLinePath = mRenderGridLinesPath;
            gridLinePath.reset();
            for (int i = 0; i < positions.length; i += 2) {
                c.drawPath(linePath(gridLinePath, i, positions), mGridPaint);
                gridLinePath.reset();
            }
            c.restoreToCount(restore);
        }
        if (mYAxis.isDrawZeroLineEnabled()) drawZeroLine(c);
    }

    /** A line at the value 0 in the zero line's colour and width. */
    protected void drawZeroLine(Canvas c) {
        int restore = c.save();
        mZeroLineClippingRect.set(mViewPortHandler.getContentRect());
        mZeroLineClippingRect.inset(0f, -mYAxis.getZeroLineWidth());
        c.clipRect(mZeroLineClippingRect);
        float[] pos = {0f, 0f};
        mTrans.pointValuesToPixel(pos);
        mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
        mDrawZeroLinePath.reset();
        mDrawZeroLinePath.moveTo(mViewPortHandler.contentLeft(), pos[1]);
        mDrawZeroLinePath.lineTo(mViewPortHandler.contentRight(), pos[1]);
        c.drawPath(mDrawZeroLinePath, mZeroLinePaint);
        c.restoreToCount(restore);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Each enabled limit line as a horizontal line at its value. */
    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        float[] pts = mRenderLimitLinesBuffer;
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            int restore = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(0f, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);
            pts[0] = 0f;
            pts[1] = l.getLimit();
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mRenderLimitLines.reset();
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(mRenderLimitLines, mLimitLinePaint);
            c.restoreToCount(restore);
        }
    }
}
