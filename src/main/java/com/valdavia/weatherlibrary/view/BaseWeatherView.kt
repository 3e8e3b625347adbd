package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valdavia.weatherlibrary.util.WeatherUtil

/**
 * Base of the weather background views: a frame the animation layers are added to, with the
 * weather helpers (sizes, colours, direction) at hand.
 */
open class BaseWeatherView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val weatherUtil: WeatherUtil = WeatherUtil.getInstance()
}
