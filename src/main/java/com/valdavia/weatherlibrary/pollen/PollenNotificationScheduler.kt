package com.valdavia.weatherlibrary.pollen

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.WeatherUtil

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.random.Random

/**
 * Delay in seconds up to about 6:00 local time plus a random 0 to 3599 seconds, so enqueued
 * notifications don't all fire at the same moment.
 */
class PollenNotificationScheduler {
    // 다음 오전 6시까지 남은 시간(초)에 1시간 내의 랜덤 초를 더해서 반환한다.
    fun calculateNotificationDelay(): Long {
        //1. Random 값 만들기 :  1시간 내에서 Random 값 생성 ( 1시간 (3600초) 내에서 랜덤 초 생성)
        val random = Random.nextLong(3600)

        //2. 오전 6시 기준으로 딜레이 계산
        val targetCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 6)  //오전 6시
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        //3. 현재 시간 (구동 시점)
        val currentCalendar = Calendar.getInstance()

        //4. 6시 기준으로 몇초가 남았는지 계산
        var delta = targetCalendar.timeInMillis - currentCalendar.timeInMillis //6시와 현재 시각의 시간차(단위 - 1000분의 1 )
        val currentDate = currentCalendar.time
        val targetDate = targetCalendar.time
        //현재 시각이 6시 이전이면 오늘 6시 기준으로
        //현재 시간이 6시 이후면 다음날 6시 기준으로
        if (!currentDate.before(targetDate) && currentDate != targetDate) {
            // Only when now is past 6:00. Adding a day through Calendar also rolls over month and
            // year ends.
            targetCalendar.add(Calendar.DAY_OF_MONTH, 1)  //다음날 6시
            delta = targetCalendar.timeInMillis - currentCalendar.timeInMillis
        }
        // At 22:00 the delta is 8 hours, or 28800 seconds, so the result is 28800 to 32399.
        return (delta / 1000) + random //(밀리초 ->초) + random 값을 추가한다
    }

    fun enqueueWorkManager(context: Context){
        try {
            val workInfos = WorkManager.getInstance(context).getWorkInfosByTagLiveData("pollenNotification")
            // Context must be a LifecycleOwner. Otherwise the cast throws and the outer catch only
            // logs it.
            workInfos.observe(context as LifecycleOwner){ list->
                try {
                    //2. Pollen notify 체크 여부
                    if(WeatherUtil.getInstance().isPollenNotifyEnable(context)) {
                        // Enqueue only when no tagged work is still pending or running, so
                        // repeated calls don't stack notifications.
                        val isProgress = list != null && list.isNotEmpty() && list.any { !it.state.isFinished }
                        if (!isProgress) {
                            //WorkManager 등록 (background 에서 돌아가는 애들 등록)
                            WorkManager.getInstance(context).enqueue(
                                //PollenNotificationWork 는 알람을 주는데 필요한 작업을 한다.
                                OneTimeWorkRequestBuilder<PollenNotificationWork>()
                                    .setInitialDelay(
                                        calculateNotificationDelay(),
                                        TimeUnit.SECONDS
                                    )  //random
                                    .addTag("pollenNotification")
                                    .build()
                            )
                        }
                    }else{
                        WorkManager.getInstance(context).cancelAllWorkByTag("pollenNotification")
                    }
                }catch (e : Exception){
                    LogUtil.printStackTrace(e)
                }finally {
                    // Removed after the first delivery so the check runs once. The enqueue above
                    // does not trigger it again.
                    workInfos.removeObservers(context)
                }
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
