/*
 * Bound to a single widget id at construction, this listener writes the factory's summary 4x1
 * RemoteViews to that widget through AppWidgetManager each time onReady is called.
 */
package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener

/**
 * 요약형 위젯 4x1 사이즈 업데이트 정보
 */
internal class Summary4x1WidgetUpdater(
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : OnWidgetReadyListener {
    override fun onReady(widgetViewManager: WeatherWidgetFactory) {
        appWidgetManager.updateAppWidget(appWidgetId, widgetViewManager.getRemoteViewsSummary4x1())
    }
}
