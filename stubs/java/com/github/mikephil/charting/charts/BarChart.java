// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart view: bars from its data, axes with labels, grid and limit lines, a legend and a description.
 * At most visibleXRangeMaximum x units show at once; a horizontal drag scrolls the rest in. A tap selects the
 * closest bar (a second tap on it clears the selection), tells the value-selected listener and performs a click.
 */
public class BarChart extends View implements BarDataProvider {
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected DataRenderer mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected final LegendRenderer mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
    protected BarData mData;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartValueSelectedListener mSelectionListener;
    private float mExtraBottomOffset;
    private boolean mFitBars;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBarShadow;
    private float mXChartMin, mXChartMax = 1f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLowX = Float.NaN;
    private float mTouchStartX, mTouchLastX;
    private boolean mDragging;
    private ValueAnimator mAnimatorY;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(0xFFF0F0F0);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFF000000);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public BarData getData() {
        return mData;
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /** New data: the selection is cleared and the ranges are worked out again. */
    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        if (mRenderer instanceof BarChartRenderer) ((BarChartRenderer) mRenderer).initBuffers();
        notifyDataSetChanged();
    }

    /** Recomputes the axis ranges from the data, the offsets and the value-to-pixel mapping. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
        prepareValuePxMatrix();
        invalidate();
    }

    protected void calcMinMax() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mXChartMin = mXAxis.mAxisMinimum;
        mXChartMax = mXAxis.mAxisMaximum;
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Room for the labels outside the content area, plus the extra bottom offset (at least 15dp each side). */
    protected void calculateOffsets() {
        float left = 0f, right = 0f, top = 0f, bottom = 0f;
        if (needsOffset(mAxisLeft)) left += yLabelWidth(mAxisLeft, mAxisRendererLeft);
        if (needsOffset(mAxisRight)) right += yLabelWidth(mAxisRight, mAxisRendererRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint p = mXAxisRenderer.getPaintAxisLabels();
            p.setTextSize(mXAxis.getTextSize());
            p.setTypeface(mXAxis.getTypeface());
            float labelHeight = Utils.calcTextHeight(p, "Q") + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += labelHeight;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += labelHeight;
        }
        bottom += mExtraBottomOffset;
        float min = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
    }

    private boolean needsOffset(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float yLabelWidth(YAxis axis, YAxisRenderer renderer) {
        Paint p = renderer.getPaintAxisLabels();
        p.setTextSize(axis.getTextSize());
        p.setTypeface(axis.getTypeface());
        String lo = axis.getValueFormatter().getAxisLabel(axis.mAxisMinimum, axis);
        String hi = axis.getValueFormatter().getAxisLabel(axis.mAxisMaximum, axis);
        return Math.max(Utils.calcTextWidth(p, lo), Utils.calcTextWidth(p, hi)) + axis.getXOffset() * 2f;
    }

    /** The visible x window [low, low + range] and each axis's y range become the value-to-pixel mapping. */
    protected void prepareValuePxMatrix() {
        float total = mXChartMax - mXChartMin;
        float visible = Math.min(total, mVisibleXRangeMaximum);
        if (Float.isNaN(mViewLowX)) mViewLowX = mXChartMin;
        mViewLowX = Math.max(mXChartMin, Math.min(mViewLowX, mXChartMax - visible));
        mLeftAxisTransformer.prepareMatrixValuePx(mViewLowX, visible, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mViewLowX, visible, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    /** Extra room under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** Whether the x range is widened by half a bar at each end, so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft).isInverted();
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    /** At most this many x units show at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        prepareValuePxMatrix();
        invalidate();
    }

    /** Scrolls so that the visible window starts at xValue (kept within the data). */
    public void moveViewToX(float xValue) {
        mViewLowX = xValue;
        prepareValuePxMatrix();
        invalidate();
    }

    public float getLowestVisibleX() {
        return mViewLowX;
    }

    /** Grows the bars from 0 to their values over the duration. */
    public void animateY(int durationMillis) {
        if (mAnimatorY != null) mAnimatorY.cancel();
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillis);
        mAnimatorY.addUpdateListener(a -> {
            mAnimator.setPhaseY((Float) a.getAnimatedValue());
            invalidate();
        });
        mAnimator.setPhaseY(0f);
        mAnimatorY.start();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Selects the bar of the data set closest to x, telling the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
        }
    }

    /** Selects the highlight (null clears the selection); the listener is told when callListener is set. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) e = mData.getEntryForHighlight(high);
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{high};
        }
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, high);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    /** The x of the highlighted bar (NaN when none). */
    public float getHighlightedX() {
        return valuesToHighlight() ? mIndicesToHighlight[0].getX() : Float.NaN;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** The highlight of the bar closest to the touched x (in any data set), or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            float[] pts = {x, y};
            getTransformer(set.getAxisDependency()).pixelsToValue(pts);
            Entry e = set.getEntryForXValue(pts[0], pts[1]);
            if (e == null) continue;
            float distance = Math.abs(e.getX() - pts[0]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mTouchLastX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mTouchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null && mXChartMax - mXChartMin > mVisibleXRangeMaximum) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    float width = mViewPortHandler.contentWidth();
                    float visible = Math.min(mXChartMax - mXChartMin, mVisibleXRangeMaximum);
                    if (width > 0f) moveViewToX(mViewLowX - (event.getX() - mTouchLastX) / width * visible);
                    mTouchLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The y ranges from the entries in the visible x window. */
    protected void autoScale() {
        float low = mViewLowX, high = mViewLowX + Math.min(mXChartMax - mXChartMin, mVisibleXRangeMaximum);
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < low || e.getX() > high) continue;
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min == Float.MAX_VALUE) return;
        mAxisLeft.calculate(min, max);
        mAxisRight.calculate(min, max);
        calculateOffsets();
        prepareValuePxMatrix();
    }

    /** The content area's background and border, when enabled. */
    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().isEmpty()) return;
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        c.drawText(mDescription.getText(), getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset(),
                getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset(), mDescPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        drawGridBackground(canvas);
        if (mAutoScaleMinMaxEnabled) autoScale();
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        if (mXAxis.isEnabled()) mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int restore = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(restore);
        mRenderer.drawExtras(canvas);

        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
    }
}
