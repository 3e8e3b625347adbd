/*
 * Declares the Room queries on battery_history: read every row, read one date's usage, and add
 * usage to a date in a single INSERT OR REPLACE.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryHistoryData

@Dao
interface BatteryHistoryDao {

    @Query("SELECT * FROM battery_history")
    fun getAll(): List<BatteryHistoryData>

    /**
     * Dates are matched with LIKE, so % or _ in the argument act as wildcards.
     */
    @Query("SELECT battery_usage FROM battery_history WHERE date like :date")
    fun getBatteryUsage(date: String): Int

    // Adds the usage to the value already stored for the date, starting from 0
    @Query("INSERT OR REPLACE INTO battery_history (date, battery_usage)\n" +
            "VALUES(:date, IFNULL((SELECT battery_usage from battery_history WHERE date like :date), 0) + :batteryUsage)")
    fun updateBatteryHistory(date: String, batteryUsage: Int)
}
