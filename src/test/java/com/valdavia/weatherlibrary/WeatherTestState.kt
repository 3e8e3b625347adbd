package com.valdavia.weatherlibrary

import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase

/** The weather singletons outlive a test in one JVM: drop them so a test opens this test's own DBs and preferences. */
object WeatherTestState {
    fun reset() {
        for (c in listOf(WeatherDbManager::class.java, WeatherSettingDatabase::class.java, WeatherPreferences::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
