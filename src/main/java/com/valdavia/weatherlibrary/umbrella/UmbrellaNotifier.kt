/*
 * Schedules a single umbrella notification through WorkManager. enqueueWorkManager first cancels
 * any pending work tagged "umbrellaNotification". It then asks getDelayUntilNotify for the
 * milliseconds remaining until the given notify time, and enqueues UmbrellaNotificationWork with
 * that delay only when the delay is positive. A time already past is moved one minute ahead, while
 * an unparseable time yields 0, so nothing new is scheduled.
 */
package com.valdavia.weatherlibrary.umbrella

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lantatix.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class UmbrellaNotifier {

    /**
     * notiTime 까지 남은시간 계산하기
     */
    fun getDelayUntilNotify(notifyTime: String): Long {
        return try {
            // Expects a 12-digit year, month, day, hour, minute string, read in the device's
            // default locale and time zone.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
            val certainTime: Date? = dateFormat.parse(notifyTime)
            var tempTime = 0L
            certainTime?.let { date ->
                val diff = date.time - System.currentTimeMillis()
                tempTime = diff
                LogUtil.e("WeatherLibrary", "UmbrellaNotificationManger > getCertainTime > $tempTime")
                // 이미 지난 시간이면 1분 뒤에 알림
                if(tempTime < 0) {
                    // A notify time 5 seconds past gives a diff of -5000, which is replaced with
                    // 60000 ms.
                    tempTime = 60 * 1000L
                }
                return tempTime
            }
            // Reached only when parse returns null; 0 tells the caller not to schedule.
            0
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return 0
        }
    }

    fun enqueueWorkManager(context: Context, notifyTime: String) {
        try {
            LogUtil.e("WeatherLibrary", "UmbrellaNotificationManger > enqueueWorkManager")
            val workManager = WorkManager.getInstance(context)
            // Cancelling before the delay is computed keeps at most one request under this tag,
            // and a bad time still clears the old one.
            workManager.cancelAllWorkByTag("umbrellaNotification")

            val delayTime = getDelayUntilNotify(notifyTime)
            if (delayTime > 0) {
                val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(UmbrellaNotificationWork::class.java)
                    .setInitialDelay(delayTime, TimeUnit.MILLISECONDS)
                    .addTag("umbrellaNotification")
                    .build()
                WorkManager.getInstance(context).enqueue(workRequest)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
