// Stand-in for the Spotlight library's (com.takusemba.spotlight) Circle: only what the project calls.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** A circular cut-out of the given radius. */
class Circle(val radius: Float) : Shape {
    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        canvas.drawCircle(point.x, point.y, value * radius, paint)
    }
}
