/*
 * Keeps a few optimizer settings in OptimizerDb, which stores every value as a string under a key.
 * Booleans are written as "TRUE" or "FALSE" and ints as decimal text. Reads fall back to the
 * caller's default when a value is missing or cannot be parsed. The properties bind fixed keys to
 * these typed getters and setters, and lastTab converts between an OptimizerTab and its stored
 * position through ModeNavigation. One shared instance comes from getInstance, and each accessor
 * is synchronized on that instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.content.Context
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.ModeNavigation
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerTab
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.util.LogUtil

/**
 * Stores optimizer settings in the optimizer database
 */
class OptimizerPreferences(context: Context) {
    private val appContext: Context = context
    private val resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    @Synchronized
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        val optimizerDbData: OptimizerDb.OptimizerDbData? =
            OptimizerDb.getInstance(appContext).getValue(key)
        var value = defValue
        if (null != optimizerDbData) {
            try {
                // Only the exact text "TRUE" reads as true. Any other stored text, such as "true"
                // or "yes", reads as false rather than as defValue.
                value = "TRUE" == optimizerDbData.value
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        return value
    }

    @Synchronized
    fun getInt(key: String?, defValue: Int): Int {
        val optimizerDbData = OptimizerDb.getInstance(appContext).getValue(key)
        var retValue = defValue
        try {
            // A missing row, a null value or non-numeric text makes the !! or toInt throw, and the
            // empty catch leaves retValue at defValue. For example, stored "abc" with defValue 0
            // returns 0.
            retValue = optimizerDbData!!.value!!.toInt()
        } catch (e: Exception) {
        }
        return retValue
    }

    @Synchronized
    fun putBoolean(key: String?, value: Boolean) {
        // A null or empty key is silently ignored, so nothing is stored.
        if (key != null && key.length >= 1) {
            OptimizerDb.getInstance(appContext).setValue(key, if (value) "TRUE" else "FALSE")
        }
    }

    @Synchronized
    fun putInt(key: String?, value: Int) {
        if (key != null && key.length >= 1) {
            // Stored as decimal text, for example 3 becomes "3", which getInt parses back.
            OptimizerDb.getInstance(appContext).setValue(key, "" + value)
        }
    }

    var lastTab: OptimizerTab
        get() {
            // With no stored position this reads 0, so ModeNavigation maps position 0 to the
            // initial tab.
            val position: Int = getInt(KEY_LAST_TAB_POSITION, 0)
            return ModeNavigation.getBottomNavigation(position)
        }
        set(navigationPosition) {
            val position = ModeNavigation.getBottomNavigationPosition(navigationPosition)
            putInt(KEY_LAST_TAB_POSITION, position)
        }
    var progressShapeMode: Int
        get() = getInt(KEY_PROGRESS_SHAPE_MODE, 0)
        set(mode) {
            putInt(KEY_PROGRESS_SHAPE_MODE, mode)
        }

    companion object {
        private const val KEY_SHOW_ONBOARDING = "KEY_SHOW_ONBOARDING"
        private const val KEY_LAST_TAB_POSITION = "KEY_LAST_TAB_POSITION"
        private const val KEY_PROGRESS_SHAPE_MODE = "KEY_PROGRESS_SHAPE_MODE"
        private var instance: OptimizerPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): OptimizerPreferences {
            // Locking on the class object means that when several threads make the first call at
            // once, only one instance is built. Storing the application context keeps the
            // singleton from holding the caller's Activity.
            synchronized(OptimizerPreferences::class.java) {
                if (null == instance) {
                    instance = OptimizerPreferences(context.applicationContext)
                }
            }
            return instance!!
        }
    }

    var showOnBoarding: Boolean
        get() = getBoolean(KEY_SHOW_ONBOARDING, true)
        set(v) {
            putBoolean(KEY_SHOW_ONBOARDING, v)
        }
}
