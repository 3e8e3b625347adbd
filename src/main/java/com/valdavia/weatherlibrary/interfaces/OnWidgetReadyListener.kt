/*
 * Callback that hands over a WeatherWidgetFactory once it is ready.
 */
package com.valdavia.weatherlibrary.interfaces

import com.valdavia.weatherlibrary.appwidget.WeatherWidgetFactory

interface OnWidgetReadyListener {

    fun onReady(factory: WeatherWidgetFactory)
}
