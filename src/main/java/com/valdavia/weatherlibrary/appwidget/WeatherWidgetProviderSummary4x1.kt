/*
 * Home-screen widget provider for the summary 4x1 layout. It follows the same delete, pin, update
 * and refresh routing as the other providers, but passes false as the flag both to the forced
 * weather refresh and to WeatherWidgetFactory. Summary4x1WidgetUpdater writes the finished views
 * back to each widget.
 */
package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherPreferences

/**
 * 위젯 형태의 UI 를 담당하는 클래스. 업데이트시 처리가 필요한 작업들을 컨트롤한다.
 */
class WeatherWidgetProviderSummary4x1 : AppWidgetProvider() {

    /**
     * Removes each deleted widget's "위젯_설정_" plus id key with a background apply(). A non-null
     * context is required whenever ids are given.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds?.let {
            repeat(it.size) { index ->
                val appWidgetId = appWidgetIds[index]
                WeatherPreferences.getInstance(context!!).preferencesEditor.remove("위젯_설정_$appWidgetId").apply()
            }
        }
    }

    /**
     * 위젯 Receiver
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Runs after super.onReceive has handled the standard broadcasts. A null context or intent
        // ends handling here.
        if (context == null || intent == null) return
        val mgr = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context.packageName, WeatherWidgetProviderSummary4x1::class.java.name)
        // Covers every id bound to this provider, not only those in the intent.
        val ids = mgr.getAppWidgetIds(componentName)
        when (intent.action) {
            "weatherscreen.action.ACTION_PIN" -> {
                // 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, is used when the id is
                // absent.
                val appWidgetId = intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0

                AppWidgetSettingActivity.startActivity(context, WeatherWidgetProviderSummary4x1::class.java.name, appWidgetId)
            }

            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // This is a second redraw, now covering all instances, after the one
                // super.onReceive ran for the broadcast's ids.
                onUpdate(context, mgr, ids)
            }

            "weatherscreen.action.ACTION_WIDGET_REFRESH" -> {
                // The redraw and toast happen whether or not the refresh succeeded.
                WeatherAppWidgetUpdater.forceUpdateWeatherData(context, false, object : OnNotiWeatherListener {
                    override fun onResponse(isSuccess: Boolean) {
                        onUpdate(context, mgr, ids)
                        ToastHelper(context).showToast(R.string.fassdk_weather_update)
                    }
                })
            }
        }
    }

    /**
     * 웨젯 업데이트
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Skips ids of 0 or below; an exception for one id is logged and the loop goes on.
        appWidgetIds.forEach { appWidgetId ->
            if (appWidgetId > 0) {
                try {
                    // The views reach the widget only through the updater's onReady.
                    WeatherWidgetFactory(
                        context,
                        "",
                        appWidgetId,
                        false,
                        Summary4x1WidgetUpdater(appWidgetManager, appWidgetId)
                    )
                } catch (ex: Exception) {
                    LogUtil.printStackTrace(ex)
                }
            }
        }
    }
}
