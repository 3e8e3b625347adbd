/*
 * Draws one vertical limit line on an MPAndroidChart x axis. renderLimitLines turns the first
 * limit line's x value into a pixel position and passes it to renderLimitLineLine, which strokes a
 * path from the content top to below the axis labels. The point array and path fields are reused
 * and overwritten on every draw.
 */
package com.valdavia.weatherlibrary.view.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class XAxisLimitLineRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    /**
     * Holds x0, y0, x1, y1 of the line segment; all four slots are rewritten on each draw.
     */
    @JvmField
    val limitLinePoints = FloatArray(4)
    @JvmField
    val limitLinePath = Path()

    override fun renderLimitLines(canvas: Canvas?) {
        val limitLines = mXAxis.limitLines

        if (limitLines == null || limitLines.size <= 0)
            return

        val position = mRenderLimitLinesBuffer
        position[0] = 0f
        position[1] = 0f

        // only the first limit line is drawn
        val limitLine = limitLines[0]

        mLimitLineClippingRect.set(mViewPortHandler.contentRect)
        mLimitLineClippingRect.inset(-limitLine.lineWidth, 0f)

        position[0] = limitLine.limit
        position[1] = 0f

        // Maps the limit value to a screen x in position[0]; the y slot is ignored by
        // renderLimitLineLine, which takes its y values from the viewport.
        mTrans.pointValuesToPixel(position)

        renderLimitLineLine(canvas, limitLine, position)
    }

    override fun renderLimitLineLine(
        canvas: Canvas?,
        limitLine: LimitLine?,
        lineBuffer: FloatArray?
    ) {
        limitLinePoints[0] = lineBuffer!![0]
        limitLinePoints[1] = mViewPortHandler.contentTop()
        limitLinePoints[2] = lineBuffer[0]
        // Extends the line past the content bottom by 1.8 label heights into the label row; with
        // labels 20 px tall this adds 36 px.
        limitLinePoints[3] = mViewPortHandler.contentBottom() + mXAxis.mLabelHeight * 1.8f

        // Resetting drops the segment from the previous draw, so exactly one line is stroked.
        limitLinePath.reset()
        limitLinePath.moveTo(limitLinePoints[0], limitLinePoints[1])
        limitLinePath.lineTo(limitLinePoints[2], limitLinePoints[3])

        mLimitLinePaint.style = Paint.Style.STROKE
        mLimitLinePaint.color = limitLine!!.lineColor
        mLimitLinePaint.strokeWidth = limitLine.lineWidth
        mLimitLinePaint.pathEffect = limitLine.dashPathEffect

        canvas!!.drawPath(limitLinePath, mLimitLinePaint)
    }
}
