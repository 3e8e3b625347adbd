/*
 * Supplies one shared cubic Bezier easing curve as an Android Interpolator, reached through a
 * lazily created singleton.
 */
package com.valdavia.weatherlibrary.util

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

class DefaultEaseInterpolator {

    /**
     * Control points x1, y1, x2, y2, passed in this order to PathInterpolatorCompat.create.
     */
    private val easeValues = floatArrayOf(0.64f, 0.04f, 0.35f, 1.0f)

    fun getDefaultInterpolator(): Interpolator {
        // A new Interpolator is built on each call; only the holder object is shared.
        return PathInterpolatorCompat.create(easeValues[0], easeValues[1], easeValues[2], easeValues[3])
    }

    companion object {
        @Volatile private var INSTANCE:DefaultEaseInterpolator? = null
        @JvmStatic
        fun getInstance(): DefaultEaseInterpolator = INSTANCE ?: synchronized(this){
            INSTANCE ?: DefaultEaseInterpolator().also {
                INSTANCE = it
            }
        }
    }
}
