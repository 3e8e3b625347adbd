/*
 * Routes home-screen widget broadcasts for this provider and refreshes its widgets. The standard
 * update action re-renders every widget of this provider, a custom pin action opens
 * AppWidgetSettingActivity for the given widget id, and deletion removes each removed widget's
 * stored preference entry. Rendering goes through a WeatherWidgetFactory built per widget id with
 * a WidgetReadyCallback, which pushes getRemoteViewsDefault() to AppWidgetManager when onReady is
 * called.
 */
package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener
import com.valdavia.weatherlibrary.util.WeatherPreferences

class WeatherWidgetProviderDefault : AppWidgetProvider() {
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Each removed widget's entry is keyed by the fixed prefix followed by its id, so id 12
        // clears the prefix plus "12".
        appWidgetIds?.forEach { appWidgetId ->
            WeatherPreferences.getInstance(context!!).preferencesEditor.remove("위젯_설정_" + appWidgetId).apply()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?.let { mContext ->
            intent?.let { mIntent ->
                val appWidgetManager = AppWidgetManager.getInstance(mContext)
                // Ids are looked up for this provider class, so the update branch refreshes every
                // widget of this provider rather than only the ids carried in the intent.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(mContext.packageName, WeatherWidgetProviderDefault::class.java.name))
                when(mIntent.action) {
                    AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                        onUpdate(mContext, appWidgetManager, appWidgetIds)
                    }
                    "weatherscreen.action.ACTION_PIN" -> {
                        // A missing extras bundle and a missing id both give 0, which is passed to
                        // the settings activity unchanged.
                        val widgetId = mIntent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
                        AppWidgetSettingActivity.startActivity(mContext, WeatherWidgetProviderDefault::class.java.name, widgetId)
                    }
                }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            if(appWidgetId > 0) {
                // A failure while building one widget is logged, and the loop continues with the
                // remaining ids.
                try {
                    WeatherWidgetFactory(context, "", appWidgetId, false, WidgetReadyCallback(appWidgetManager, appWidgetId))
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Holds one manager and widget id, so that when onReady is called, that factory's default
     * RemoteViews replace the content of only that widget.
     */
    class WidgetReadyCallback(
        private val appWidgetManager: AppWidgetManager,
        private val appWidgetId: Int
    ): OnWidgetReadyListener {
        override fun onReady(widgetViewManager: WeatherWidgetFactory) {
            appWidgetManager.updateAppWidget(appWidgetId, widgetViewManager.getRemoteViewsDefault())
        }
    }
}
