/*
 * Draws bars with rounded top corners and a wide, full-height highlight by extending the library's
 * bar renderer. For each data set, drawDataSet paints optional shadows across the content height
 * first. It then fills the bar buffer, converts it to pixels and paints each bar as either a
 * top-rounded path or a plain rectangle. drawHighlighted calls the overridden prepareBarHighlight,
 * which stretches the highlight rectangle over the whole view height. The radius from setRadius is
 * used by shadows, bars and highlights alike; at 0 they are all drawn as plain rectangles.
 */
package com.valdavia.weatherlibrary.view.chart

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundedBarRenderer(chart: BarDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?)
    : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Corner radius in pixels, set through setRadius; 0 keeps every shape square.
     */
    private var radius = 0f
    /**
     * Reused for every shadow rectangle: only left and right are set in value space, then the
     * rectangle is converted to pixels and top and bottom are set from the content area.
     */
    private val roundRect = RectF()

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData

        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if(set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y) as BarEntry
            if(!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)

            mHighlightPaint.style = Paint.Style.FILL
            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.alpha = set.highLightAlpha

            val top = mChart.yChartMax
            val bottom = mChart.yChartMin

            val x = e.x
            // Example: with the chart's bar width of 0.5 this gives 0.4167. prepareBarHighlight
            // adds that on each side of x, so the highlight spans about 0.833 x-units, wider than
            // the 0.5-unit bar.
            val barWidth = barData.barWidth / 1.2f

            prepareBarHighlight(x, top, bottom, barWidth, trans)

            // Takes the pixel rectangle after prepareBarHighlight has stretched it to the full
            // view height.
            setHighlightDrawPos(high, mBarRect)

            if(radius > 0f){
                // Highlights round all four corners with twice the bar radius, while bars round
                // only their top corners.
                c.drawRoundRect(mBarRect, 2 * radius, 2 * radius, mHighlightPaint)
            }else{
                c.drawRect(mBarRect, mHighlightPaint)
            }
        }
    }

    override fun drawValues(c: Canvas) {
        super.drawValues(c)
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor
            val halfBarWidth = mChart.barData.barWidth / 2f

            // Only entries reached by the X animation get a shadow: 24 entries at phaseX 0.5 give
            // ceil(12.0) = 12; the cap keeps the count from exceeding the entry count.
            val visibleBarCount = Math.ceil((dataSet.entryCount * phaseX).toDouble()).toInt().coerceAtMost(dataSet.entryCount)

            var j = 0
            while (j < visibleBarCount) {
                val x = dataSet.getEntryForIndex(j).x

                roundRect.left = x - halfBarWidth
                roundRect.right = x + halfBarWidth
                trans.rectValueToPixel(roundRect)

                // Entries are walked by index, so this skip-and-stop scheme only culls correctly
                // when entries are sorted by x: bars left of the viewport are skipped, and the
                // first bar past the right edge ends the loop.
                if (!mViewPortHandler!!.isInBoundsLeft(roundRect.right)) {
                    ++j
                    continue
                }

                if (!mViewPortHandler!!.isInBoundsRight(roundRect.left)) break

                roundRect.top = mViewPortHandler!!.contentTop()
                roundRect.bottom = mViewPortHandler!!.contentBottom()

                if(radius > 0f){
                    // Path radii are x,y pairs clockwise from the top-left corner, so only the
                    // top-left and top-right corners are rounded and the bottom stays square.
                    val radii = floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)

                    val shadowPath = Path()
                    shadowPath.addRoundRect(roundRect, radii, Path.Direction.CW)

                    c.drawPath(shadowPath, mShadowPaint)
                }else{
                    c.drawRect(roundRect, mShadowPaint)
                }

                ++j
            }
        }

        // The buffer holds four floats per bar (left, top, right, bottom), filled from the data
        // set scaled by the animation phases, then converted to pixels in place.
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)

        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1

        // With a single color, a new anti-aliased fill paint replaces mRenderPaint for this data
        // set; with several colors, the existing paint is recolored per bar inside the loop.
        if (isSingleColor) {
            mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mRenderPaint.style = Paint.Style.FILL
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        while (j < buffer.size()) {
            // j advances by 4 per bar, so j / 4 is the entry index used for color and gradient
            // lookups; a bar whose right edge is left of the viewport is skipped.
            if (!mViewPortHandler!!.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler!!.isInBoundsRight(buffer.buffer[j])) break

            if (!isSingleColor) {
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            if (dataSet.gradientColors != null) {
                // Vertical gradient from the bar's bottom to its top. It is set on the shared
                // paint, so it remains on that paint for the bars drawn after it.
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor, Shader.TileMode.MIRROR
                )
            }

            if(radius > 0f){
                val radii = floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)
                val path = Path()
                path.addRoundRect(RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]), radii, Path.Direction.CW)

                c.drawPath(path, mRenderPaint)
            }else{
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint)
            }

            j += 4
        }
    }

    override fun prepareBarHighlight(
        x: Float,
        y1: Float,
        y2: Float,
        barWidth: Float,
        trans: Transformer
    ) {
        // barWidth is added on both sides rather than halved, so the highlight is twice as wide as
        // the value passed in.
        val left = x - barWidth
        val right = x + barWidth
        val top = y1
        val bottom = y2

        mBarRect.set(left, top, right, bottom)

        // The vertical values are overwritten just below, so y1 and y2 only feed this pixel
        // conversion.
        trans.rectToPixelPhase(mBarRect, mAnimator.phaseY)

        // the highlight always spans the full chart height
        mBarRect.top = 0f
        mBarRect.bottom = mChart.height.toFloat()
    }

    /**
     * Takes pixels as an Int; WeatherBarChart passes 2dp converted to pixels.
     */
    fun setRadius(radius: Int){
        this.radius = radius.toFloat()
    }
}
