package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The optimizer's settings store: one text value per key in SQLite (optimizer.db, table
 * OPTIMIZER_SETTING).
 */
class OptimizerDb private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /** One stored setting. */
    class OptimizerDbData(val key: String, val value: String?)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (settingKey TEXT PRIMARY KEY, settingValue TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /** The stored setting, or null when the key was never set. */
    @Synchronized
    fun getValue(key: String?): OptimizerDbData? {
        if (key == null) return null
        readableDatabase.rawQuery("SELECT settingValue FROM $TABLE WHERE settingKey = ?", arrayOf(key)).use { c ->
            return if (c.moveToFirst()) OptimizerDbData(key, c.getString(0)) else null
        }
    }

    /** Stores (or replaces) the value of the key. */
    @Synchronized
    fun setValue(key: String, value: String?) {
        val values = ContentValues().apply {
            put("settingKey", key)
            put("settingValue", value)
        }
        writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        private const val DB_NAME = "optimizer.db"
        private const val DB_VERSION = 1
        private const val TABLE = "OPTIMIZER_SETTING"

        @Volatile
        private var instance: OptimizerDb? = null

        @JvmStatic
        fun getInstance(context: Context): OptimizerDb =
            instance ?: synchronized(this) {
                instance ?: OptimizerDb(context.applicationContext).also { instance = it }
            }
    }
}
