/*
 * Shows hourly index values from a list of AqiBarEntry items as a draggable bar chart, with
 * rounded bars, a full-height selection highlight and an hour label under each bar. The
 * constructor styles the axes and installs custom axis renderers, the rounded bar renderer, and
 * the chart itself as the value-selection listener. refreshBarChart is the entry point: it stores
 * the list, rebuilds the colored data set through updateBarDataSet, binds it and selects the first
 * bar. The X label formatter reads the same list while labels are drawn and adds dashed lines at
 * day boundaries as it goes. Each tap is reduced to a bar index and passed to the callback given
 * to setOnChartSelectedListener.
 */
package com.valdavia.weatherlibrary.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.valdavia.weatherlibrary.data.AqiBarEntry
import com.valdavia.weatherlibrary.interfaces.OnChartSelectedListener
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class WeatherBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs), OnChartValueSelectedListener {
    /**
     * Selections are forwarded only after this is set; onValueSelected checks isInitialized, so
     * taps made earlier are dropped.
     */
    lateinit var mOnChartSelectedListener: OnChartSelectedListener
    private val mTheme = ThemeColorManager.getInstance(context)
    private val mClipRect = RectF()
    /**
     * Set by refreshBarChart. Bar x values are indexes into this list, and the X formatter returns
     * blank labels until it is set.
     */
    lateinit var mHourlyList: List<AqiBarEntry>
    var mBarDataSet: BarDataSet? = null

    /**
     * Adapts a Kotlin lambda to OnChartSelectedListener so callers can pass a plain function.
     */
    class SelectionListenerAdapter(private val listener: (Int) -> Unit) : OnChartSelectedListener {
        override fun onValueSelected(i: Int) {
            listener(i)
        }
    }

    init {
        val color_main = mTheme.getModeColor("weatherlib_line_box")

        legend.isEnabled = false
        description.text = ""
        description.isEnabled = false

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10.5f
        xAxis.textColor = mTheme.getModeColor("weatherlib_list_subtxt")
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.gridLineWidth = 0.5f
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f

        xAxis.valueFormatter = object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Labels can be requested before any data is given; an uninitialized list yields
                // an empty label.
                if (!this@WeatherBarChart::mHourlyList.isInitialized) return ""
                val dateFormat = SimpleDateFormat("yyyyMMdd HHmm", CommonUtil.getLocale(context))
                var returnValue = ""
                val index = value.toInt()
                // The first bar is always labeled with the "now" string instead of its forecast
                // hour.
                if (index == 0) {
                    returnValue = context.getString(R.string.weatherlib_now)
                } else {
                    // A forecast time of 0000 starts a new day, so a dashed line is placed halfway
                    // before that bar; for example, index 5 gets a line at 4.5. The none check
                    // stops repeated label formatting from adding the same line twice, and
                    // refreshBarChart clears these lines when new data arrives.
                    if (mHourlyList[index].getFcstTime() == "0000" &&
                        xAxis.limitLines.none { it.limit == index - 0.5f }
                    ) {
                        val ll = LimitLine((index - 0.5f))
                        ll.lineWidth = 1f
                        ll.lineColor = color_main
                        ll.enableDashedLine(
                            GraphicsUtil.dpToPixel(context, 6.0).toFloat(),
                            GraphicsUtil.dpToPixel(context, 6.0).toFloat(),
                            0f
                        )
                        xAxis.addLimitLine(ll)
                    }
                    // Date and time are joined to match the yyyyMMdd HHmm pattern; only the hour
                    // of day from the result is used to build the label.
                    val cal = Calendar.getInstance()
                    var date = dateFormat.parse(
                        mHourlyList[index].getFcstDate() + " " + mHourlyList[index].getFcstTime()
                    )
                    if (date != null) cal.time = date
                    returnValue = WeatherUtil.getInstance().getHoursModeSetting(
                        context,
                        cal[Calendar.HOUR_OF_DAY],
                        0,
                        false
                    )
                }
                return returnValue
            }
        }

        xAxisRenderer = WeatherXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT))

        axisLeft.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        axisLeft.setDrawLabels(true)
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(true)
        axisLeft.setDrawZeroLine(false)
        axisLeft.gridLineWidth = 0.5f
        // Labels are drawn inside the chart, with six labels requested over the fixed 0 to 300
        // range set below.
        axisLeft.labelCount = 6
        axisLeft.granularity = 1f
        axisLeft.gridColor = color_main

        setRendererLeftYAxis(
            YAxisAqiRenderer(
                context,
                viewPortHandler,
                axisLeft,
                getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        val typeFace = FineFontManager.getInstance(context).currentTypface
        if (typeFace != null) {
            xAxis.typeface = Typeface.create(typeFace, Typeface.BOLD)
            axisLeft.typeface = typeFace
        }

        // The range is pinned to 0..300 with no bottom padding, so bars start on the baseline;
        // updateBarDataSet caps values at 300 to match this maximum.
        axisLeft.spaceBottom = 0f
        axisLeft.axisMinimum = 0f
        axisLeft.axisMaximum = 300f

        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(false)
        axisRight.setDrawLabels(false)
        axisRight.setDrawZeroLine(false)
        axisRight.axisMinimum = 0f
        axisRight.spaceBottom = 0f

        // Fit-bars pads the x range by half a bar width at each end, so the first and last bars
        // are not cut off.
        setFitBars(true)
        invalidate()

        setScaleEnabled(false)
        extraBottomOffset = 8.0f

        isDoubleTapToZoomEnabled = false
        setDrawBorders(false)

        setOnChartValueSelectedListener(this)

        // Replaces the renderer the base chart created; the 2dp radius, converted to pixels,
        // rounds the bars' top corners and the highlight's corners.
        val roundedRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)
        roundedRenderer.setRadius(GraphicsUtil.dpToPixel(context, 2.0))
        renderer = roundedRenderer
    }

    class BarValueFormatter : ValueFormatter()

    /**
     * Builds one entry per hourly item, with x equal to the list position (0, 1, 2, ...), and one
     * color per item in the same order, so bar i is drawn with colors[i]. mHourlyList must be set
     * before this is called.
     */
    fun updateBarDataSet() {
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        var index = 0
        for (item in mHourlyList) {
            // values above 300 are capped to the axis maximum
            val value: Float =
                if (item.overallPlumeLabsIndex > 300.0) {
                    300f
                } else {
                    item.overallPlumeLabsIndex.toFloat()
                }

            values.add(BarEntry(index++.toFloat(), value))
            colors.add(WeatherUtil.getInstance().getAqiColor(context, item.id))
        }

        // Dataset
        val set = BarDataSet(values, null)
        set.colors = colors
        set.highLightColor = ThemeColorManager.getInstance(context).getModeColor("weatherlib_graph_on")
        /**
         * The highlight is fully opaque; onDraw paints it before the left grid lines and the bars,
         * so those remain visible on top of it.
         */
        set.highLightAlpha = 255
        set.setDrawValues(false)
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.valueFormatter = BarValueFormatter()
        mBarDataSet = set
    }

    /**
     * Follows the base chart's drawing sequence, except that the highlight is moved behind the
     * left grid lines and the bars, and the later steps run under a clip. Nothing is drawn until
     * refreshBarChart has set data.
     */
    override fun onDraw(canvas: Canvas) {
        if (mData == null) return

        drawGridBackground(canvas)

        if (mAutoScaleMinMaxEnabled) {
            autoScale()
        }

        // execute all drawing commands
        if (mAxisLeft.isEnabled) mAxisRendererLeft.computeAxis(
            mAxisLeft.mAxisMinimum,
            mAxisLeft.mAxisMaximum,
            mAxisLeft.isInverted
        )
        if (mAxisRight.isEnabled) mAxisRendererRight.computeAxis(
            mAxisRight.mAxisMinimum,
            mAxisRight.mAxisMaximum,
            mAxisRight.isInverted
        )
        if (mXAxis.isEnabled) mXAxisRenderer.computeAxis(
            mXAxis.mAxisMinimum, mXAxis.mAxisMaximum,
            false
        )

        // Axis lines, the X and right-axis grid and limit lines, extras and the left axis labels
        // are all drawn before the clip is applied.
        mXAxisRenderer.renderAxisLine(canvas)
        mAxisRendererLeft.renderAxisLine(canvas)
        mAxisRendererRight.renderAxisLine(canvas)
        if (mXAxis.isDrawGridLinesBehindDataEnabled) mXAxisRenderer.renderGridLines(canvas)
        if (mAxisRight.isDrawGridLinesBehindDataEnabled) mAxisRendererRight.renderGridLines(canvas)
        if (mXAxis.isEnabled && mXAxis.isDrawLimitLinesBehindDataEnabled) mXAxisRenderer.renderLimitLines(
            canvas
        )
        if (mAxisRight.isEnabled && mAxisRight.isDrawLimitLinesBehindDataEnabled) mAxisRendererRight.renderLimitLines(
            canvas
        )

        if (!mXAxis.isDrawGridLinesBehindDataEnabled) mXAxisRenderer.renderGridLines(canvas)
        if (!mAxisRight.isDrawGridLinesBehindDataEnabled) mAxisRendererRight.renderGridLines(canvas)

        mRenderer.drawExtras(canvas)
        if (mXAxis.isEnabled && !mXAxis.isDrawLimitLinesBehindDataEnabled) mXAxisRenderer.renderLimitLines(
            canvas
        )
        if (mAxisRight.isEnabled && !mAxisRight.isDrawLimitLinesBehindDataEnabled) mAxisRendererRight.renderLimitLines(
            canvas
        )

        mAxisRendererLeft.renderAxisLabels(canvas)
        mAxisRendererRight.renderAxisLabels(canvas)

        // clip for chart render - this keeps e.g. bar charts within bounds
        canvas?.save()
        // The clip starts 10dp right of the content area's left edge and spans the full view width
        // and height. The full-height highlight and the bars are therefore cut off in that
        // leftmost strip and everywhere to its left.
        mClipRect.set(
            mViewPortHandler.getContentRect().left + Utils.convertDpToPixel(10f),
            0f,
            this.width.toFloat(),
            this.height.toFloat()
        )

        canvas?.clipRect(mClipRect)

        // Drawn before the left grid lines and the bars, so both are painted over the highlight.
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight)

        if (mAxisLeft.isDrawGridLinesBehindDataEnabled) mAxisRendererLeft.renderGridLines(canvas)
        if (mAxisLeft.isEnabled && mAxisLeft.isDrawLimitLinesBehindDataEnabled) mAxisRendererLeft.renderLimitLines(
            canvas
        )

        if (!mAxisLeft.isDrawGridLinesBehindDataEnabled) mAxisRendererLeft.renderGridLines(canvas)
        if (mAxisLeft.isEnabled && !mAxisLeft.isDrawLimitLinesBehindDataEnabled) mAxisRendererLeft.renderLimitLines(
            canvas
        )

        mRenderer.drawData(canvas)

        // X labels are still under the clip, so any part of a label falling in the left strip is
        // not drawn.
        mXAxisRenderer.renderAxisLabels(canvas)

        mRenderer.drawValues(canvas)

        mLegendRenderer.renderLegend(canvas)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Bar x equals the list index, so the entry's x identifies the selected hour; a null entry
        // maps to index 0.
        val index = e?.x?.toInt() ?: 0
        if (this::mOnChartSelectedListener.isInitialized) {
            mOnChartSelectedListener.onValueSelected(index)
        }
    }

    override fun onNothingSelected() {
    }

    /**
     * Replaces the list and drops the previous list's day-boundary lines, which the formatter
     * re-adds while drawing labels. It then rebuilds the data set, binds it and selects the first
     * bar.
     */
    fun refreshBarChart(listHourly: List<AqiBarEntry>) {
        this.mHourlyList = listHourly
        xAxis.removeAllLimitLines()
        updateBarDataSet()

        mBarDataSet?.let {
            val data = BarData(it)
            // Half an x-unit per bar; RoundedBarRenderer derives the highlight width from this
            // value (0.5 / 1.2 on each side of the bar).
            data.barWidth = 0.5f
            this.data = data

            val barWidth = 6
            // At most 6 x-units are visible at once; the remaining bars are reached by dragging,
            // since scaling is disabled.
            setVisibleXRangeMaximum(barWidth.toFloat())
            // Scrolls the view back to the start of the data for each new list.
            this.moveViewToX(-1f)
            notifyDataSetChanged()
        }

        // Selects the bar at x 0 of data set 0, so each refresh begins with the first bar
        // highlighted.
        highlightValue(0f, 0)
    }

    /**
     * The callback receives the bar index of each selection, which is the position in the list
     * passed to refreshBarChart.
     */
    fun setOnChartSelectedListener(listener: (Int) -> Unit) {
        mOnChartSelectedListener = SelectionListenerAdapter(listener)
    }
}
