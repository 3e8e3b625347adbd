/*
 * Refreshes this app's home-screen widgets and starts forced weather refreshes, with one companion
 * flag shared by both so they do not overlap. A widget refresh sends an explicit
 * ACTION_APPWIDGET_UPDATE with the current widget ids, either to every provider in this package or
 * to one provider named by class. A forced refresh sets the flag and starts a weather fetch, and
 * UpdateResponseListener clears the flag when the result arrives. The other helpers decide whether
 * widget pinning can be offered and attach the tap PendingIntent for a place.
 */
package com.valdavia.weatherlibrary.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.RemoteViews

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.ScreenManager
import com.lantatix.fineadscreensdk.service.RemoteClickReceiver
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener
import com.valdavia.weatherlibrary.util.WeatherDbManager

import org.json.JSONObject

class WeatherAppWidgetUpdater {

    /**
     * isUpdating is shared by updateWeatherAppWidget(context) and forceUpdateWeatherData, so while
     * a forced fetch is pending the full widget refresh returns without sending anything.
     */
    companion object {
        // Guards against overlapping widget updates
        private var isUpdating = false

        /**
         * True only when an activity matches under MATCH_DEFAULT_ONLY; a null intent gives false
         * without a lookup.
         */
        fun canResolveIntent(context: Context, intent: Intent?): Boolean {
            if(intent != null) {
                return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
            }
            return false
        }

        // Detects MIUI devices through their auto-start and power settings screens
        fun isAutoStartSupported(context: Context): Boolean {
            // Tries four settings-screen intents in order and stops at the first one that
            // resolves; the result is false only when none of the four resolves.
            return if (canResolveIntent(
                    context,
                    Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT)
                )
            ) {
                true
            } else if (canResolveIntent(
                    context,
                    Intent().setComponent(
                        ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                        )
                    )
                )
            ) {
                true
            } else if (canResolveIntent(
                    context, Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(
                        Intent.CATEGORY_DEFAULT
                    )
                )
            ) {
                true
            } else {
                canResolveIntent(
                    context, Intent().setComponent(
                        ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.powercenter.PowerSettings"
                        )
                    )
                )
            }
        }


        /**
         * True only on Android 9 (P) or later, when none of those screens is present, and when pin
         * requests are supported; a missing AppWidgetManager service yields false through the ==
         * true check.
         */
        fun isAvailableAddWidget(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isAutoStartSupported(
                    context
                )
            ) {
                context.getSystemService(AppWidgetManager::class.java)?.isRequestPinAppWidgetSupported == true
            } else {
                false
            }
        }

        fun setWidgetPendingIntent(
            context: Context,
            remoteViews: RemoteViews,
            requestCode: Int,
            placeKey: String
        ) {
            // The tap payload holds the content category and the page position stored for
            // placeKey. Both are read when this runs, so a later change of position shows up only
            // after another call.
            var jsonString = JSONObject()
                .put("category", TNotificationManager.getContentsCategory(context))
                .put(
                    "selectedPagePosition",
                    WeatherDbManager.getInstance(
                        context
                    ).getPlacePosition(placeKey)
                ).toString()
            // From Android 12 (S) a PendingIntent must declare its mutability, which is why
            // FLAG_MUTABLE is added there. FLAG_UPDATE_CURRENT makes a repeat call with the same
            // requestCode replace the stored extras with the new JSON rather than keep the old
            // ones.
            val flags: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                RemoteClickReceiver.getPendingIntentFromWidget(
                    context,
                    "com.lantatix.fineadscreensdk.app_main",
                    jsonString
                ),
                flags
            )
            remoteViews.setOnClickPendingIntent(R.id.widget_root, pendingIntent)
        }

        /**
         * Returns early while the flag is set; the flag is cleared again at the end of this
         * synchronous loop.
         */
        fun updateWeatherAppWidget(context: Context) {
            LogUtil.e("WeatherLibrary", "updateWeatherAppWidget")

            if(isUpdating)
                return;

            isUpdating = true;

            val packageName = context.getPackageName()

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val providers = appWidgetManager.getInstalledProviders()
            for (info in providers) {
                if (info.provider.getPackageName() != packageName)
                    continue

                // A failure for one provider is logged, and the loop continues with the next
                // provider.
                try {
                    val ids = appWidgetManager.getAppWidgetIds(info.provider)
                    // A provider with no placed widgets gets no broadcast; the explicit component
                    // sends the update only to that provider, and the ids tell it which widgets to
                    // redraw.
                    if (ids != null && ids.size > 0) {
                        val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        updateIntent.setComponent(info.provider)
                        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                        context.sendBroadcast(updateIntent)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            isUpdating = false;
        }

        /**
         * Refreshes one provider class, resolved in this context's package, and ignores
         * isUpdating, so it still runs while a forced fetch is pending.
         */
        fun updateWeatherAppWidget(context: Context, providerName: String) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            try {
                val provider = ComponentName(context, providerName)
                val ids = appWidgetManager.getAppWidgetIds(provider)
                if (ids != null && ids.size > 0) {
                    val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    updateIntent.setComponent(provider)
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                    context.sendBroadcast(updateIntent)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        @JvmStatic
        fun forceUpdateWeatherData(
            context: Context,
            isScreenOff: Boolean,
            listener: OnNotiWeatherListener
        ) {
            // While the flag is set, this returns at once and the given listener is never called.
            if(isUpdating)
                return

            FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_UPDATE_BTN_CLICK")

            var updateListener = UpdateResponseListener(listener);

            // The flag is cleared only in UpdateResponseListener.onResponse, so it stays set for
            // the whole request.
            isUpdating = true;

            WeatherManager(context, isScreenOff).getForceWeatherData(updateListener)

            ScreenManager(context).showScreenOnDialog(true)
        }

        /**
         * Clears the shared flag before delegating, so the caller can start updateWeatherAppWidget
         * from inside onResponse without that call being skipped.
         */
        class UpdateResponseListener(val listener: OnNotiWeatherListener) : OnNotiWeatherListener {
            override fun onResponse(success: Boolean) {
                isUpdating = false;
                listener.onResponse(success);
            }
        }
    }
}
