/*
 * Whole hours and leftover minutes produced by BatteryStatusData.getBatteryTimeData for text
 * formatting.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.data

data class BatteryTimeData(
    val hour: Int,
    val minute: Int
)
