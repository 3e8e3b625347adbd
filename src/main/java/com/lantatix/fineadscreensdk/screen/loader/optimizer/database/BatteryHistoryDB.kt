/*
 * Keeps one shared Room database of BatteryHistoryData rows, built on first request from the
 * application context, so every caller gets the same BatteryHistoryDao. The builder allows queries
 * on the main thread.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.database

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryHistoryData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.dao.BatteryHistoryDao

@Database(entities = [BatteryHistoryData::class], version = 1)
abstract class BatteryHistoryDB : RoomDatabase() {

    abstract fun batteryHistoryDao(): BatteryHistoryDao

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BatteryHistoryDB? = null

        @JvmStatic
        fun getInstance(context: Context): BatteryHistoryDB {
            // The volatile read skips the lock once the database exists, and the second check
            // inside synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    BatteryHistoryDB::class.java, "battery_history"
                )
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
