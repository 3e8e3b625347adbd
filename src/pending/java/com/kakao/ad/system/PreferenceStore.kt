/*
 * Thin wrapper over the default SharedPreferences of the application context; the instance is
 * fetched when the object is first touched, so AppContextHolder.context must already be set by
 * then.
 */
package com.kakao.ad.system

import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceStore {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /**
     * apply() writes asynchronously, so the value is visible to readers at once but may not be on
     * disk yet.
     */
    fun putBoolean(key: String, value: Boolean) = with(preferences.edit()) {
        putBoolean(key, value)
        apply()
    }

    fun putLong(key: String, value: Long) = with(preferences.edit()) {
        putLong(key, value)
        apply()
    }

    fun putString(key: String, value: String?) = with(preferences.edit()) {
        putString(key, value)
        apply()
    }
}
