/*
 * Runs as a WorkManager coroutine job that fetches a place's detailed forecast, turns the server's
 * notification template into a posted Android notification, and then schedules itself for the next
 * daily slot. doWork reads the place key, hour and minute from the input data and runs
 * fetchWeatherNotification on the IO dispatcher. It calls scheduleNextNotify only if that fetch
 * did not throw. The fetch must run first, because it assigns the lateinit manager and util and
 * fills the place, title, text, icon and summary fields that showNotification reads. The HTTP call
 * runs synchronously, and its result is passed by hand into a Retrofit callback object, so all the
 * work ends within one run.
 */
package com.valdavia.weatherlibrary.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.data.NotifyItem
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.data.WeatherNotification
import com.valdavia.weatherlibrary.place.Place
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import kotlin.math.roundToInt

class WeatherNotifyWork(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    /**
     * Assigned in fetchWeatherNotification, then read by the substitution loop and
     * showNotification. Using either before a fetch throws UninitializedPropertyAccessException.
     */
    private lateinit var mWeatherUtil: WeatherUtil
    private lateinit var mNotificationManager: NotificationManager

    /**
     * Both stay null when the place key has no stored place, and in that case no request is sent
     * at all.
     */
    private var mPlaceManager: WeatherDbManager? = null
    private var mPlace: Place? = null

    private var weatherStatusIcon: Int = 0 //통지에 사용되는 날씨 아이콘
    /**
     * Decides where the opened screen scrolls: 5 maps to 1, 6 maps to 2, and any other value maps
     * to 0.
     */
    private var summaryType: Int = 0
    /**
     * These start as the server template text, and each substitution key is replaced in them in
     * place.
     */
    var mContentTitle: String? = null
    var mContentText: String? = null

    /**
     * There are two channels because an app cannot change a channel's sound after creating it.
     * Sound is switched by choosing a channel, not by editing one.
     */
    private val soundChannelId = "CHANNEL_NOTI_ALL"
    private val silentChannelId = "CHANNEL_NOTI_NONE"

    private fun getChannelId(isSoundOn: Boolean): String = if(isSoundOn) soundChannelId else silentChannelId

    /**
     * Returns a builder tied to the sound or silent channel and creates that channel on every
     * call. On pre-Oreo devices there are no channels, so showNotification adds the sound itself.
     * A null return makes showNotification post nothing.
     */
    private fun createNotificationBuilder(mContext: Context, isSoundOn: Boolean): NotificationCompat.Builder? {
        try {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationCompat.Builder(mContext)
            } else {
                val channelId = getChannelId(isSoundOn)
                val channelName = mContext.getString(R.string.weatherlib_notify_channel_name_weather)
                val builder = NotificationCompat.Builder(mContext, channelId)
                // A failure to create the channel is only logged, and the builder is still
                // returned.
                try {
                    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.setShowBadge(false) //뱃지를 사용하지 않는다.
                    if(channelId == soundChannelId){ //소리 켜기
                        channel.enableVibration(true)
                        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                    }else{ //무음
                        channel.enableVibration(false)
                        channel.setSound(null, null)
                    }

                    // Depends on mNotificationManager, which fetchWeatherNotification must have
                    // set beforehand.
                    mNotificationManager.createNotificationChannel(channel)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
                builder
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }

    /**
     * Builds the request from the stored place, runs it on the calling thread, fills the template
     * fields from the response and posts the notification. It also caches the response for the
     * place.
     */
    private fun fetchWeatherNotification(placeKey: String) {
        mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mPlaceManager = WeatherDbManager.getInstance(applicationContext)
        mWeatherUtil = WeatherUtil.getInstance()

        // A null lookup leaves mPlace as it was.
        mPlaceManager?.getPlaceData(placeKey)?.let { tempPlace ->
            mPlace = tempPlace
        }

        if(mPlace != null) {
            val place = mPlace
            val jsonObject = JsonObject()
            // The request body holds the app key, the coordinates, the default locale's language
            // and country (for example en and US) and a fixed OS tag.
            jsonObject.addProperty("appKey", ConfigManager.getInstance(applicationContext).getAppKey())
            jsonObject.addProperty("lat", place?.latitude)
            jsonObject.addProperty("lng", place?.longitude)
            jsonObject.addProperty("langCode", Locale.getDefault().language)
            jsonObject.addProperty("countryCode", Locale.getDefault().country)
            jsonObject.addProperty("os", "AOS")
            try {
                val scopeList = mutableListOf<String>()
                scopeList.add("CLOTHING")
                scopeList.add("AIR_QUALITY")
                scopeList.add("NOTIFICATION")
                // Gson turns the list into a JSON string array:
                // ["CLOTHING","AIR_QUALITY","NOTIFICATION"].
                jsonObject.add("scope", Gson().toJsonTree(scopeList).asJsonArray)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            try {
                // Only the second component of each favorite is sent. With no favorites the
                // fvrIndices key is left out, and a failure here drops the key without stopping
                // the request.
                val favorites = WeatherSettingDatabase.getInstance(applicationContext).indicesIndexFavorites
                if (favorites.isNotEmpty()) {
                    val fIndexCodeFavorites: MutableList<String?> = ArrayList()
                    for ((_, indexId) in favorites) {
                        fIndexCodeFavorites.add(indexId)
                    }
                    jsonObject.add("fvrIndices", Gson().toJsonTree(fIndexCodeFavorites).asJsonArray)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            //날씨 정보 불러오기
            //글로벌 API
            val call = ApiClient.getInstance().service.getDetailWeatherForecastGlobal(jsonObject)
            // This callback is never enqueued. It is called directly below, on the worker thread,
            // and keeps the success and failure handling in one place.
            val callback = object: Callback<WeatherDetailData>{
                override fun onFailure(call: Call<WeatherDetailData>, t: Throwable) {
                    LogUtil.printStackTrace(t)
                }
                override fun onResponse(call: Call<WeatherDetailData>, response: Response<WeatherDetailData>) {
                    try{
                        // A non-2xx reply or an empty body produces no notification and no cache
                        // write.
                        if (response.isSuccessful && response.body() != null) {
                            var data = response.body()

                            //날씨 상세 데이터 받아서 DB 업데이트
                            var notification: WeatherNotification? = null

                            data?.notification?.let { jsonObject ->
                                val gson = Gson()
                                // A JSON null here gives a null notification, so nothing is
                                // posted, although the data is still cached.
                                notification = gson.fromJson(jsonObject, object : TypeToken<WeatherNotification?>() {}.type)
                            }

                            if (notification != null) {
                                try {
                                    // For a default-type notification the stored notify type must
                                    // be 0. Otherwise this return leaves onResponse early and
                                    // skips both showNotification and insertScreenWeatherData. If
                                    // the setting cannot be read, the error is logged and posting
                                    // goes ahead.
                                    if (notification!!.isDefaultType) {
                                        val notifyType = WeatherSettingDatabase.getInstance(applicationContext).getNotifyType()
                                        if (notifyType != 0) {
                                            return
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    LogUtil.printStackTrace(e)
                                }

                                weatherStatusIcon = notification!!.weatherStatusIcon
                                mContentTitle = notification!!.title
                                mContentText = notification!!.body
                                summaryType = notification!!.summaryType

                                // Each substitution replaces every occurrence of its key in both
                                // title and text. Example: key {T}, celsius 21.6, Celsius setting
                                // → roundToInt gives 22, so "Now {T}°" becomes "Now 22°". A
                                // non-numeric stringValue throws from toFloat or toInt, and the
                                // outer catch then drops the rest of this response.
                                for (substitution in notification!!.substitutions) {
                                    if (substitution.type == "TEMPERATURE") {
                                        val tempUnitSetting = mWeatherUtil.getWeatherUnit(applicationContext, 0)
                                        val valueString = if (tempUnitSetting == applicationContext.getString(R.string.weatherlib_unit_setting_celsius)) {
                                            substitution.value.celsius.roundToInt().toString()
                                        } else if (tempUnitSetting == applicationContext.getString(R.string.weatherlib_unit_setting_fahrenheit)) {
                                            substitution.value.fahrenheit.toString()
                                        } else {
                                            // With any other unit setting, the raw string value is
                                            // converted and then truncated by toInt, so a
                                            // converted 71.8 shows as 71.
                                            mWeatherUtil.convertWeatherUnit(applicationContext, 0, substitution.stringValue.toFloat()).toInt().toString()
                                        }
                                        mContentTitle = mContentTitle?.replace(substitution.key, valueString)
                                        mContentText = mContentText?.replace(substitution.key, valueString)
                                    } else if (substitution.type == "LOCATION") {
                                        // For this one placeType, the place name is used first and
                                        // the address is the fallback. If both are null, the !!
                                        // throws, and the outer catch stops the notification.
                                        val address = if (place!!.placeType == "지역_검색_관광지") {
                                            (if (place!!.placeName != null) place!!.placeName else place!!.address)!!
                                        } else {
                                            place!!.address
                                        }
                                        mContentTitle = mContentTitle?.replace(substitution.key, address)
                                        mContentText = mContentText?.replace(substitution.key, address)
                                    } else if (substitution.type == "WIND_SPEED") {
                                        val windSpeedString = mWeatherUtil.convertWeatherUnitText(applicationContext, 1, substitution.stringValue.toFloat())
                                        mContentTitle = mContentTitle?.replace(substitution.key, windSpeedString)
                                        mContentText = mContentText?.replace(substitution.key, windSpeedString)
                                    } else if (substitution.type == "WEATHER_STATUS") {
                                        val skyState = mWeatherUtil.getWeatherStateText(applicationContext, substitution.stringValue.toInt())
                                        mContentTitle = mContentTitle?.replace(substitution.key, skyState)
                                        mContentText = mContentText?.replace(substitution.key, skyState)
                                    } else if (substitution.type == "PRECIPITATION") {
                                        val precipitationString = mWeatherUtil.convertWeatherUnitText(applicationContext, 2, substitution.stringValue.toFloat())
                                        mContentTitle = mContentTitle?.replace(substitution.key, precipitationString)
                                        mContentText = mContentText?.replace(substitution.key, precipitationString)
                                    } else {
                                        mContentTitle = mContentTitle?.replace(substitution.key, substitution.stringValue)
                                        mContentText = mContentText?.replace(substitution.key, substitution.stringValue)
                                    }
                                }
                                // The notification is posted once all keys are replaced. Title and
                                // text may still be null if the server left them out.
                                showNotification()
                            }

                            // The whole response is cached for the place whenever the body is
                            // non-null, with or without a notification, unless the early return
                            // above was taken.
                            data?.let { weatherData ->
                                try {
                                    // Error subclasses are caught here too, so a failure in this
                                    // write does not reach doWork.
                                    mPlaceManager?.insertScreenWeatherData(placeKey, weatherData, -1, -1, null)
                                } catch (e: java.lang.Exception) {
                                    LogUtil.printStackTrace(e)
                                } catch (e: java.lang.Error) {
                                    LogUtil.printStackTrace(e)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
            try {
                // execute() blocks the IO thread. An IOException goes through onFailure and is
                // rethrown, so doWork returns retry. Exceptions inside onResponse are logged
                // there, and the run then counts as a success.
                callback.onResponse(call, call.execute())
            } catch (e: java.io.IOException) {
                callback.onFailure(call, e)
                throw e
            }
        }
    }

    /**
     * The defaults of curPlaceKey and -1 for hour and minute stand for a run with no schedule.
     * With -1 values, scheduleNextNotify does nothing, so such a run happens once.
     */
    override suspend fun doWork(): Result {
        var pKey = "curPlaceKey"
        var pHour = -1
        var pMinute = -1
        try {
            pKey = inputData.getString("placeKey") ?: "curPlaceKey"
            pHour = inputData.getInt("hour", -1)
            pMinute = inputData.getInt("minute", -1)
            // Any exception that escapes the fetch leads to retry and skips the rescheduling
            // below.
            withContext(Dispatchers.IO){
                fetchWeatherNotification(pKey)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // The retried run re-arms the daily chain when it ends.
            return Result.retry()
        }
        scheduleNextNotify(pKey, pHour, pMinute)
        return Result.success()
    }

    /**
     * Re-enqueues the same place and time only when both are set and the stored settings still
     * mark that slot active, so turning a slot off ends the chain after its next run. Example:
     * hour 7, minute 30, still active → NotifyItem(-1, key, 7, 30, true) is enqueued.
     */
    private fun scheduleNextNotify(placeKey:String, hour:Int, minute:Int){
        if (hour > -1 && minute > -1) {
            val isActiveNotify = WeatherSettingDatabase.getInstance(applicationContext).checkActivateNotify(placeKey, hour, minute)
            if(isActiveNotify){
                val item = NotifyItem(-1, placeKey, hour, minute, true)
                NotifyConfig().enqueueWorkManager(applicationContext, item)
            }
        }
    }


    private fun showNotification() {
        // Sound and click-type settings are read again on each call, so a change takes effect at
        // the next post.
        val isSoundOn = WeatherSettingDatabase.getInstance(applicationContext).isSound
        val builder = createNotificationBuilder(applicationContext, isSoundOn)
        val clickType = WeatherSettingDatabase.getInstance(applicationContext).getNotifyType()

        if (builder != null) {
            builder.setAutoCancel(true) //true로 설정하면, 알림을 클릭했을 때 상태바에서 아이콘이 사라짐
            builder.setOngoing(false)
            // The notification joins a fixed group, and no summary notification is ever posted for
            // that group.
            builder.setGroup("notifyGroupWeather")
            builder.setGroupSummary(false)

            //알림 이미지 설정
            builder.setSmallIcon(R.drawable.fassdk_weather_statusbar_icon)
            builder.setContentTitle(mContentTitle)
            builder.setContentText(mContentText)
            builder.setStyle(NotificationCompat.BigTextStyle(builder).bigText(mContentText))
            // The large icon resource is chosen from the server's icon code and the stored
            // dark-mode flag.
            val mLargeImageResource = mWeatherUtil.getSkyImageResInt(applicationContext, false, true, false, weatherStatusIcon, -1, AppDatabase.getDatabase(applicationContext).isSystemDarkMode)
            builder.setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, mLargeImageResource))

            //클릭이벤트 정의
            val launchIntent = Intent(applicationContext, WeatherContentsActivity::class.java)
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            var scrollTo = 0
            // Example: summaryType 6 → scrollTo 2, which is sent as the ScrollToView extra.
            if (summaryType == 5) {
                scrollTo = 1
            } else if (summaryType == 6) {
                scrollTo = 2
            }
            launchIntent.putExtra("ScrollToView", scrollTo)
            try {
                if (mPlace != null) {
                    val selectedPlaceKey = mPlace!!.key
                    if (selectedPlaceKey != null) {
                        // Sends the place's page position so the screen can open on it. If the
                        // lookup fails, the extra is simply left out.
                        launchIntent.putExtra("selectedPagePosition", mPlaceManager?.getPlacePosition(selectedPlaceKey))
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
            }
            launchIntent.putExtra("notifyClickType", clickType)

            // The same number is the request code here and the notification id below. Each run
            // therefore replaces the shown notification, and FLAG_UPDATE_CURRENT refreshes the
            // extras of the existing PendingIntent.
            val contentIntent = PendingIntent.getActivity(applicationContext, 947351, launchIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setContentIntent(contentIntent)

            val notification = builder.build()
            // Oreo 미만에서는 채널 대신 기본 알림음 사용
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(isSoundOn){
                    // Without channels, sound comes from the defaults bitmask. In silent mode the
                    // defaults are left as they are.
                    notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
                }
            }

            //알림바에 표시
            mNotificationManager.notify(947351, notification)

            //표시 이벤트를 기록
            when(clickType){
                // Only click types 0 and 1 write an event. Any other value posts the notification
                // without logging one.
                0 ->  WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_EVERYDAY")
                1 -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIFIC_DATE")
            }
        }
    }
}
