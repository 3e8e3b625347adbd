// Stand-in for the Spotlight library's (com.takusemba.spotlight) Effect: only what the project calls.
package com.takusemba.spotlight.effet

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator

/** An animated effect drawn around a spotlight target. */
interface Effect {
    val duration: Long
    val interpolator: TimeInterpolator
    val repeatMode: Int

    /** Draws the effect centred on point; alpha runs 0..1. */
    fun draw(canvas: Canvas, point: PointF, alpha: Float, paint: Paint)

    companion object {
        val DEFAULT_DURATION: Long = 1000L
        val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(1f)
    }
}
