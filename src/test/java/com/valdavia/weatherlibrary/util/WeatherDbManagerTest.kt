package com.valdavia.weatherlibrary.util

import org.robolectric.RuntimeEnvironment
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherDbManagerTest {
    private val db = WeatherDbManager.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun storedForecastIsFreshForThirtyMinutes() {
        val now = System.currentTimeMillis()
        assertFalse(db.isExpired(now - 29 * 60 * 1000L))
        assertTrue(db.isExpired(now - 30 * 60 * 1000L))
        // nothing stored yet for a place: a refresh is due
        assertTrue(db.getLastUpdateTime(false, "noSuchPlace"))
        val data = WeatherData().apply { curTemp = 21.5f; minTemp = 15f; maxTemp = 25f; weatherStateCode = 4 }
        db.insertScreenWeatherData("curPlaceKey", data, 60, 127, "Asia/Seoul")
        assertFalse(db.getLastUpdateTime(false, "curPlaceKey"))
        val stored = db.getScreenWeatherData("curPlaceKey")!!
        assertEquals(21.5f, stored.curTemp, 0.01f)
        assertEquals(4, stored.weatherStateCode)
    }

    @Test
    fun sunriseMinutesPastSixtyRollOverToTheNextHour() {
        val detail = WeatherDetailData().apply { sunriseTomorrow = "0660"; sunsetTomorrow = "1905" }
        db.insertScreenWeatherData("place1", WeatherData().apply { curTemp = 3f }, -1, -1, null)
        db.insertDetailWeatherData(detail, "place1", -1, -1)
        val read = db.getDetailWeatherData("place1")
        assertEquals("070000", read.sunriseTomorrow)
        assertEquals("1905", read.sunsetTomorrow)
        assertNull(db.getScreenWeatherData("place2"))
    }
}
