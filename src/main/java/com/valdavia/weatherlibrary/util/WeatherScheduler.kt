/*
 * Schedules the daily life-notification work through WorkManager. getDelaySeconds computes the
 * wait until the next 07:00 or 20:00 local time plus a random offset under an hour.
 * enqueueWorkManager uses that delay to queue a one-time LifeNotificationWork tagged
 * "lifeNotification" when none is pending. It cancels that tag instead when the current location
 * is not in Asia/Seoul or the notification preference is off.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.util.LogUtil
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WeatherScheduler {
    /**
     * Picks the next boundary among today's 07:00, today's 20:00 and tomorrow's 07:00. At 06:30
     * the delay is 1,800 s, at 13:00 it is 25,200 s, and at 21:00 it is 36,000 s, each plus
     * 0-3,599 s from nextLong(3600). The Calendar branch computes the same values below API 26,
     * where java.time is not available.
     */
    fun getDelaySeconds(): Long {
        val randomSeed = kotlin.random.Random.Default.nextLong(3600)

        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val dateStart = ZonedDateTime.of(LocalDate.now(), LocalTime.of(7, 0, 0), ZoneId.systemDefault())
            val dateEnd = ZonedDateTime.of(LocalDate.now(), LocalTime.of(20, 0, 0), ZoneId.systemDefault())
            val currentDate = ZonedDateTime.now()

            when {
                currentDate.isBefore(dateStart) || currentDate.isEqual(dateStart) -> {
                    (dateStart.toEpochSecond() - currentDate.toEpochSecond()) + randomSeed
                }
                currentDate.isBefore(dateEnd) || currentDate.isEqual(dateEnd) -> {
                    (dateEnd.toEpochSecond() - currentDate.toEpochSecond()) + randomSeed
                }
                else -> {
                    (dateStart.plusDays(1).toEpochSecond() - currentDate.toEpochSecond()) + randomSeed
                }
            }

        }else{
            val dateStart = Calendar.getInstance()
            dateStart.set(Calendar.HOUR_OF_DAY, 7)
            dateStart.set(Calendar.MINUTE, 0)
            dateStart.set(Calendar.SECOND, 0)

            val dateEnd = Calendar.getInstance()
            dateEnd.set(Calendar.HOUR_OF_DAY, 20)
            dateEnd.set(Calendar.MINUTE, 0)
            dateEnd.set(Calendar.SECOND, 0)

            val currentDate = Calendar.getInstance()

            when {
                currentDate.time.before(dateStart.time) || currentDate.time.equals(dateStart.time) -> {
                    ((dateStart.timeInMillis - currentDate.timeInMillis) / 1000) + randomSeed
                }
                currentDate.time.before(dateEnd.time) || currentDate.time.equals(dateEnd.time) -> {
                    ((dateEnd.timeInMillis - currentDate.timeInMillis)/1000) + randomSeed
                }
                else -> {
                    // Adding a day moves the target to tomorrow's 07:00 once today's 20:00 has
                    // passed.
                    dateStart.add(Calendar.DAY_OF_MONTH, 1)
                    ((dateStart.timeInMillis - currentDate.timeInMillis)/1000) + randomSeed
                }
            }
        }
    }

    /**
     * Runs only when SdkPackageInfo reports this as the first screen weather app. The context must
     * be a LifecycleOwner; otherwise the cast throws and the outer catch logs it with nothing
     * scheduled. The observer handles one emission and then removes every observer from that
     * LiveData in finally, so each call makes a single decision.
     */
    fun enqueueWorkManager(context: Context) {
        try {
            if (SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp() == false) {
                return
            }
            val workManagerListener =
                WorkManager.getInstance(context).getWorkInfosByTagLiveData("lifeNotification")
            val owner: LifecycleOwner = (context as LifecycleOwner)
            workManagerListener.observe(owner) { workInfoList: List<WorkInfo>? ->

                try {
                    // The preference flag defaults to true, so only an explicit false, or a
                    // non-Seoul current location, cancels every work item tagged
                    // "lifeNotification".
                    if (WeatherUtil.getInstance().checkCurrentLocationTimeZone(context, "Asia/Seoul") == false
                        || WeatherPreferences.getInstance(context).preferences.getBoolean("생활_알림_활성화", true) == false) {

                        WorkManager.getInstance(context).cancelAllWorkByTag("lifeNotification")
                        return@observe
                    }
                    // The condition is true for a null list or when all tagged work has finished,
                    // for example a single SUCCEEDED entry. One ENQUEUED or RUNNING entry skips
                    // enqueuing, so each call adds at most one work item.
                    if (workInfoList?.none { !it.state.isFinished} != false) {

                        // 실행 중이거나 대기 중인 작업이 없으면 다음 알림 시각에 맞춰 작업을 예약한다.
                        WorkManager.getInstance(context).also {
                            val dailyCycleJob = OneTimeWorkRequest.Builder(LifeNotificationWork::class.java)

                            val delaySeconds = getDelaySeconds()
                            dailyCycleJob.setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                            dailyCycleJob.addTag("lifeNotification")

                            it.enqueue(dailyCycleJob.build())
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                } finally {
                    workManagerListener.removeObservers(owner)
                }
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

}
