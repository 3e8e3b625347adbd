package com.lantatix.fineadscreensdk.screen.loader.todo.util

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.screen.loader.todo.data.NotifyItem
import com.lantatix.util.LogUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 할일 알림 스케줄러 (for Work Manager)
 */
class NotifyScheduler {
    /**
     * 현재시간과 파라미터로 들어온 시간(년/월...)과 비교하여 그 차이를 ms 단위로 반환.
     * 현재시간보다 이전 시간일 경우 -1을 반환한다.
     */
    private fun calculateDelayMillis(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        hour: Int,
        minute: Int
    ): Long {
        // Calendar.set takes a zero-based month, so a month value of 0 means January.
        val nowCal = Calendar.getInstance()
        val targetCal = Calendar.getInstance()
        // Seconds are zeroed, but milliseconds are kept from the current time, so the delay can be
        // off by less than a second.
        targetCal.set(year, month, dayOfMonth, hour, minute, 0)

        // 이전 시간대일 경우 -1
        if (targetCal.before(nowCal)) {
            return -1
        }
        return targetCal.timeInMillis - nowCal.timeInMillis
    }

    /**
     * Work Manager to Enqueue (단일 파라미터 설정)
     * @param context Context
     * @param notifyItem NotifyItem
     */
    fun enqueueWorkManager(
        context: Context,
        notifyItem: NotifyItem
    ) {
        // Wraps the single item so that both overloads share one scheduling path.
        val arr = arrayListOf(notifyItem)
        enqueueWorkManager(context, arr)
    }

    /**
     * Work Manager to Enqueue (배열 파라미터 설정)
     * @param context Context
     * @param notifyItems ArrayList<NotifyItem>
     */
    fun enqueueWorkManager(
        context: Context,
        notifyItems: ArrayList<NotifyItem>
    ) {
        for(item in notifyItems){
            // work Manager 처리
            try {
                val delay = calculateDelayMillis(item.year, item.month, item.dayOfMonth, item.hour, item.minute)
                // Past targets return -1 and are dropped without being enqueued.
                if(delay > -1){
                    val data = Data.Builder()
                        .putLong("id", item.id)
                        .putInt("year", item.year)
                        .putInt("month", item.month)
                        .putInt("dayOfMonth", item.dayOfMonth)
                        .putInt("hour", item.hour)
                        .putInt("minute", item.minute)
                        .putString("notifyTitle", item.notifyTitle)
                        .putString("todoTitle", item.todoTitle)
                        .putLong("regTime", item.regTime)
                        .putInt("viewType", item.viewType)
                        .build()
                    val notifyRequest = OneTimeWorkRequest.Builder(TodoNotifyWork::class.java)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .setInputData(data)
                        .addTag(item.notifyTag)
                        .build()
                    WorkManager.getInstance(context).enqueue(notifyRequest)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

}
