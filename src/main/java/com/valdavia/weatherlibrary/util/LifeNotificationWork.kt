/*
 * Background worker that finds a stored place, asks the weather service for a life notification at
 * that place's coordinates and, if one comes back that is new and not yet expired, posts it and
 * records its key. doWork picks the place key and runs fetchLifeNotification on the IO dispatcher.
 * That method sets the notification manager, sends a blocking request and passes the response to a
 * local callback object, which calls showNotification. showNotification builds the notification
 * through buildNotification, which needs the manager to be set first, then posts it and logs a
 * display event for the notification case.
 */
package com.valdavia.weatherlibrary.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.data.LifeNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class LifeNotificationWork(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private val repository: WeatherDbManager = WeatherDbManager.getInstance(applicationContext)
    /**
     * Title and body of the notification being shown. The response handler sets them just before
     * it calls showNotification, which reads them.
     */
    var mContentTitle: String? = null
    var mContentText: String? = null

    /**
     * Assigned at the start of fetchLifeNotification. buildNotification and showNotification both
     * use it, so they must run only after that assignment.
     */
    private lateinit var mNotificationManager: NotificationManager
    /**
     * Every life notification uses this one channel id, so on Android O and above they all share
     * one channel's sound, vibration and importance.
     */
    private val channelId = "CHANNEL_LIFE_NOTIFICATION"


    /**
     * On O and above, returns a builder bound to the channel and creates or refreshes that channel
     * with the sound and vibration chosen by isSoundOn. Below O, returns a builder with no
     * channel. The result is null only when the builder itself was never created.
     */
    private fun buildNotification(
        mContext: Context,
        isSoundOn: Boolean
    ): NotificationCompat.Builder? {
        var channelNotify: NotificationCompat.Builder? = null
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                channelNotify = NotificationCompat.Builder(mContext)
            } else {
                val channelName = mContext.getString(R.string.weatherlib_notify_channel_name_life)
                channelNotify = NotificationCompat.Builder(mContext, channelId)
                val channel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.setShowBadge(false)

                if (isSoundOn) {
                    channel.enableVibration(true)
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                } else {
                    channel.enableVibration(false)
                    channel.setSound(null, null)
                }

                try {
                    // Creating a channel whose id already exists does not change its sound or
                    // vibration, so these values hold from when the channel was first created. A
                    // failure here is logged and the builder is still returned.
                    mNotificationManager.createNotificationChannel(channel)
                } catch (exception: Exception) {
                    LogUtil.printStackTrace(exception)
                }
            }
        } catch (exception: Exception) {
            LogUtil.printStackTrace(exception)
            // Returns the builder if it was already created before the failure
            return channelNotify
        }
        return channelNotify
    }


    /**
     * The request runs on the calling thread. A failed request or an unsuccessful HTTP response
     * throws, so doWork returns retry.
     */
    private fun fetchLifeNotification(placeKey: String) {
        // Set before anything else so that showNotification can use it later in this same call.
        mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // With no stored place for the key, no request is sent and nothing is shown, and the
        // worker still reports success.
        val data = repository.getPlaceData(placeKey)
        if (data != null) {
            val params = JsonObject()
            params.addProperty("appKey", ConfigManager.getInstance(applicationContext).appKey)
            params.addProperty("lat", data.latitude)
            params.addProperty("lng", data.longitude)
            // The language and country codes come from the device's default locale at the time of
            // the request.
            params.addProperty("langCode", Locale.getDefault().language)
            params.addProperty("countryCode", Locale.getDefault().country)
            params.addProperty("os", "AOS")
            val call = ApiClient.getInstance().service.getLifeNotification(params)
            val callback = object : Callback<LifeNotification> {
                    override fun onFailure(call: Call<LifeNotification>, throwable: Throwable) {
                        LogUtil.printStackTrace(throwable)
                    }

                    @SuppressLint("SimpleDateFormat")
                    override fun onResponse(
                        call: Call<LifeNotification>,
                        response: Response<LifeNotification>
                    ) {
                        // Any exception while reading the payload, such as an unparsable
                        // limitTime, is logged here and not rethrown. doWork then returns success,
                        // so no retry follows.
                        try {
                            if (response.isSuccessful()) {
                                val dto = response.body()
                                if (dto != null) {
                                    // Only a resultCode of "0000" is read as a notification
                                    // payload. Any other code is logged together with its message.
                                    if ("0000" == dto.resultCode) {
                                        val lifeNotification = dto.data!!.lifeNotification
                                        if (lifeNotification != null) {
                                            val id = lifeNotification.uniqueKey
                                            // Skips a notification whose uniqueKey an earlier run
                                            // already recorded through insertEndLifeNotification.
                                            if (!repository.isLifeNotificationShow(id)) {
                                                mContentTitle = lifeNotification.title
                                                mContentText = lifeNotification.body

                                                val dateFormat: SimpleDateFormat
                                                // limitTime is a twelve-digit string running from
                                                // year to minute, read in the device's time zone. It
                                                // becomes epoch milliseconds so it can be compared
                                                // with the clock below.
                                                var timeStamp = 0L
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    timeStamp = ZonedDateTime.parse(
                                                        lifeNotification.limitTime,
                                                        DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(
                                                            ZoneId.systemDefault()
                                                        )
                                                    ).toInstant().toEpochMilli()
                                                } else {
                                                    dateFormat =
                                                        SimpleDateFormat("yyyyMMddHHmm")
                                                    val date =
                                                        dateFormat.parse(lifeNotification.limitTime)
                                                    // If parse returns null, timeStamp stays 0 and the
                                                    // expiry check below never passes.
                                                    date?.let {
                                                        timeStamp = it.time
                                                    }
                                                }

                                                // A notification whose limit time is now or already
                                                // past is dropped without any log.
                                                if (System.currentTimeMillis() < timeStamp) {
                                                    showNotification(
                                                        id,
                                                        lifeNotification.case
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        try {
                                            LogUtil.e("WeatherLibrary", "LifeNotification > onResponse : " + dto.resultMsg)
                                        } catch (e: Exception) {
                                            LogUtil.printStackTrace(e)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                }
            // The callback is not enqueued. After the status check below, it is called directly
            // with this response, so any notification is posted before doWork returns.
            val response = call.execute()
            if (!response.isSuccessful) {
                error("LifeNotification > HTTP " + response.code())
            }
            callback.onResponse(call, response)
        }
    }

    private fun showNotification(uniqueKey: String, notifyCase: String) {
        val weatherSettingDatabase =
            WeatherSettingDatabase.getInstance(applicationContext)
        // The stored sound setting decides how the channel is configured in buildNotification.
        val isSoundOn = weatherSettingDatabase.isSound
        // With no builder, nothing is posted and the key is not recorded, so a later run can try
        // the same notification again.
        val mBuilder = buildNotification(applicationContext, isSoundOn) ?: return

        mBuilder.setAutoCancel(true)
        mBuilder.setOngoing(false)
        mBuilder.setGroup("notifyGroupWeather")
        mBuilder.setGroupSummary(false)
        mBuilder.setSmallIcon(R.drawable.fassdk_weather_statusbar_icon)
        mBuilder.setContentTitle(mContentTitle)
        mBuilder.setContentText(mContentText)
        // BigTextStyle lets a long body expand past a single line when the notification is opened.
        mBuilder.setStyle(NotificationCompat.BigTextStyle(mBuilder).bigText(mContentText))

        val intent = Intent(applicationContext, WeatherContentsActivity::class.java)
        // NEW_TASK is needed because the activity is started from outside any activity. CLEAR_TASK
        // replaces any task the activity already has.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Click type 3 and the case code travel to WeatherContentsActivity as extras.
        intent.putExtra("notifyClickType", 3)
        intent.putExtra("liftNotifyValue", notifyCase)
        // The request code is the same each time and FLAG_UPDATE_CURRENT is set, so an existing
        // PendingIntent is reused with its extras replaced by this case.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            947352,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(pendingIntent)

        val notification = mBuilder.build()

        // Below O there is no channel to carry a sound, so the default sound is added to the
        // notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        }
        // The notification id is fixed, so a new life notification replaces the previous one in
        // the shade instead of stacking beside it.
        mNotificationManager.notify(947352, notification)

        // The key is recorded after posting so that later runs skip this notification. An empty
        // key is not stored.
        if (uniqueKey.isNotEmpty()) {
            repository.insertEndLifeNotification(uniqueKey)
        }

        // Each of the twelve known case codes is logged with its own label. Any other code logs
        // the same event with no label.
        when(notifyCase) {
            "NOTIFICATION_CASE_1" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "태풍")
            "NOTIFICATION_CASE_2" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "동파")
            "NOTIFICATION_CASE_3" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "황사")
            "NOTIFICATION_CASE_4" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "빙판")
            "NOTIFICATION_CASE_5" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "미세먼지")
            "NOTIFICATION_CASE_6" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "고운지속")
            "NOTIFICATION_CASE_7" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "저온지속")
            "NOTIFICATION_CASE_8" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "꽃가루")
            "NOTIFICATION_CASE_9" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "일교차")
            "NOTIFICATION_CASE_10" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "장마")
            "NOTIFICATION_CASE_11" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "주말맑음")
            "NOTIFICATION_CASE_12" -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL", "야외활동")
            else -> WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_SPECIAL")
        }

    }

    /**
     * The literal key "curPlaceKey" is used whenever current places exist; otherwise the screen
     * place key is used. With no key, the work fails without a retry. Any exception from the
     * fetch, including the HTTP status error, makes WorkManager retry the work.
     */
    override suspend fun doWork(): Result {
        val coordinate: String?
        if (repository.isExistCurPlaces()) coordinate =
            "curPlaceKey"
        else coordinate = repository.screenPlaceKey
        if (coordinate == null) return Result.failure()
        try {
            withContext(Dispatchers.IO) { fetchLifeNotification(coordinate) }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return Result.retry()
        }

        return Result.success()
    }

}
