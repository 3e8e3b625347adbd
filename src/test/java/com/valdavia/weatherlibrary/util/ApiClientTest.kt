package com.valdavia.weatherlibrary.util

import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.WeatherServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ApiClientTest {
    @get:Rule
    val weather = WeatherServerRule(locked = false)

    private fun seoul() = JsonObject().apply {
        addProperty("lat", 37.57)
        addProperty("lng", 126.98)
        addProperty("langCode", "ko")
    }

    @Test
    fun detailForecastComesFromTheConfiguredServer() {
        val response = ApiClient.getInstance().service.getDetailWeatherForecastGlobal(seoul()).execute()
        val data = response.body()!!
        assertEquals("0000", data.resultCode)
        assertTrue(data.curTemp >= data.minTemp - 0.01f && data.curTemp <= data.maxTemp + 0.01f)
        assertEquals(24, data.shortTermForecasts!!.size())
        assertEquals(listOf("weather/forecast/detail"), weather.server.requests)
    }

    @Test
    fun timeZoneFollowsTheCoordinates() {
        assertEquals("Asia/Seoul", TimezoneHelper.latLngToTimezoneString(37.57, 126.98))
        assertEquals("Asia/Tokyo", TimezoneHelper.latLngToTimezoneString(35.69, 139.75))
        assertEquals("Etc/GMT+2", TimezoneHelper.latLngToTimezoneString(0.0, -30.0))
    }

    @Test
    fun timeZoneOfNorthernIndiaThailandAndVietnamIsTheirOwnNotChinas() {
        assertEquals("Asia/Kolkata", TimezoneHelper.latLngToTimezoneString(28.61, 77.21))
        assertEquals("Asia/Bangkok", TimezoneHelper.latLngToTimezoneString(18.79, 98.98))
        assertEquals("Asia/Ho_Chi_Minh", TimezoneHelper.latLngToTimezoneString(21.03, 105.85))
        // China around them keeps its own zone
        assertEquals("Asia/Shanghai", TimezoneHelper.latLngToTimezoneString(39.9, 116.4))
        assertEquals("Asia/Shanghai", TimezoneHelper.latLngToTimezoneString(22.82, 108.37))
        assertEquals("Asia/Shanghai", TimezoneHelper.latLngToTimezoneString(29.65, 91.1))
    }

    @Test
    fun timeZoneOfNortheastChinaIsChinasNotJapans() {
        assertEquals("Asia/Shanghai", TimezoneHelper.latLngToTimezoneString(41.8, 123.43))
        assertEquals("Asia/Tokyo", TimezoneHelper.latLngToTimezoneString(43.06, 141.35))
    }
}
