// Stand-in for the Spotlight library's (com.takusemba.spotlight) RoundedRectangle: only what the project calls.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** A rounded-rectangle cut-out (height, width, corner radius). */
class RoundedRectangle(val height: Float, val width: Float, val radius: Float) : Shape {
    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        val w = width * value
        val h = height * value
        canvas.drawRoundRect(point.x - w / 2, point.y - h / 2, point.x + w / 2, point.y + h / 2, radius, radius, paint)
    }
}
