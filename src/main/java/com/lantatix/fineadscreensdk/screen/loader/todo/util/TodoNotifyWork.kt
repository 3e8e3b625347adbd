package com.lantatix.fineadscreensdk.screen.loader.todo.util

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
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

/**
 * 할일 알림을 전송하는 Work Manager
 */
class TodoNotifyWork(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    /**
     * Filled from input data inside doWork and read by showNotification; mContentId keeps -1 when
     * the id key is missing.
     */
    var mContentTitle: String? = null
    var mContentText: String ?= null
    var mContentId: Long = -1
    var mChannelId: String? = null

    // 알림 체크 데이터베이스
    private val notifyChecker = TodoDatabase.getInstance(context)

    /**
     * Assigned only in doWork's active branch, before showNotification runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mNotificationManager: NotificationManager

    /**
     * Work Manager 실행
     * @return Work.Result
     */
    override suspend fun doWork(): Result {
        var activateNotify = false
        try {
            mContentId = inputData.getLong("id", -1)
            val todoTitle = inputData.getString("todoTitle")
            mChannelId = channelIdForViewType(inputData.getInt("viewType", -1))
            // Hour and minute are joined without padding: hour 9 and minute 5 give "9:5", and
            // missing keys give "-1:-1".
            val notifyTime = "${inputData.getInt("hour", -1)}:${inputData.getInt("minute", -1)}"
            // This one check decides both whether a notification is posted and whether the next
            // reminder is queued.
            activateNotify = notifyChecker.checkActivateNotify(mContentId, todoTitle, notifyTime)
            if(activateNotify){
                /**
                 * 1.삭제되지 않았음
                 * 2.알림 비활성화 아님
                 * 3.알림시간이 같음
                 */
                mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mContentTitle = inputData.getString("notifyTitle")
                mContentText = todoTitle
                showNotification()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // The retried run enqueues the next occurrence, so this one must not.
            activateNotify = false
            // WorkManager runs the job again later with the same input data.
            return Result.retry()
        } finally {
            // Only a run that passed the check and did not fail enqueues the next occurrence.
            if(activateNotify){
                // 다음 번 알림을 enqueue
                val nextItem = TodoCalendarHelper.getTodoNotifyItem(applicationContext, inputData.getLong("id", -1), true)
                NotifyScheduler().enqueueWorkManager(applicationContext, nextItem)
            }
        }

        return Result.success()
    }

    /**
     * 타입에 따른 채널을 구분
     * 기본 할일/D-day/반복설정 따로 ...
     */
    private fun channelIdForViewType(viewType: Int): String {
        // Unlisted view types, including the -1 default, map to an empty channel id; for example,
        // viewType 2 gives "".
        return when (viewType) {
            0 -> {
                "CHANNEL_NOTIFY_TODO"
            }
            1 -> {
                "CHANNEL_NOTIFY_DDAY"
            }
            9 -> {
                "CHANNEL_NOTIFY_SPECIFY_DATE"
            }
            3 -> {
                "CHANNEL_NOTIFY_REPEAT"
            }
            else -> {""}
        }
    }

    /**
     * 채널의 NotificationBuilder 를 생성
     * @param context Context
     * @return NotificationCompat.Builder
     */
    private fun createNotificationBuilder(context: Context): NotificationCompat.Builder? {
        // Stays null when mChannelId is null on Oreo or later, or when creation throws;
        // showNotification then posts nothing.
        var builder: NotificationCompat.Builder? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0(Oreo)
                mChannelId?.let {
                    // The channel takes the app's label as its name and uses default importance.
                    // It is created on every run, and creating an existing channel id does not
                    // reset settings the user has changed.
                    builder = NotificationCompat.Builder(context, it)

                    //channel 설정
                    val channel = NotificationChannel(it, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_DEFAULT)
                    channel.setShowBadge(false)
                    channel.enableVibration(true)

                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                    mNotificationManager.createNotificationChannel(channel)
                }
            } else {
                // Below Oreo there is no channel; sound is added later through
                // Notification.defaults in showNotification.
                builder = NotificationCompat.Builder(context)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return builder
    }

    /**
     * 실제 알림 전송
     */
    private fun showNotification(){
        val builder = createNotificationBuilder(applicationContext)
        if(builder != null) {
            builder.setAutoCancel(true)
            builder.setOngoing(false)
            builder.setGroup("notifyGroupTodo")
            builder.setGroupSummary(false)
            builder.setSmallIcon(R.drawable.fassdk_todo_statusbar_icon)
            builder.setContentTitle(mContentTitle)
            builder.setContentText(mContentText)
            builder.setStyle(NotificationCompat.BigTextStyle(builder).bigText(mContentText))
            val intent = Intent(applicationContext, TodoDetailActivity::class.java)
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, and
            // CLEAR_TASK makes the detail screen the only activity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("notifyTodoPrimaryKey", mContentId)
            // toInt keeps only the low 32 bits of the millisecond clock, so the value may be
            // negative. It serves as both the request code and the notification id, so reminders
            // posted at different milliseconds get separate PendingIntents and notifications
            // instead of replacing one another.
            val intentId = System.currentTimeMillis().toInt()
            // From Android 12 a PendingIntent must state its mutability, so that branch passes
            // FLAG_MUTABLE; older versions use FLAG_UPDATE_CURRENT.
            val pIntent: PendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        applicationContext,
                        intentId,
                        intent,
                        PendingIntent.FLAG_MUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        applicationContext,
                        intentId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            builder.setContentIntent(pIntent)

            val notification: Notification = builder.build()
            // On Oreo and later the channel's sound applies, so the default-sound bit is added
            // only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
            }
            // Logged in its own try, so an analytics failure does not stop the notification.
            try{
                FirebaseAnalyticsHelper.getInstance(applicationContext).writeLog("\uccab\ud654\uba74_\ud560\uc77c_\uc54c\ub9bc\ucd94\uac00_\ub178\ud2f0\uc804\uc1a1")
            }catch(e: Exception){
                LogUtil.printStackTrace(e)
            }
            mNotificationManager.notify(intentId, notification)
        }
    }
}
