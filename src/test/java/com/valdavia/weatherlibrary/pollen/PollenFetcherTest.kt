package com.valdavia.weatherlibrary.pollen

import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollenFetcherTest {
    @get:Rule
    val weather = WeatherServerRule(locked = false)

    @Test
    fun pollenForTokyoInSpringIsHigh() {
        // 2026-04-12 12:00 Tokyo: tree pollen season
        weather.server.fixedTime = 1775962800000L
        var result: PollenDetailResponse? = null
        var called = false
        PollenFetcher("appKey", 35.69, 139.75, object : PollenListener {
            override fun getResponse(response: PollenDetailResponse?) {
                result = response
                called = true
            }
        })
        waitUntil { called }
        assertEquals("0000", result!!.resultCode)
        assertEquals("2026-04-12", result!!.data.today.fcstDate)
        assertTrue(result!!.data.today.grade.toInt() >= 2)
        assertEquals(listOf("pollen/get"), weather.server.requests)
    }

    @Test
    fun unreachableServerReportsNoData() {
        weather.server.close()
        var called = false
        var result: PollenDetailResponse? = PollenDetailResponse(
            PollenDetailResponse.Data(0f, emptyList(), PollenDetailResponse.Data.Map("", ""),
                PollenDetailResponse.Data.Today("", "", "", "", null, "", ""), 0), "", "")
        PollenFetcher("appKey", 35.69, 139.75, object : PollenListener {
            override fun getResponse(response: PollenDetailResponse?) {
                result = response
                called = true
            }
        })
        waitUntil { called }
        assertNull(result)
    }
}
