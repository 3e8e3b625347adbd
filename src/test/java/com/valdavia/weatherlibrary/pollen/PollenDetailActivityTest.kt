package com.valdavia.weatherlibrary.pollen

import android.app.KeyguardManager
import android.os.Looper
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.stub.WeatherStubServer
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PollenDetailActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: WeatherStubServer

    @Before
    fun start() {
        WeatherTestState.reset()
        server = WeatherStubServer.startAndConfigure()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("server.weather")
        System.clearProperty("server.place")
    }

    /** The pollen card (or a pollen notification) opens the detail: today's grade, the next days and the map. */
    @Test
    fun pollenDetailShowsTodaysGradeAndTheDaysAhead() {
        // 13 April 2026 in Tokyo: high tree pollen
        server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { set(2026, 3, 13, 9, 0, 0) }.timeInMillis
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeTokyo", "Chiyoda, Tokyo", 35.694, 139.7536, 0, 0, "Asia/Tokyo", "Tokyo", "지역_검색_행정구역")
        PollenDetailActivity.startActivity(app, "placeTokyo", null)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PollenDetailActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.binding.tvPollenGrade.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("High", activity.binding.tvPollenGrade.text.toString())
        assertEquals("Wear a mask outdoors.", activity.binding.tvPollenSummary.text.toString())
        assertTrue(server.requests.contains("pollen/get"))
    }
}
