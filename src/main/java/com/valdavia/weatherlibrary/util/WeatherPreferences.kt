/*
 * Holds one shared SharedPreferences file, "weatherSharedV2" in private mode, plus an editor, both
 * created on the first getInstance call and reused afterwards. If opening the file throws, the
 * error is logged and both lateinit properties stay unset, so a later access throws.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.lantatix.util.LogUtil

class WeatherPreferences(context: Context) {

    companion object {
        @Volatile private var instance: WeatherPreferences? = null
        @JvmStatic
        fun getInstance(context: Context): WeatherPreferences =
            instance ?: synchronized(this) {
                instance ?: WeatherPreferences(context).also { instance = it }
            }
    }

    lateinit var preferences: SharedPreferences
    lateinit var preferencesEditor: SharedPreferences.Editor
    init {
        try {
            preferences = context.getSharedPreferences("weatherSharedV2", Context.MODE_PRIVATE)
            preferencesEditor = preferences.edit()
            preferencesEditor.apply()
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

}
