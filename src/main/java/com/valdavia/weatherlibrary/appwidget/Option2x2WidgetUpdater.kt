/*
 * Bound to a single widget id at construction, this listener writes the factory's option 2x2
 * RemoteViews to that widget through AppWidgetManager each time onReady is called.
 */
package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener

/**
 * 옵션형 위젯 2x2 사이즈 업데이트
 */
internal class Option2x2WidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : OnWidgetReadyListener {
    override fun onReady(widgetViewManager: WeatherWidgetFactory) {
        appWidgetManager.updateAppWidget(appWidgetId, widgetViewManager.getRemoteViewsOption2x2())
    }
}
