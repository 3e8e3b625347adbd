/*
 * Runs the battery optimization step. It gets a BatteryStatusManager through getInstance for the
 * given context and returns the Long that its optimizer call yields.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.content.Context
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager

class BatteryOptimizationTask(private val context: Context) {
    suspend fun run(): Long {
        val batteryStatusManager = BatteryStatusManager.getInstance(context)
        return batteryStatusManager.optimizer()
    }
}
