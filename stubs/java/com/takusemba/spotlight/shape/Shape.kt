// Stand-in for the Spotlight library's (com.takusemba.spotlight) Shape: only what the project calls.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** The cut-out shape of a spotlight target. */
interface Shape {
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
