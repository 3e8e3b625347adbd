/*
 * Runs as a WorkManager coroutine job that fetches a pollen notice for one stored place and posts
 * it as a system notification if the notice has not yet passed its time limit. doWork chooses the
 * place key, then calls requestPollenNotification on the IO dispatcher. That method loads the
 * place, sends a JSON request synchronously and hands the response to a callback object. The
 * callback fills the title and text fields, substitutes location placeholders and calls
 * showNotification, which gets its builder from createNotificationBuilder. The notification
 * manager is assigned at the start of each request, and the builder and display code need it to be
 * set first.
 */
package com.valdavia.weatherlibrary.pollen

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields hold state for a single run: mContentTitle and mContentText carry the text from the
 * response handler to showNotification.
 */
class PollenNotificationWork(context:Context, workerParams:WorkerParameters): CoroutineWorker(context, workerParams) {

    /**
     * Assigned in requestPollenNotification. If createNotificationBuilder or showNotification ran
     * before that, they would throw UninitializedPropertyAccessException.
     */
    lateinit var mNotificationManager: NotificationManager
    private val channelId = "CHANNEL_POLLEN_NOTIFICATION"
    private val placeStore: WeatherDbManager = WeatherDbManager.getInstance(applicationContext)
    var mContentTitle: String? = null
    var mContentText: String? = null

