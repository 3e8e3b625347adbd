package com.valdavia.weatherlibrary.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WeatherNotiManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule(locked = false)

    /** The status bar's weather: an update fetches the home place's weather, tells the lock screen, and the bar reads it. */
    @Test
    @Config(qualifiers = "en-rGB")
    fun updateFetchesTheHomeWeatherForTheStatusBar() {
        val db = WeatherDbManager.getInstance(app)
        db.insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        var changed = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { changed++ }
        }, IntentFilter("com.valdavia.weatherlibrary.ActionWeatherDataChange"))

        WeatherNotiManager.getInstance().updateWeatherNotiData(app)
        waitUntil { changed > 0 }
        assertTrue(changed > 0)
        assertTrue(weather.server.requests.contains("weather/forecast"))

        val bar = WeatherNotiManager.getInstance().getWeatherNotiData(app, 0)
        assertEquals(0, bar.errorCode)
        assertEquals("Busan Haeundae", bar.address)
        assertEquals(db.getNotiWeatherData("placeBusan")!!.curTemp.toInt(), bar.curTemp)
        assertNotNull(bar.weatherIconResName)
    }
}
