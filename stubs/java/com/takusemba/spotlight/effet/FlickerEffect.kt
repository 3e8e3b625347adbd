// Stand-in for the Spotlight library's (com.takusemba.spotlight) FlickerEffect: only what the project calls.
package com.takusemba.spotlight.effet

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** A flickering ring (a filled circle of the given radius and colour). */
class FlickerEffect(
    private val radius: Float,
    private val color: Int,
    override val duration: Long = Effect.DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = Effect.DEFAULT_INTERPOLATOR,
    override val repeatMode: Int = ValueAnimator.REVERSE
) : Effect {
    override fun draw(canvas: Canvas, point: PointF, alpha: Float, paint: Paint) {
        paint.color = color
        paint.alpha = (alpha * 255).toInt()
        canvas.drawCircle(point.x, point.y, radius, paint)
    }
}
