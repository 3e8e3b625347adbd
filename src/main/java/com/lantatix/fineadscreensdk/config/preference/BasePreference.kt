/*
 * Gives typed get and set over the shared BasePrefUtil singleton and picks the String, Int,
 * Boolean or Long accessor from the reified type argument. Because prefUtil is one process-wide
 * instance, every BasePreference shares the same caches.
 */
package com.lantatix.fineadscreensdk.config.preference

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BasePreference(private val context: Context) {

    val prefUtil = BasePrefUtil.getInstance(context.applicationContext)
    val mainScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * A default of the wrong runtime type becomes null, -1, false or -1L. Any other T returns null
     * without touching storage; for example, getPref<Double>(k, 1.0) gives null.
     */
    inline fun <reified T> getPref(key: String, defValue: T): T? {
        val value: Any? = when (T::class) {
            String::class -> prefUtil.getString(
                key,
                if (defValue is String) defValue else null
            )

            Int::class -> prefUtil.getInt(key, if (defValue is Int) defValue else -1)
            Boolean::class -> prefUtil.getBoolean(
                key,
                if (defValue is Boolean) defValue else false
            )

            Long::class -> prefUtil.getLong(key, if (defValue is Long) defValue else -1L)
            else -> null
        }
        return value as T?
    }

    /**
     * Nothing is written when the value is null, does not match the chosen type, or T is outside
     * the four supported types.
     */
    inline fun <reified T> setPref(key: String, value: T) {
        when (T::class) {
            String::class ->
                (value as? String)?.let {
                    prefUtil.setString(
                        key, it
                    )
                }

            Int::class ->
                (value as? Int)?.let { prefUtil.setInt(key, it) }

            Boolean::class ->
                (value as? Boolean)?.let {
                    prefUtil.setBoolean(
                        key, it
                    )
                }

            Long::class ->
                (value as? Long)?.let { prefUtil.setLong(key, it) }
        }
    }

}
