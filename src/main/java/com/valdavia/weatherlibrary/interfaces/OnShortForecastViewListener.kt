/*
 * Callback that forwards a touch MotionEvent together with the view that received it.
 */
package com.valdavia.weatherlibrary.interfaces

import android.view.MotionEvent
import android.view.View

interface OnShortForecastViewListener {

    fun onScrollViewTouch(view: View, event: MotionEvent)
}
