/*
 * Tracks battery drain with one app-wide receiver that registers itself when created. Each
 * battery-changed broadcast refreshes the current snapshot, updates a notification, and compares
 * the new level with the previous snapshot. A drop in level is added to today's total in the
 * battery history database. The previous snapshot is rebuilt from the current one's toString text
 * with Gson.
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

class BatteryStatusReceiver(private val context: Context) : BroadcastReceiver() {

    private val tag = BatteryStatusReceiver::class.java.simpleName
    var batteryStatusData: BatteryStatusData = BatteryStatusData()
        private set
    private var previousStatus: BatteryStatusData? = null

    fun saveBatteryUsage() {
        try {
            // Nothing is recorded while previousStatus is null, which is the case on the first
            // call.
            previousStatus?.let { old ->
                batteryStatusData.let { current ->
                    val changedLevel = old.batteryLevel - current.batteryLevel
                    if (changedLevel > 0) {
                        val today = SimpleDateFormat("yyyy-MM-dd", CommonUtil.getLocale(context)).format(Calendar.getInstance().timeInMillis)
                        BatteryHistoryDB.getInstance(context).batteryHistoryDao().updateBatteryHistory(today, changedLevel)
                    }
                    LogUtil.e(tag, "changedLevel : $changedLevel")
                }
            }
            // Runs even when nothing was saved, so every broadcast becomes the baseline for the
            // next comparison.
            previousStatus = Gson().fromJson(batteryStatusData.toString(), BatteryStatusData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The snapshot must be refreshed before saveBatteryUsage compares it with the previous one.
     */
    override fun onReceive(context: Context, intent: Intent) {
        batteryStatusData = BatteryStatusManager.getInstance(context).getBatteryData(intent)
        TNotificationManager.updateNotification(context)
        saveBatteryUsage()
    }

    fun registerBatteryReceiver(context: Context) {
        // When isIntentRegistered reports true, this call unregisters instead of registering.
        if (isIntentRegistered(context)) {
            unregisterBatteryReceiver(context)
        } else {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }
            // ACTION_BATTERY_CHANGED is sticky, so the latest battery state arrives right after
            // registration and sets the first baseline.
            context.registerReceiver(this, intentFilter)
        }
    }

    fun unregisterBatteryReceiver(context: Context) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here.
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun isIntentRegistered(context: Context): Boolean {
        val intent = Intent(context, BatteryStatusReceiver::class.java)
        return PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_NO_CREATE
        ) != null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BatteryStatusReceiver? = null

        @JvmStatic
        fun getInstance(context: Context): BatteryStatusReceiver {
            return instance ?: synchronized(this) {
                instance ?: BatteryStatusReceiver(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Runs after the property initialisers above, so registration starts with the default snapshot
     * and a null previousStatus.
     */
    init {
        registerBatteryReceiver(context)
    }
}
