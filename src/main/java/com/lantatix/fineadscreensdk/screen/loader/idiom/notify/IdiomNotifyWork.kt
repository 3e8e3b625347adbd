/*
 * Background worker that shows one idiom notification at a scheduled time and then queues the same
 * time for the next day. doWork reads placeKey, hour and minute from the input data written by
 * NotifyWorkScheduler.enqueueWorkManager. On the IO dispatcher it picks an idiom from the source
 * named by placeKey, builds the title and text for a randomly chosen NotifyType, and posts the
 * notification. Rescheduling happens only if a matching row is still switched on in IdiomNotifyDB,
 * and any exception makes the whole run retry.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.annotation.ArrayRes
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.model.IdiomModel
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.InitialSoundUtil
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyPref
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui.IdiomNotifyEditFragment
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.data.NotifyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

class IdiomNotifyWork(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    enum class NotifyType{
        NORMAL, JAEUM
    }

    /**
     * Created on first use and reused for the rest of this worker's run.
     */
    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val idiomDatabase : IdiomDatabase by lazy {
        IdiomDatabase.getInstance(applicationContext)
    }
    /**
     * Sound and silence use separate channel ids because a channel's sound and vibration cannot be
     * changed once it exists, so switching the sound preference switches channels instead.
     */
    private fun getChannelId(isSound: Boolean): String{
        return if(isSound) "CHANNEL_NOTI_ALL"
        else "CHANNEL_NOTI_NONE"
    }

    @JvmName("idiomDatabaseOf")
    private fun getIdiomDatabase(): IdiomDatabase{
        return idiomDatabase
    }


    private fun createNotification(mContext: Context, isSound: Boolean): NotificationCompat.Builder? {
        var builder: NotificationCompat.Builder? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = getChannelId(isSound)
                builder = NotificationCompat.Builder(mContext, channelId)
                val notificationChannel = NotificationChannel(
                    channelId,
                    mContext.applicationInfo.loadLabel(mContext.packageManager), NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setShowBadge(false)
                if (channelId == "CHANNEL_NOTI_ALL") {
                    notificationChannel.enableVibration(true)
                    notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
                } else {
                    notificationChannel.enableVibration(false)
                    notificationChannel.setSound(null, null)
                }
                // Creating a channel that already exists keeps its existing sound and vibration,
                // so calling this on every run does not reset them.
                getNotificationManager().createNotificationChannel(notificationChannel)
            } else {
                builder = NotificationCompat.Builder(mContext)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return builder
    }

    override suspend fun doWork(): Result {
        try {
            val placeKey = inputData.getString("placeKey") ?: ""
            // -1 marks a missing value, and scheduleNextNotify then skips rescheduling.
            val hour = inputData.getInt("hour", -1)
            val minute = inputData.getInt("minute", -1)

            // Database reads run on the IO dispatcher. The notification is shown before
            // rescheduling, so if showing throws, no next-day work is queued and the retry repeats
            // both steps.
            withContext(Dispatchers.IO) {
                showIdiomNotification(placeKey = placeKey)
                scheduleNextNotify(placeKey, hour, minute)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return Result.retry()
        }
        return Result.success()
    }

    /**
     * Queues the same time for the next day while its row is still switched on.
     */
    private fun scheduleNextNotify(placeKey: String, hour: Int, minute: Int) {
        // Once no switched-on row has this placeKey, hour and minute, for example after the row
        // was edited or turned off, the daily chain ends.
        if (hour > -1 && minute > -1) {
            val isActive = IdiomNotifyDB.getInstance(applicationContext).idiomNotifyDao().getNotifyItemList()
                .any { it.isOn && it.placeKey == placeKey && it.hour == hour && it.minute == minute }
            if (isActive) {
                // enqueueWorkManager reads only placeKey, hour, minute and notifyTag from this
                // item.
                IdiomNotifyProvider().enqueueWorkManager(applicationContext, NotifyItem(-1, placeKey, hour, minute, true))
            }
        }
    }

    @JvmName("notificationManagerOf")
    private fun getNotificationManager(): NotificationManager{
        return notificationManager
    }

    private fun buildTitleText(notifyType: NotifyType, idiomModel: IdiomModel): String{
        when(notifyType){
            NotifyType.NORMAL ->{
                return getRandomStringFromArray(R.array.idiom_notify_title_type_normal)
            }
            NotifyType.JAEUM ->{
                // The chosen title string must hold one format placeholder, which receives the
                // characters of sound, each mapped through InitialSoundUtil.getInitialSound and
                // then joined, one per character of sound.
                val str = getRandomStringFromArray(R.array.idiom_notify_title_type_jaeum)

                val sound = idiomModel.sound
                val s = StringBuilder()
                for(i in sound.indices) {
                    val cho: Char = InitialSoundUtil.getInitialSound(sound[i])
                    s.append(cho.toString())
                }
                return String.format(str, s.toString())
            }
        }
    }

    private fun buildContentText(notifyType: NotifyType, idiomModel: IdiomModel): String{
        when(notifyType){
            NotifyType.NORMAL ->{
                // Produces sound, idiom and the localized suffix joined by single spaces.
                return idiomModel.sound + " " + idiomModel.idiom + " "+ applicationContext.getString(R.string.idiom_notify_show_mean)
            }
            NotifyType.JAEUM ->{
                return getRandomStringFromArray(R.array.idiom_notify_text_type_jaeum)
            }
        }
    }
    private fun pickNotifyType(): NotifyType {
        // Math.random() is in [0,1), so the value is in [0,100). Below 30 gives NORMAL (about 30%
        // of runs, e.g. 29.9), while 30.0 and up gives JAEUM.
        val randomPercentage = Math.random() * 100
        LogUtil.e(TAG, "randomPercentage : $randomPercentage")
        return when{
            randomPercentage < 30  -> NotifyType.NORMAL
            else -> NotifyType.JAEUM
        }
    }
    /**
     * Returns a uniformly chosen element, or null for an empty list, which makes
     * showIdiomNotification post nothing.
     */
    private fun pickRandomModel(list: List<IdiomModel>): IdiomModel? {
        if(list.isNotEmpty()){
            val index = Random.nextInt(0, list.size)
            return list[index]
        }
        return null
    }
    private fun getRandomStringFromArray(@ArrayRes res: Int): String {
        val stringArray = applicationContext.resources.getStringArray(res)
        // nextInt throws on an empty array, which doWork turns into a retry.
        val index = Random.nextInt(0, stringArray.size)
        return stringArray[index]
    }


    private fun showIdiomNotification(placeKey: String) {
        // placeKey is matched against the names of IdiomNotifyEditFragment.NotifyType, and an
        // unknown key gives null and no notification.
        val idiomModel = if(placeKey == IdiomNotifyEditFragment.NotifyType.ALL.toString()){
            val list = getIdiomDatabase().randomData
            // For ALL only the first row of randomData is used, and an empty result gives null.
            list.firstOrNull()
        }else if(placeKey == IdiomNotifyEditFragment.NotifyType.SELECTED.toString()) {
            // An empty list gives no notification.
            val listSize = getIdiomDatabase().listSize
            if (listSize > 0) {
                val nextInt = Random.nextInt(0, listSize)
                getIdiomDatabase().getData(getIdiomDatabase().getIdFromPosition(nextInt))
            } else {
                null
            }
        }else if(placeKey == IdiomNotifyEditFragment.NotifyType.FAVORITE.toString()){
            val list = getIdiomDatabase().loadBookmarkList()
            pickRandomModel(list)
        }else if(placeKey == IdiomNotifyEditFragment.NotifyType.WRONG.toString()){
            val list = getIdiomDatabase().getAllDataFromCategory(10000)
            pickRandomModel(list)
        }else {
            null
        }

        LogUtil.e(TAG, "idiomModel : $idiomModel listType : $placeKey")
        // A model with id -1 is treated the same as no model.
        if(idiomModel == null || idiomModel.id == -1){
            return
        }


        val notifyType = pickNotifyType()
        val titleText = buildTitleText(notifyType, idiomModel)
        val contentText = buildContentText(notifyType, idiomModel)
        val isSound = IdiomNotifyPref.getInstance(applicationContext).isSound

        val builder = createNotification(applicationContext, isSound)
        if(builder != null){
            builder.setAutoCancel(true)
            builder.setOngoing(false)
            builder.setGroup("notifyGroupBar")
            builder.setGroupSummary(false)

            builder.setSmallIcon(R.drawable.fassdk_idiom_statusbar_icon)
            builder.setContentTitle(titleText)
            builder.setContentText(contentText)

            val intent = IdiomDetailsActivity.getIntent(applicationContext, idiomModel, null, 0, true, false)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so a tap opens the idiom from the latest notification.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )


            val notification: Notification = builder.build()
            // Before Android O there are no channels, so sound is added through the notification's
            // default flags instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(isSound){
                    notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
                }
            }

            // A fixed notification id means each new idiom replaces the previous one rather than
            // stacking.
            getNotificationManager().notify(TNotificationManager.NOTI_IDIOM_NOTIFY, notification)
        }
    }

    companion object {
        private val TAG = IdiomNotifyWork::class.java.simpleName
    }
}
