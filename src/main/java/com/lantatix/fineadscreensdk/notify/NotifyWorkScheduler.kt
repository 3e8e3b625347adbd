/*
 * Schedules one-shot WorkManager jobs that fire at a daily hour and minute for each notify item a
 * subclass supplies. checkNotifyList reads the items from getNotifyList. It cancels the tagged
 * work for each switched-off item, and for each switched-on one it enqueues only when no
 * unfinished work carries its tag. Enqueuing packs placeKey, hour and minute into the request's
 * input data and delays the request until the next occurrence of that time plus a random 1–30 s.
 * It also tags the request with the item's notifyTag, the same tag the check and cancel paths look
 * up, while the worker builder itself comes from the subclass.
 */
package com.lantatix.fineadscreensdk.notify

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.NotifyItem
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.nextInt

abstract class NotifyWorkScheduler {

    /**
     * Returns the milliseconds until the next hour:minute, today or, if that moment has already
     * passed, tomorrow. Example: at 21:30 a target of 08:00 lies before now, so 24 h are added and
     * the delay is about 10.5 h plus the random jitter.
     */
    fun computeDelayMillis(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }

        if (target.before(now)) {
            target.add(Calendar.HOUR_OF_DAY, 24)
        }

        var iRandom = Random.nextInt(1000..30000) // 1초부터 30초 사이의 정수
        return (target.timeInMillis - now.timeInMillis) + iRandom
    }

    fun checkNotifyList(context: Context) {

        val notifyList = getNotifyList(context)
        for (notifyItem in notifyList) {
            if (notifyItem.isOn) {
                // Work is enqueued only when every work with this tag has finished. `all` is true on
                // an empty list, so a tag with no work yet also gets scheduled. The observer looks
                // once and removes itself: the work re-arms the next day on its own, and a later
                // cancel (also "finished") or a later call must not enqueue it again.
                val workInfos = WorkManager.getInstance(context).getWorkInfosByTagLiveData(notifyItem.notifyTag)
                workInfos.observeForever(object : Observer<List<WorkInfo>> {
                    override fun onChanged(value: List<WorkInfo>) {
                        workInfos.removeObserver(this)
                        val allFinished = value.all { workInfo -> workInfo.state.isFinished }
                        if (allFinished) {
                            enqueueWorkManager(context, NotifyItem(notifyItem.id, notifyItem.placeKey, notifyItem.hour, notifyItem.minute, true))
                        }
                    }
                })
            } else {
                WorkManager.getInstance(context).cancelAllWorkByTag(notifyItem.notifyTag)
            }
        }

    }
    /**
     * Called once per enqueued item, after which that item's delay, data and tag are set on the
     * result, so each call must return a new builder.
     */
    abstract fun getOneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder

    fun enqueueWorkManager(
        context: Context,
        notifyItem: NotifyItem
    ){
        val workItems = ArrayList<NotifyItem>()
        workItems.add(notifyItem)
        enqueueWorkManager(context, workItems)
    }
    fun enqueueWorkManager(
        context: Context,
        notifyItems: ArrayList<NotifyItem>
    ){
        for (item in notifyItems) {
            // Each item is enqueued inside its own try, so a failure on one is logged and the
            // remaining items are still scheduled.
            try {
                val inputData = Data.Builder()
                    .putString("placeKey", item.placeKey)
                    .putInt("hour", item.hour)
                    .putInt("minute", item.minute)
                    .build()

                val notificationWork = getOneTimeWorkRequestBuilder()
                notificationWork.setInitialDelay(computeDelayMillis(item.hour, item.minute),
                    TimeUnit.MILLISECONDS)
                notificationWork.setInputData(inputData)
                notificationWork.addTag(item.notifyTag)

                val workRequest = notificationWork.build()
                WorkManager.getInstance(context).enqueue(workRequest)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

    }

    abstract fun getNotifyList(context: Context): List<NotifyItem>
}
