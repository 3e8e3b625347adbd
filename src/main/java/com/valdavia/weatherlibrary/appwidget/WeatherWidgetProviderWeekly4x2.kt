package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherPreferences

/**
 * Home widget of the current weather and the week's forecast (4x2). Like the other providers it handles an update, the pin action (which
 * opens the widget settings) and the refresh button (which fetches new weather first).
 */
class WeatherWidgetProviderWeekly4x2 : AppWidgetProvider() {

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        if (context == null || appWidgetIds == null) return
        for (appWidgetId in appWidgetIds) {
            WeatherPreferences.getInstance(context).preferencesEditor.remove("위젯_설정_$appWidgetId").apply()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null || intent == null) return
        val mgr = AppWidgetManager.getInstance(context)
        val ids = mgr.getAppWidgetIds(ComponentName(context.packageName, WeatherWidgetProviderWeekly4x2::class.java.name))
        when (intent.action) {
            "weatherscreen.action.ACTION_PIN" -> {
                val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
                AppWidgetSettingActivity.startActivity(context, WeatherWidgetProviderWeekly4x2::class.java.name, appWidgetId)
            }
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> onUpdate(context, mgr, ids)
            "weatherscreen.action.ACTION_WIDGET_REFRESH" -> {
                WeatherAppWidgetUpdater.forceUpdateWeatherData(context, true, object : OnNotiWeatherListener {
                    override fun onResponse(isSuccess: Boolean) {
                        onUpdate(context, mgr, ids)
                        ToastHelper(context).showToast(R.string.fassdk_weather_update)
                    }
                })
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            if (appWidgetId <= 0) continue
            try {
                WeatherWidgetFactory(context, "", appWidgetId, true, Updater(appWidgetManager, appWidgetId))
            } catch (ex: Exception) {
                LogUtil.printStackTrace(ex)
            }
        }
    }

    /** Puts the built views on the widget once the factory has its data. */
    internal class Updater(private val appWidgetManager: AppWidgetManager, private val appWidgetId: Int) : OnWidgetReadyListener {
        override fun onReady(widgetViewManager: WeatherWidgetFactory) {
            appWidgetManager.updateAppWidget(appWidgetId, widgetViewManager.getRemoteViewsWeekly4x2())
        }
    }
}