    /**
     * On Android O and later, returns a builder bound to channelId and registers the channel with
     * vibration and default sound turned on or off by the sound flag. Android keeps the sound and
     * vibration of a channel that already exists, so the flag only takes effect when the channel
     * is first created.
     */
    private fun createNotificationBuilder(context: Context, sound: Boolean,): NotificationCompat.Builder? {
        val builder: NotificationCompat.Builder?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val channelName = context.getString(R.string.weatherlib_notify_channel_name_pollen)
                builder = NotificationCompat.Builder(context, channelId)

                // A failure while creating the channel is only logged, and the builder is still
                // returned.
                try {
                    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.setShowBadge(false)
                    if (sound) {
                        channel.enableVibration(true)
                        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                    } else {
                        channel.enableVibration(false)
                        channel.setSound(null, null)
                    }
                    mNotificationManager.createNotificationChannel(channel)
                } catch (ex: Exception) {
                    LogUtil.printStackTrace(ex)
                }

            } catch (ex: Exception) {
                // A failure while reading the channel name or creating the builder returns null,
                // and showNotification then posts nothing.
                LogUtil.printStackTrace(ex)
                return null
            }

        } else {
            // Versions before O have no channels, so the builder is created without a channel id.
            builder = NotificationCompat.Builder(context)
        }
        return builder
    }

    private fun requestPollenNotification(place_id:String?){
        mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // If no place is stored for the key, this returns without sending a request, and doWork
        // still reports success.
        val placeData: Place = placeStore.getPlaceData(place_id) ?: return
        val jsonHelper = JsonHelper.getInstance()
        val gson = Gson()
        // The request carries the configured app key and the place's coordinates. Gson serialises
        // it, and JsonHelper turns the result back into a JsonObject for the service call.
        val requestData = PollenRequest(ConfigManager.getInstance(applicationContext).appKey,
            placeData.latitude,
            placeData.longitude)
        val requestJson: JsonObject = jsonHelper.getStringFromJsonObject(gson.toJson(requestData))
        val call = ApiClient.getInstance().service.getPollenNotification(requestJson)
        val callback = object : Callback<PollenNotifyResponse> {
            @SuppressLint("SimpleDateFormat")
            override fun onResponse(call: Call<PollenNotifyResponse>, response: Response<PollenNotifyResponse>) {
                try {
                    if (response.isSuccessful) {
                        val pollenNotifyResponse: PollenNotifyResponse? = response.body()
                        if (pollenNotifyResponse != null) {
                            // Only result code "0000" can lead to a notification. Any other code
                            // is logged with its message.
                            if (pollenNotifyResponse.resultCode == "0000"){
                                val notification = pollenNotifyResponse.data.notification
                                if (notification != null) {
                                    mContentTitle = notification.title
                                    mContentText = notification.desc

                                    // 만료여부 체크
                                    var expire_milli = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
                                        val zonedDateTime = ZonedDateTime.parse(notification.limitTime, formatter.withZone(ZoneId.systemDefault()))
                                        zonedDateTime.toInstant().toEpochMilli()
                                    } else {
                                        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmm")
                                        val date: Date? = format.parse(notification.limitTime)
                                        date?.time ?: 0L
                                    }

                                    // The notice is shown only while the current time is before
                                    // the limit. After the limit, nothing is posted.
                                    if(System.currentTimeMillis() < expire_milli){
                                        // Each LOCATION substitution replaces every occurrence of
                                        // its key in both title and text. Substitutions of other
                                        // types are ignored.
                                        for (substitution in notification.substitutions){
                                            if(substitution.type == "LOCATION"){
                                                // Tourist-spot search results show their place name, everything else the address
                                                mContentTitle = mContentTitle?.replace(substitution.key, if (placeData.placeType == "\uc9c0\uc5ed_\uac80\uc0c9_\uad00\uad11\uc9c0") placeData.placeName ?: placeData.address else placeData.address)
                                                // This uses the same choice as the title. For that
                                                // place type, a null placeName falls back to the
                                                // address.
                                                mContentText = mContentText?.replace(substitution.key, if (placeData.placeType == "\uc9c0\uc5ed_\uac80\uc0c9_\uad00\uad11\uc9c0") placeData.placeName ?: placeData.address else placeData.address)
                                            }
                                        }
                                        showNotification()
                                    }
                                }

                            } else {
                                try {
                                    LogUtil.e("WeatherLibrary", "PollenNotification > onResponse : " + pollenNotifyResponse.resultMsg)
                                } catch (ex: Exception) {
                                    LogUtil.printStackTrace(ex)
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Exceptions from parsing or posting are logged here and not rethrown, so
                    // doWork still returns success.
                    LogUtil.printStackTrace(ex)
                }
            }

            override fun onFailure(call: Call<PollenNotifyResponse>, t: Throwable) {
                t.printStackTrace()
                LogUtil.printStackTrace(t)
            }
        }
        // Blocks the current IO thread until the response arrives. Network errors propagate to
        // doWork, which then asks for a retry.
        val response = call.execute()
        if (!response.isSuccessful) {
            // error throws IllegalStateException. doWork catches it and returns a retry.
            error("PollenNotification > HTTP " + response.code())
        }
        // The callback is called directly instead of through enqueue, so the response is handled
        // on this thread before doWork returns.
        callback.onResponse(call, response)

    }

    private fun showNotification(){
        val weatherSettingDatabase = WeatherSettingDatabase.getInstance(applicationContext)

        // The sound setting is read again on every display.
        val builder = createNotificationBuilder(applicationContext, weatherSettingDatabase.isSound)
        // With no builder, neither the notification nor the event log entry is written.
        if (builder == null) return
        builder.setAutoCancel(true)
        builder.setOngoing(false)
        builder.setGroup("notifyGroupWeather")
        builder.setGroupSummary(false)
        builder.setSmallIcon(R.drawable.fassdk_weather_statusbar_icon)
        builder.setContentTitle(mContentTitle)
        builder.setContentText(mContentText)
        val bigStyle = NotificationCompat.BigTextStyle(builder)
        bigStyle.bigText(mContentText)
        builder.setStyle(bigStyle)

        // FLAG_UPDATE_CURRENT with the fixed request code 947355 means each new notice updates the
        // existing pending intent instead of creating a second one.
        val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val intent = Intent(applicationContext, WeatherContentsActivity::class.java)
        // Together with CLEAR_TASK, tapping the notification starts WeatherContentsActivity in a
        // fresh task and discards the activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("notifyClickType", 2)
        builder.setContentIntent(PendingIntent.getActivity(applicationContext, 947355, intent, flags))

        val notification = builder.build()
        // Versions before O have no channel, so sound is requested through the notification's
        // defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification.defaults = notification.defaults or NotificationCompat.DEFAULT_SOUND
        }

        // The fixed id 947355 makes a new pollen notice replace the previous one instead of
        // stacking.
        mNotificationManager.notify(947355, notification)
        // The event is logged only after the notification has been posted.
        WeatherEventLogger(applicationContext).writeLog("SHOW_NOTIFICATION_POLLEN")
    }

    /**
     * Success is returned once the response has been handled; a failed request or an unsuccessful
     * HTTP response triggers a retry, while a rejected result code does not.
     */
    override suspend fun doWork(): Result {
        val placeId: String?
        if (placeStore.isExistCurPlaces()){
            placeId = "curPlaceKey"
        } else {
            placeId = placeStore.getScreenPlaceKey()
            if(placeId == null){
                return Result.failure()
            }
        }
        try {
            // Moves the blocking network call and database reads off the worker's default
            // dispatcher.
            withContext(Dispatchers.IO){
                requestPollenNotification(placeId)
            }
        }catch (exception: Exception){
            LogUtil.printStackTrace(exception)
            // Any exception, including the HTTP error raised by error(), tells WorkManager to
            // retry later.
            return Result.retry()
        }
        return Result.success()
    }
}
