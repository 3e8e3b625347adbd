/*
 * Renders an air quality y axis in MPAndroidChart. It places label positions at six fixed AQI
 * values instead of the axis's computed entries and draws a themed colored dot beside each one
 * rather than text. getTransformedPositions supplies the pixel positions that both drawYLabels and
 * renderGridLines consume, so grid lines and dots line up at the same fixed levels.
 */
package com.valdavia.weatherlibrary.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

import com.valdavia.weatherlibrary.util.ThemeColorManager

class YAxisAqiRenderer(
    @JvmField val context: Context,
    viewPortHandler: ViewPortHandler?,
    yAxis: YAxis?,
    trans: Transformer?
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        // The range skips the bottom entry when its label is disabled, and the top entry when that
        // label is disabled; with 7 entries and only the top enabled, i runs 1 through 6.
        var from: Int = if(!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        var to: Int = if(mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount
                        else mYAxis.mEntryCount - 1

        val p = Paint().apply {
            this.isAntiAlias = true
        }

        for(i in from..<to)
        {
            // Only indices 0 to 5 have fixed positions and colors, so any higher entry draws
            // nothing; in the example above, i = 6 is skipped.
            val isInBoundsY = (i >= 0) && (i < 6)

            if(isInBoundsY)
            {
                //yoffset fixing
                val labelOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f
                when(i)
                {
                    0 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_01")
                        // The y value sits at the odd slot i * 2 + 1. The extra pixel offset (3,
                        // 10, 25 or 60) is raw pixels, while the radius is 3 dp converted to
                        // pixels.
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 3f), Utils.convertDpToPixel(3f), p)
                    }
                    1 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_02")
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 10f), Utils.convertDpToPixel(3f), p)
                    }
                    2 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_03")
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 25f), Utils.convertDpToPixel(3f), p)
                    }
                    3 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_04")
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 25f), Utils.convertDpToPixel(3f), p)
                    }
                    4 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_05")
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 60f), Utils.convertDpToPixel(3f), p)
                    }
                    5 -> {
                        p.color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_aqi_06")
                        c?.drawCircle(fixedPosition, positions!![i * 2 + 1] + (labelOffset + 25f), Utils.convertDpToPixel(3f), p)
                    }
                }
            }
        }
    }

    //custom mapping of the label entries to fixed AQI values
    override fun getTransformedPositions(): FloatArray {
        // The buffer is reallocated only when the entry count changes, and it must hold at least
        // six pairs for the writes below.
        if (mGetTransformedPositionsBuffer.size != mYAxis.mEntryCount * 2)
            mGetTransformedPositionsBuffer = FloatArray(mYAxis.mEntryCount * 2)

        val positions = mGetTransformedPositionsBuffer

        // fixed y values for the first six entries
        positions[0 * 2 + 1] = 20f
        // Only the y slots are filled; the x slots keep whatever the buffer already held.
        positions[1 * 2 + 1] = 50f
        positions[2 * 2 + 1] = 100f
        positions[3 * 2 + 1] = 150f
        positions[4 * 2 + 1] = 250f
        positions[5 * 2 + 1] = 300f

        // Converts the AQI values to screen pixels in place, so later readers get pixel y
        // coordinates.
        mTrans.pointValuesToPixel(positions)

        return positions
    }

    override fun renderGridLines(c: Canvas) {
        if (!mYAxis.isEnabled)
            return

        if (mYAxis.isDrawGridLinesEnabled) {

            // Saving and restoring around the clip keeps the grid clip from affecting later
            // drawing on this canvas.
            val clipRestoreCount = c.save()
            c.clipRect(gridClippingRect)

            var positions = transformedPositions

            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect

            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()

            // draw the grid
            for (i in positions.indices step 2) {
                c.drawPath(linePath(gridLinePath, i, positions), mGridPaint)
                // Resetting after each draw keeps the path to a single line instead of
                // accumulating every earlier one.
                gridLinePath.reset()
            }

            c.restoreToCount(clipRestoreCount)
        }

        // The zero line is controlled separately from the grid lines and is drawn outside the grid
        // clip.
        if (mYAxis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }
}
