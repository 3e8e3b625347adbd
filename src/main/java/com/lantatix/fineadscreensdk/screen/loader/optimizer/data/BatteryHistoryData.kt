/*
 * Room entity for table battery_history, keyed by a date string, so each date holds one
 * battery_usage integer.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "battery_history")
data class BatteryHistoryData(
    @PrimaryKey val date: String,
    @ColumnInfo(name = "battery_usage") val batteryUsage: Int
)
