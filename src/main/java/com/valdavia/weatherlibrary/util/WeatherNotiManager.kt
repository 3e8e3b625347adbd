/*
 * Keeps the weather notification and app widget up to date and builds the display model they show.
 * Refresh requests go to WeatherManager, and a shared updating flag lets only one request run at a
 * time. When a normal refresh finishes, a local broadcast is sent and the weather notification is
 * redrawn. getWeatherNotiData reads the stored weather record for the screen place from
 * WeatherDbManager. It turns the record into a WeatherNotiData with temperatures, an error code, a
 * change-from-yesterday text, a dust or UV grade with colours, and icon resource names. The class
 * is used as a process-wide singleton.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.appwidget.WeatherAppWidgetUpdater
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherNotiData
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import kotlin.math.abs

class WeatherNotiManager private constructor() {
    /**
     * Set when a refresh starts and cleared by the refresh callback or sendLocalBroadcast; while
     * it is true, new refresh requests are ignored.
     */
    private var updating = false
    /**
     * Copied from the last WeatherManager created here, and passed to getDustGrade when dust
     * grades are built.
     */
    private var defaultWho = false
    
    fun updateWeatherDataScreenDisabled(context: Context, isNotificationEnabled: Boolean) {
        try {
            LogUtil.e("WeatherLibrary", "updateWeatherDataScreenDisabled > isNotificationEnabled : $isNotificationEnabled")
            
            // Nothing is refreshed unless the database reports that it is time to update. The
            // widget is refreshed even when the notification is off.
            if(WeatherDbManager.getInstance(context.applicationContext).isNotificationUpdateTime) {
                if(isNotificationEnabled) {
                    updateWeatherNotiData(context.applicationContext)
                }
                WeatherAppWidgetUpdater.updateWeatherAppWidget(context.applicationContext)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
    
    fun updateWeatherNotiData(context: Context) {
        LogUtil.e("WeatherLibrary", "updateWeatherNotiData")
        // A call made while a refresh is running is dropped; that refresh's broadcast covers it.
        if(!updating) {
            updating = true
            
            val manager = WeatherManager(context, false)
            defaultWho = manager.isDefaultWho
            
            manager.setOnWeatherDataListener(object : OnWeatherDataListener {
                override fun onResponse(result: Boolean, weatherData: WeatherData?) {
                    // Cleared before the broadcast so that a receiver reacting to it can start a
                    // new refresh.
                    updating = false
                    sendLocalBroadcast(context)
                }
            })

            manager.getWeatherData(false)
        }
    }

    fun forceUpdateWeatherData(context: Context, listener: OnNotiWeatherListener) {
        // If a refresh is already running, this call returns at once and the given listener is
        // never called.
        if(!updating) {
            updating = true

            val manager = WeatherManager(context, false)
            defaultWho = manager.isDefaultWho

            manager.getForceWeatherData(object : OnNotiWeatherListener {
                override fun onResponse(resul: Boolean) {
                    updating = false
                    listener.onResponse(resul)
                }
            })
        }
    }

    fun getWeatherNotiData(context: Context, weatherPosition: Int): WeatherNotiData {
        // Position 1 selects the widget path, which fills in the full image set and dark-mode dust
        // colour. Any other value fills in only the sky icon.
        val forWidgetFlag = weatherPosition == 1
        val data = WeatherNotiData()
        val db = WeatherDbManager.getInstance(context)
        val screenPlaceKey = db.getScreenPlaceKey()
        val screenAddress = db.getScreenAddress()
        if (!TextUtils.isEmpty(screenAddress)) {
            data.address = screenAddress
        }

        // With no stored record, the method skips all of this and returns a default model with
        // errorCode 1003.
        val realmData = db.getNotiWeatherData(screenPlaceKey)
        if (realmData != null) {
            val curTemp = realmData.curTemp
            val minTemp = realmData.minTemp
            val maxTemp = realmData.maxTemp
            // Entered only when one of the three temperatures equals exactly -100. The nested
            // checks then look at which values are at or below -100. For example, cur 15, min
            // -100, max 22 gives 2000, and cur -100 with min and max both -100 gives 1003.
            if (curTemp == -100f || minTemp == -100f || maxTemp == -100f) {
                if (curTemp <= -100) {
                    if (minTemp <= -100 && maxTemp <= -100) {
                        data.errorCode = 1003
                    } else if (minTemp <= -100) {
                        data.errorCode = 1001
                    } else if (maxTemp <= -100) {
                        data.errorCode = 1002
                    } else {
                        data.errorCode = 1000
                    }
                } else {
                    if (minTemp <= -100) {
                        if (maxTemp <= -100) {
                            data.errorCode = 2001
                        } else {
                            data.errorCode = 2000
                        }
                    } else {
                        data.errorCode = 3000
                    }
                }
            } else {
                data.errorCode = 0
            }
            val weatherUtil = WeatherUtil.getInstance()

            //기온
            if (curTemp > -100) {
                // Values above -100 go through convertWeatherUnit with unit type 0 and are
                // truncated to Int; the others are stored as -100 without conversion.
                data.curTemp = weatherUtil.convertWeatherUnit(context, 0, curTemp).toInt() //현재기온
            } else {
                data.curTemp = (-100).toInt()
            }
            if (minTemp > -100) {
                data.minTemp = weatherUtil.convertWeatherUnit(context, 0, minTemp).toInt() //최저기온
            } else {
                data.minTemp = (-100).toInt()
            }
            if (maxTemp > -100) {
                data.maxTemp = weatherUtil.convertWeatherUnit(context, 0, maxTemp).toInt() //최고기온
            } else {
                data.maxTemp = (-100).toInt()
            }

            //어제보다
            if (realmData.tempChange <= -100) {
                data.tempChangeStr =
                    context.getString(R.string.weatherlib_temperature_change_text3_left)
            } else {
                // Both temperatures are converted before they are subtracted, so the difference is
                // in the display unit. If the conversion leaves values unchanged, cur 20 and
                // tempChange 3 give changeTemp 17, currTemp 20 and divTemp 3, which selects text1
                // with 3.
                val changeTemp = weatherUtil.convertWeatherUnit(context, 0, curTemp - realmData.tempChange).toInt()
                val currTemp = weatherUtil.convertWeatherUnit(context, 0, curTemp).toInt()
                val divTemp = currTemp - changeTemp
                if (divTemp > 0) { //올라갔음
                    data.tempChangeStr = context.getString(
                        R.string.weatherlib_temperature_change_text1_left,
                        divTemp
                    )
                } else if (divTemp == 0) {//같음
                    data.tempChangeStr =
                        context.getString(R.string.weatherlib_temperature_change_text3_left)
                } else {//내려갔음
                    val temp = abs(divTemp)
                    data.tempChangeStr = context.getString(
                        R.string.weatherlib_temperature_change_text2_left,
                        temp
                    )
                }
            }
            // 미세먼지 or 자외선
            var dustText: String?
            val dustGrade: Int
            // Dark mode applies when the system is dark or the notification bar theme is 2.
            val isDarkMode =
                AppDatabase.getDatabase(context).isSystemDarkMode || AppDatabase.getDatabase(context).getNotibarTheme() == 2
            // A non-empty UV grade takes the slot in place of fine dust; the shared dustGrade then
            // picks the colour below for either source.
            if (TextUtils.isEmpty(realmData.uvGrade)) {
                dustGrade = weatherUtil.getDustGrade(
                    realmData.pm10Value,
                    realmData.pm25Value,
                    realmData.pm10Grade,
                    realmData.pm25Grade,
                    defaultWho
                )
                dustText = weatherUtil.getDustGradeText(context, dustGrade)
                data.dustTitleText =
                    context.getString(R.string.weatherlib_detail_fine_dust_pm10_short)
                data.dustIconResId = weatherUtil.getDustGradeDrawableId(dustGrade)
            } else {
                dustText = realmData.uvGrade
                dustGrade = realmData.uvGradeInt
                data.dustTitleText = context.getString(R.string.weatherlib_uv_text)
                data.uvIconResId =
                    weatherUtil.getUvDrawableId(dustGrade, false, isDarkMode)
            }
            data.dustText = dustText

            // Grades 0 to 5 each map to a light and a dark colour pair; any other grade, such as a
            // negative one, uses the error colour for both.
            when (dustGrade) {
                0 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_1)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
                }

                1 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_2)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
                }

                2 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_3)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
                }

                3 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_4)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
                }

                4 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_5)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
                }

                5 -> {
                    data.defDustColor = ContextCompat.getColor(context, R.color.weatherlib_dust_6)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
                }

                else -> {
                    data.defDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_error_Color)
                    data.dkModeDustColor =
                        ContextCompat.getColor(context, R.color.weatherlib_error_Color)
                }
            }


            // True only for the widget path in dark mode.
            data.dustColor = forWidgetFlag && isDarkMode

            val isNight =
                if (screenPlaceKey == null) false else weatherUtil.getIsNight(context, screenPlaceKey)

            // A failure while looking up resource names is logged, and the icon fields keep
            // whatever was already set, so the rest of the model is still returned.
            try {
                //날씨 아이콘, 날씨 배경 resid
                var weatherBgResName: String? = null
                var weatherIconResName: String? = null
                var weatherIconLineResName: String? = null
                var statusWeatherIconResName: String? = null
                var statusTempIconResName: String? = null

                if (forWidgetFlag) {
                    val notiImageData = weatherUtil.getNotiImageData(
                        context,
                        isNight,
                        data.curTemp,
                        realmData.weatherStateCode,
                        realmData.lunAge,
                        isDarkMode
                    )
                    weatherIconResName = notiImageData.weatherIconResName
                    weatherBgResName = notiImageData.weatherBgResName
                    statusWeatherIconResName = notiImageData.statusWeatherIconResName
                    statusTempIconResName = notiImageData.statusTempIconResName
                    weatherIconLineResName = notiImageData.weatherIconLineResName
                } else {
                    // On the non-widget path only the sky icon is looked up, so the background,
                    // status and line icon names are stored as null.
                    weatherIconResName =
                        weatherUtil.getSkyImageResource(
                            context,
                            true,
                            false,
                            isNight,
                            realmData.weatherStateCode,
                            -1,
                            isDarkMode
                        )
                }
                data.weatherIconResName = weatherIconResName
                data.weatherBgResName = weatherBgResName
                data.statusWeatherIconResName = statusWeatherIconResName
                data.statusTempIconResName = statusTempIconResName
                data.weatherIconLineResName = weatherIconLineResName
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        } else {
            data.errorCode = 1003
        }

        return data

    }

    fun sendLocalBroadcast(context: Context?) {
        try {
            // Also clears updating, so every path that ends in a broadcast frees the next refresh.
            updating = false
            // Other components are told about new data by a local broadcast with this action, sent
            // before the notification itself is redrawn.
            val intent = Intent("com.valdavia.weatherlibrary.ActionWeatherDataChange")
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)

            //알림바 업데이트
            TNotificationManager.updateWeatherNotification(context)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    companion object {
        @Volatile
        private var instance:WeatherNotiManager? = null
        @JvmStatic
        fun getInstance(): WeatherNotiManager =
            instance ?: synchronized(this) {
                instance ?: WeatherNotiManager().also {
                    instance = it
                }
            }
    }
}
