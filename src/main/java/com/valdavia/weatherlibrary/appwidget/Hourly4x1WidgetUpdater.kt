/*
 * When onReady is called with a WeatherWidgetFactory, this listener takes the hourly 4x1
 * RemoteViews from it and pushes them to the one widget id fixed at construction.
 */
package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener

internal class Hourly4x1WidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : OnWidgetReadyListener {
    override fun onReady(widgetViewManager: WeatherWidgetFactory) {
        appWidgetManager.updateAppWidget(appWidgetId, widgetViewManager.getRemoteViewsHourly4x1())
    }
}
