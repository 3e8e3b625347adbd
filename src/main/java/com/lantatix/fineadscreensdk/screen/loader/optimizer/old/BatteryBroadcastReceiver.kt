/*
 * Keeps one app-wide receiver that tracks battery broadcasts and records how far the level drops
 * each day. getInstance builds it lazily from the application context, and construction registers
 * it for ACTION_BATTERY_CHANGED. Each broadcast replaces currentStatus through
 * BatteryStatusManager and refreshes the notification. recordBatteryChange then compares
 * currentStatus with the previous reading and stores any drop. previousStatus is shared state
 * between calls and is null until the first reading.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.old

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.BatteryHistoryDB
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.TNotificationManager
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 배터리 정보를 받아와 데이터 업데이트를 진행하는 브로드캐스트 리시버
 * 배터리 정보 업데이트가 될때마다 새로운 정보로 업데이트 한다.
 */
class BatteryBroadcastReceiver(private val context: Context) : BroadcastReceiver() {
    companion object {
        /**
         * The held context is the application context, so the static reference does not pin an
         * activity.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BatteryBroadcastReceiver? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: BatteryBroadcastReceiver(context.applicationContext).also {
                instance = it
            }
        }
    }

    private val tag = BatteryBroadcastReceiver::class.java.simpleName
    private var currentStatus = BatteryStatusData()
    private var previousStatus: BatteryStatusData? = null

    init {
        registerBatteryReceiver(context)
    }

    fun getBatteryStatusData(): BatteryStatusData {
        return currentStatus
    }

    /**
     * 배터리 레벨이 낮아졌을 때 변경된 레벨을 저장한다.
     */
    fun recordBatteryChange() {
        // Works out the drop as previous minus current, so 80 then 78 gives 2, which is added to
        // today's yyyy-MM-dd history row. A rise, such as while charging, gives a negative value
        // and is not stored.
        try {
            if (previousStatus != null) {
                val changedLevel = previousStatus!!.batteryLevel - currentStatus.batteryLevel

                if (changedLevel > 0) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd", CommonUtil.getLocale(context))
                    val date = sdf.format(Calendar.getInstance().timeInMillis)
                    val batteryHistoryDao =
                        BatteryHistoryDB.getInstance(context).batteryHistoryDao()
                    batteryHistoryDao.updateBatteryHistory(date, changedLevel)
                }

                LogUtil.e(tag, "changedLevel : " + changedLevel)
            }
            // This becomes the baseline for the next broadcast; on the first broadcast only the
            // baseline is set. It is a new object parsed from currentStatus.toString() with Gson.
            previousStatus = Gson().fromJson(currentStatus.toString(), BatteryStatusData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        currentStatus = BatteryStatusManager.getInstance(context).getBatteryData(intent)
        TNotificationManager.updateNotification(context)
        recordBatteryChange()
    }

    fun registerBatteryReceiver(context: Context) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. In that case the
        // receiver registers itself dynamically; otherwise it unregisters instead.
        val pendingIntent = PendingIntent
            .getBroadcast(context, 0, Intent(context, BatteryBroadcastReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        if (pendingIntent == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            context.registerReceiver(this@BatteryBroadcastReceiver, intentFilter)
        } else {
            unregisterBatteryReceiver(context)
        }
    }

    fun unregisterBatteryReceiver(context: Context) {
        try {
            context.unregisterReceiver(this@BatteryBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
