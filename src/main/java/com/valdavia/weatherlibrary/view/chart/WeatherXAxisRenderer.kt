package com.valdavia.weatherlibrary.view.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis of the AQI bar chart. Each limit line (the chart puts one where a new day starts) is drawn as a
 * vertical line from the top of the content area down past the hour labels, so the labels of two days stand
 * apart. A limit value added more than once is drawn once; lines scrolled out of the content area are not drawn.
 */
class WeatherXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    private val limitLinePath = Path()
    private val drawnLimits = HashSet<Float>()

    override fun renderLimitLines(c: Canvas) {
        val limitLines = mXAxis.limitLines
        if (limitLines.isEmpty()) return

        drawnLimits.clear()
        val position = mRenderLimitLinesBuffer
        for (limitLine in limitLines) {
            if (!limitLine.isEnabled || !drawnLimits.add(limitLine.limit)) continue

            position[0] = limitLine.limit
            position[1] = 0f
            mTrans.pointValuesToPixel(position)
            val halfWidth = limitLine.lineWidth / 2f
            if (position[0] + halfWidth < mViewPortHandler.contentLeft() ||
                position[0] - halfWidth > mViewPortHandler.contentRight()) continue

            renderLimitLineLine(c, limitLine, position)
        }
    }

    override fun renderLimitLineLine(c: Canvas, limitLine: LimitLine, position: FloatArray) {
        limitLinePath.reset()
        limitLinePath.moveTo(position[0], mViewPortHandler.contentTop())
        limitLinePath.lineTo(position[0], mViewPortHandler.contentBottom() + mXAxis.mLabelHeight * 1.8f)

        mLimitLinePaint.style = Paint.Style.STROKE
        mLimitLinePaint.color = limitLine.lineColor
        mLimitLinePaint.strokeWidth = limitLine.lineWidth
        mLimitLinePaint.pathEffect = limitLine.dashPathEffect

        c.drawPath(limitLinePath, mLimitLinePaint)
    }
}
