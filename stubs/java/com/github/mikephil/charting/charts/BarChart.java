// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A bar chart view: bars from its data, x labels under them; the highlighted x is kept. */
public class BarChart extends View implements BarDataProvider {
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private DataRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private BarData data;
    private float extraBottomOffset;
    private float highlightedX = Float.NaN;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(DataRenderer renderer) {
        this.renderer = renderer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return xAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public BarData getData() {
        return data;
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Recomputes the axis ranges and the x labels (one per entry) from the data. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        float xMin = data.getXMin() - half, xMax = data.getXMax() + half;
        float yMin = axisLeft.mAxisMinimum, yMax = Math.max(data.getYMax(), yMin + 1f);
        axisLeft.mAxisMaximum = yMax;
        leftTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
        rightTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
        int n = 0;
        for (BarDataSet s : data.getDataSets()) n = Math.max(n, s.getEntries().size());
        xAxis.mEntries = new float[n];
        xAxis.mCenteredEntries = new float[n];
        xAxis.mEntryCount = n;
        if (!data.getDataSets().isEmpty()) {
            int i = 0;
            for (BarEntry e : data.getDataSets().get(0).getEntries()) {
                xAxis.mEntries[i] = e.getX();
                xAxis.mCenteredEntries[i++] = e.getX();
            }
        }
        invalidate();
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setFitBars(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void animateY(int durationMillis) {
        animator.setPhaseY(1f);
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightedX = x;
        invalidate();
    }

    /** The x of the highlighted bar (NaN when none). */
    public float getHighlightedX() {
        return highlightedX;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
        viewPortHandler.restrainViewPort(0f, 0f, 0f, xAxis.getTextSize() * 2 + extraBottomOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        renderer.drawData(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
    }
}
