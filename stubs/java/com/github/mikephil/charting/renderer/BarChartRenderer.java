// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a bar of the data's bar width, from 0 up to its value, in its set's colours. */
public class BarChartRenderer extends DataRenderer {
    protected final BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    protected final RectF mBarRect = new RectF();
    protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarShadowRectBuffer = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setColor(0xFF000000);
        mHighlightPaint.setAlpha(120);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** One buffer per data set, sized for its entries. */
    public void initBuffers() {
        BarData data = mChart.getBarData();
        if (data == null) return;
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        if (mBarBuffers == null || mBarBuffers.length != data.getDataSetCount()) initBuffers();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0f;
        float phaseX = mAnimator.getPhaseX(), phaseY = mAnimator.getPhaseY();
        float barWidth = mChart.getBarData().getBarWidth();

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            int count = Math.min((int) Math.ceil(dataSet.getEntryCount() * phaseX), dataSet.getEntryCount());
            for (int i = 0; i < count; i++) {
                float x = dataSet.getEntryForIndex(i).getX();
                mBarShadowRectBuffer.set(x - barWidth / 2f, 0f, x + barWidth / 2f, 0f);
                trans.rectValueToPixel(mBarShadowRectBuffer);
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) continue;
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break;
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();
                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(barWidth);
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        boolean isSingleColor = dataSet.getColors().size() == 1;
        if (isSingleColor) mRenderPaint.setColor(dataSet.getColor());
        for (int j = 0; j < buffer.size(); j += 4) {
            float[] b = buffer.buffer;
            if (!mViewPortHandler.isInBoundsLeft(b[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(b[j])) break;
            if (!isSingleColor) mRenderPaint.setColor(dataSet.getColor(j / 4));
            if (dataSet.getGradientColors() != null) {
                mRenderPaint.setShader(new LinearGradient(b[j], b[j + 3], b[j], b[j + 1],
                        dataSet.getGradientColor(j / 4).getStartColor(),
                        dataSet.getGradientColor(j / 4).getEndColor(), Shader.TileMode.MIRROR));
            }
            RectF bar = new RectF(b[j], b[j + 1], b[j + 2], b[j + 3]);
            drawBar(c, bar, mRenderPaint);
            if (drawBorder) c.drawRect(bar, mBarBorderPaint);
        }
    }

    /** One bar; subclasses change its shape. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    /** Each value's text over its bar (under it for negative values), for the sets that draw values. */
    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || mBarBuffers == null) return;
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            ValueFormatter formatter = set.getValueFormatter();
            BarBuffer buffer = mBarBuffers[i];
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int j = 0; j < buffer.size() && j / 4 < set.getEntryCount(); j += 4) {
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                BarEntry e = set.getEntryForIndex(j / 4);
                String text = formatter != null ? formatter.getFormattedValue(e.getY()) : String.valueOf(e.getY());
                float y = e.getY() >= 0 ? buffer.buffer[j + 1] - offset : buffer.buffer[j + 3] + offset + textHeight;
                mValuePaint.setColor(set.getColor(j / 4));
                c.drawText(text, x, y, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** The highlighted bars drawn again in their set's highlight colour and alpha. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            prepareBarHighlight(e.getX(), e.getY(), 0f, barData.getBarWidth() / 2f, trans);
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /** The pixel rect of a bar at x from y1 to y2, barWidth being half the bar's width. */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidth, Transformer trans) {
        mBarRect.set(x - barWidth, y1, x + barWidth, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    /** Keeps in the highlight the top centre of where it was drawn. */
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }

    /** Whether the entry is among those the x animation has revealed. */
    protected boolean isInBoundsX(Entry e, IBarDataSet set) {
        if (!(e instanceof BarEntry)) return false;
        int index = set.getEntryIndex((BarEntry) e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }
}
