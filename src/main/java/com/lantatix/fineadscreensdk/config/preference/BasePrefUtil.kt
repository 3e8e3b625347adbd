/*
 * Keeps typed preference values in four in-memory maps, one per type, in front of PrefDB, which
 * stores every value as a string. A getter answers from its map when the key is present. Otherwise
 * it reads PrefDB, parses the text and caches the result. Setters update the map first and then
 * write the string form through. getInstance hands out one process-wide instance built on the
 * application context.
 */
package com.lantatix.fineadscreensdk.config.preference

import android.annotation.SuppressLint
import android.content.Context
import com.jalvano.feature.util.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BasePrefUtil(private val context: Context) {
    /**
     * These are read caches keyed by preference key. Once a key is present, its getter never reads
     * PrefDB for it again until a setter replaces the entry.
     */
    val intMap = mutableMapOf<String, Int>()
    val stringMap = mutableMapOf<String, String?>()
    val booleanMap = mutableMapOf<String, Boolean>()
    val longMap = mutableMapOf<String, Long>()

    val mainScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        // These are the stored forms of booleans. getBoolean treats any stored text other than
        // TRUE as false.
        const val TRUE = "TRUE"
        const val FALSE = "FALSE"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BasePrefUtil? = null

        @JvmStatic
        fun getInstance(context: Context): BasePrefUtil =
            instance ?: synchronized(this) {
                instance ?: BasePrefUtil(context.applicationContext).also {
                    instance = it
                }
            }

    }

    open fun getBoolean(key: String, defValue: Boolean): Boolean {
        var returnValue = defValue

        if (booleanMap.containsKey(key)) {
            booleanMap[key]?.let {
                returnValue = it
            }
        } else {
            val prefItem = PrefDB.getInstance(context).getValue(key)
            try {
                prefItem?.value?.let { data ->
                    returnValue = (TRUE == data)
                } ?: run {
                    returnValue = (defValue)
                }
                booleanMap[key] = (returnValue == true)
            } catch (e: Exception) {

                ErrorLogger.printStackTrace(e)
            }
        }
        return returnValue
    }

    open fun getInt(key: String, defValue: Int): Int {
        var returnValue = defValue

        if (intMap.containsKey(key)) {
            intMap[key]?.let {
                returnValue = it
            }
        } else {
            val prefItem = PrefDB.getInstance(context).getValue(key)
            try {
                // Non-numeric text makes toInt throw, so the catch leaves defValue and caches
                // nothing, and the next call reads PrefDB again. For example, stored "12" returns
                // and caches 12, while stored "x" returns defValue. getLong works the same way.
                prefItem?.value?.let {data ->
                    returnValue = data.toInt()
                } ?: run {
                    returnValue = (defValue)
                }
                intMap[key] = returnValue
            } catch (e: Exception) {
                ErrorLogger.printStackTrace(e)
            }
        }

        return returnValue
    }

    open fun getLong(key: String, defValue: Long): Long {
        var returnValue = defValue

        if (longMap.containsKey(key)) {
            longMap[key]?.let {
                returnValue = it
            }
        } else {
            val prefItem = PrefDB.getInstance(context).getValue(key)
            try {
                prefItem?.value?.let { data->
                    returnValue = data.toLong()
                } ?: run {
                    returnValue= (defValue)
                }
                longMap[key] = returnValue
            } catch (e: Exception) {
                ErrorLogger.printStackTrace(e)
            }
        }

        return returnValue
    }

    open fun getString(key: String, defValue: String?): String? {
        var returnValue: String? = defValue

        if (stringMap.containsKey(key)) {
            // A cached null counts as present, so this call returns its own defValue without
            // reading PrefDB.
            stringMap[key]?.let {
                returnValue = it
            }
        } else {

            val prefItem = PrefDB.getInstance(context).getValue(key)
            try {
                prefItem?.value?.let { data->
                    returnValue = data
                }
                stringMap[key] = returnValue
            } catch (e: Exception) {
                ErrorLogger.printStackTrace(e)
            }
        }

        return returnValue
    }

    open fun setBoolean(key: String?, value: Boolean) {
        // Null or empty keys are ignored. The map is updated before the PrefDB write, so getters
        // see the new value at once.
        key?.let {
            if (key.isNotEmpty()) {
                booleanMap[key] = value
                PrefDB.getInstance(context).setValue(key, if (value) TRUE else FALSE)
            }
        }
    }

    open fun setInt(key: String?, value: Int) {
        key?.let {
            if (key.isNotEmpty()) {
                intMap[key] = value
                PrefDB.getInstance(context).setValue(key, value.toString())
            }
        }
    }

    open fun setLong(key: String?, value: Long) {
        key?.let {
            if (key.isNotEmpty()) {
                longMap[key] = value
                PrefDB.getInstance(context).setValue(key, value.toString())
            }
        }
    }

    open fun setString(key: String?, value: String?) {
        key?.let {
            if (key.isNotEmpty()) {

                stringMap[key] = value
                // A null value is cached as null, so getString returns each caller's default for
                // this key.
                PrefDB.getInstance(context).setValue(key, value)

            }
        }
    }
}
