/*
 * Posts at most one umbrella notification for a single place as a WorkManager coroutine job.
 * doWork picks a place key and runs showUmbrellaNotification on the IO dispatcher. That method
 * loads the place and its notification record, and skips posting before 06:00, within an hour of
 * first install, or outside the record's time window. Otherwise it fills the title and body
 * templates and calls sendNotification, which builds the notification from mContentTitle and
 * mContentText. showUmbrellaNotification must run first because it sets those fields and
 * mNotificationManager.
 */
package com.valdavia.weatherlibrary.umbrella

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.R
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class UmbrellaNotificationWork(context : Context, workerParams : WorkerParameters) : CoroutineWorker(context, workerParams)
{
    private val channelId = "CHANNEL_UMBRELLA_NOTIFICATION"
    private val repository: WeatherDbManager = WeatherDbManager.getInstance(applicationContext)
    /**
     * Assigned at the start of showUmbrellaNotification. createNotificationBuilder and
     * sendNotification both read it, so they depend on that call having happened.
     */
    private lateinit var mNotificationManager: NotificationManager
    /**
     * These hold the template text, which each substitution rewrites in place; sendNotification
     * posts whatever they hold at the end.
     */
    var mContentTitle: String? = null
    var mContentText: String? = null

    /**
     * Gets a builder bound to channelId, registering the channel first on API 26 and above, since
     * posting to an unregistered channel there shows nothing. Any exception is logged and null is
     * returned, and sendNotification then posts nothing.
     */
    fun createNotificationBuilder(mContext: Context): NotificationCompat.Builder? {
        var builder: NotificationCompat.Builder? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //NotificationChannel 추가
                val mNotifyChannel = mContext.getString(R.string.weatherlib_notify_channel_name_umbrella)
                builder = NotificationCompat.Builder(mContext, channelId)
                val channel = NotificationChannel(channelId, mNotifyChannel, NotificationManager.IMPORTANCE_DEFAULT)

                channel.setShowBadge(false)
                channel.enableVibration(true)
                // The channel itself is silent on API 26 and above; only below API 26 does
                // sendNotification add the default sound.
                channel.setSound(null, null)

                mNotificationManager.createNotificationChannel(channel)
            } else {
                builder = NotificationCompat.Builder(mContext)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return builder
    }

    @SuppressLint("SimpleDateFormat")
    fun showUmbrellaNotification(placeKey : String) {
        LogUtil.e("WeatherLibrary", "UmbrellaNotificationWork > getNotificationData")

        mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var notiPlace = repository.getPlaceData(placeKey)
        if(notiPlace == null)
            return

        val data = repository.getUmbrellaNotifyData(placeKey)
        if(data == null)
            return

        mContentTitle = data.title
        mContentText = data.body

        // Both stored times use this minute-precision pattern in the default time zone, so a value
        // ending in 1530 means 15:30. An unparsable string throws out of this method to doWork,
        // which then retries.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val date = simpleDateFormat.parse(data.notiTime)
        val notiTime = date?.time ?: 0L
        val limitDate = simpleDateFormat.parse(data.limitTime)
        val limitTime = limitDate?.time ?: 0L
        val cal = Calendar.getInstance()

        try {
            //새벽 시간은 알림 안보냄
            if(cal.get(Calendar.HOUR_OF_DAY) in 0..5){
                return
            }

            //앱 설치 1시간이후에 알림을 발송한다.
            val info: PackageInfo
            info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationContext.packageManager.getPackageInfo(applicationContext.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            }
            // 60 * 60 * 1000 = 3,600,000 ms, so an install at 10:00 allows a first post from
            // 11:00. If the package lookup throws, the error is logged and the window check below
            // still runs.
            if (info.firstInstallTime + 60 * 60 * 1000 > cal.timeInMillis) {
                return
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // Half-open window: posts only when notiTime <= now < limitTime. A limitTime of 0 leaves
        // the window empty.
        if(notiTime <= cal.timeInMillis && cal.timeInMillis < limitTime){
            //notification 메세지 변환
            val weatherUtil = WeatherUtil.getInstance()

            // Each substitution replaces every occurrence of its key in both texts, in list order.
            // A key that appears inside an earlier inserted value is therefore replaced too.
            data.substitutions.forEach {

                when(it.type){
                    //온도 처리
                    "TEMPERATURE" -> {
                        var value : String? = null
                        // Celsius is rounded with roundToInt, so 21.5 gives 22, and fahrenheit is
                        // inserted through its plain toString. Any other setting converts
                        // stringValue and truncates with toInt, so 71.9 gives 71.
                        val tempUnit = weatherUtil.getWeatherUnit(applicationContext, 0)
                        if(tempUnit == applicationContext.getString(R.string.weatherlib_unit_setting_celsius)){
                            value = it.value?.celsius?.roundToInt()?.toString()
                        }else if(tempUnit == applicationContext.getString(R.string.weatherlib_unit_setting_fahrenheit)){
                            value = it.value?.fahrenheit?.toString()
                        }else{
                            it.stringValue?.also{ originVal->

                                value = weatherUtil.convertWeatherUnit(applicationContext, 0, originVal.toFloat()).toInt().toString()
                            }
                        }

                        // When no value was produced, the key stays in the text unchanged.
                        value?.also {dataValue->
                            mContentTitle = mContentTitle?.replace(it.key, dataValue)
                            mContentText = mContentText?.replace(it.key, dataValue)
                        }
                    }
                    //지역명 처리
                    "LOCATION" -> {
                        // Places whose placeType equals "지역_검색_관광지" show placeName, and all others
                        // show address. A null placeName falls back to address.
                        mContentTitle = mContentTitle?.replace(it.key, (if(notiPlace.placeType == "지역_검색_관광지") notiPlace.placeName else notiPlace.address) ?: notiPlace.address)
                        mContentText = mContentText?.replace(it.key, (if(notiPlace.placeType == "지역_검색_관광지") notiPlace.placeName else notiPlace.address) ?: notiPlace.address)
                    }
                    //풍속 처리
                    "WIND_SPEED" -> {
                        var value : String? = null
                        // toFloat throws on a non-numeric string, which ends this method and makes
                        // doWork retry. The same applies to the toFloat and toInt calls in the
                        // other branches.
                        it.stringValue?.also{ originVal->
                            value = weatherUtil.convertWeatherUnitText(applicationContext, 1, originVal.toFloat())
                        }
                        value?.also {dataValue->
                            mContentTitle = mContentTitle?.replace(it.key, dataValue)
                            mContentText = mContentText?.replace(it.key, dataValue)
                        }
                    }
                    //강수량 처리
                    "PRECIPITATION" -> {
                        var value : String? = null
                        it.stringValue?.also{ originVal->
                            value = weatherUtil.convertWeatherUnitText(applicationContext, 2, originVal.toFloat())
                        }
                        value?.also {dataValue->
                            mContentTitle = mContentTitle?.replace(it.key, dataValue)
                            mContentText = mContentText?.replace(it.key, dataValue)
                        }
                    }
                    //날씨 상태 처리
                    "WEATHER_STATUS" -> {
                        var value : String? = null
                        it.stringValue?.also{ originVal->
                            value = weatherUtil.getWeatherStateText(applicationContext, originVal.toInt())
                        }
                        value?.also {dataValue->
                            mContentTitle = mContentTitle?.replace(it.key, dataValue)
                            mContentText = mContentText?.replace(it.key, dataValue)
                        }
                    }
                    else -> {
                        // Any other type inserts stringValue verbatim and leaves the key alone
                        // when it is null.
                        it.stringValue?.also {dataValue->
                            mContentTitle = mContentTitle?.replace(it.key, dataValue)
                            mContentText = mContentText?.replace(it.key, dataValue)
                        }
                    }
                }

            }

            //알림 발송
            try {
                // Posts the notification, stores the current time under the preference key and
                // logs the show event. If any step throws, the rest are skipped and doWork still
                // reports success.
                sendNotification()
                WeatherPreferences.getInstance(applicationContext).preferencesEditor.putLong("우산_알림_표시_시간", System.currentTimeMillis()).apply()

                val eventLogger = WeatherEventLogger(applicationContext)
                eventLogger.writeLog("NOTIFICATION_RAIN_SHOW")
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

    }

    fun sendNotification() {

        val builder: NotificationCompat.Builder?

        if (createNotificationBuilder(applicationContext).also { builder = it } != null) {
            // The builder is non-null inside this branch, because the assignment inside also was
            // tested against null.
            builder!!.setAutoCancel(true) //클릭하면 지워짐
            builder.setOngoing(false)
            // Shares a group with other weather notifications, but is not the summary of that
            // group.
            builder.setGroup("notifyGroupWeather")
            builder.setGroupSummary(false)
            builder.setSmallIcon(R.drawable.fassdk_weather_statusbar_icon)
            builder.setContentTitle(mContentTitle)
            builder.setContentText(mContentText)

            builder.setStyle(NotificationCompat.BigTextStyle(builder)
                .bigText(mContentText))

            val intent = Intent(applicationContext, WeatherContentsActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK opens the activity in a fresh task, clearing any
            // task already holding it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            //notifyClickType 값으로 알림 종류를 구분
            intent.putExtra("notifyClickType", 4)
            // FLAG_UPDATE_CURRENT makes an existing pending intent with this request code take the
            // new extras. Apps targeting API 31 and above must also pass an explicit mutability
            // flag.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 947356, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            builder.setContentIntent(pendingIntent)

            val notification = builder.build()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //api26 미만에서만 기본 알림음 설정
                notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
            }
            // The id is fixed, so a new umbrella notification replaces one still on screen instead
            // of adding a second.
            mNotificationManager.notify(947355, notification)
        }

    }
    override suspend fun doWork(): Result {
        // Falls back to the literal key "curPlaceKey" when no screen place key is stored.
        val placeKey = repository.screenPlaceKey ?: "curPlaceKey"

        LogUtil.e("WeatherLibrary", "UmbrellaNotificationWork > doWork : $placeKey")
        try {
            // Keeps the database, package manager and notification calls off the main thread. An
            // exception escaping showUmbrellaNotification leads to a retry, while early returns
            // count as success.
            withContext(Dispatchers.IO) {
                showUmbrellaNotification(placeKey)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return Result.retry()
        }

        return Result.success()
    }
}
