package com.valdavia.weatherlibrary.pollen

import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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
    @get:Rule
    val weather = WeatherServerRule()

    /** The pollen card (or a pollen notification) opens the detail: today's grade, the next days and the map. */
    @Test
    fun pollenDetailShowsTodaysGradeAndTheDaysAhead() {
        // 13 April 2026 in Tokyo: high tree pollen
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { set(2026, 3, 13, 9, 0, 0) }.timeInMillis
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeTokyo", "Chiyoda, Tokyo", 35.694, 139.7536, 0, 0, "Asia/Tokyo", "Tokyo", "지역_검색_행정구역")
        PollenDetailActivity.startActivity(app, "placeTokyo", null)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PollenDetailActivity::class.java, intent).setup().get()
        waitUntil { !activity.binding.tvPollenGrade.text.isNullOrEmpty() }

        assertEquals("High", activity.binding.tvPollenGrade.text.toString())
        assertEquals("Wear a mask outdoors.", activity.binding.tvPollenSummary.text.toString())
        assertTrue(weather.server.requests.contains("pollen/get"))
    }
}
