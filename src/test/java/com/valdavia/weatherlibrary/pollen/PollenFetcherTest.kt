package com.valdavia.weatherlibrary.pollen

import android.os.Looper
import com.valdavia.weatherlibrary.stub.WeatherStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PollenDetailResponse

@RunWith(RobolectricTestRunner::class)
class PollenFetcherTest {
    private lateinit var server: WeatherStubServer

    @Before
    fun start() {
        server = WeatherStubServer.startAndConfigure()
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("server.weather")
        System.clearProperty("server.place")
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pollenForTokyoInSpringIsHigh() {
        // 2026-04-12 12:00 Tokyo: tree pollen season
        server.fixedTime = 1775962800000L
        var result: PollenDetailResponse? = null
        var called = false
        PollenFetcher("appKey", 35.69, 139.75, object : PollenListener {
            override fun getResponse(response: PollenDetailResponse?) {
                result = response
                called = true
            }
        })
        await { called }
        assertEquals("0000", result!!.resultCode)
        assertEquals("2026-04-12", result!!.data.today.fcstDate)
        assertTrue(result!!.data.today.grade.toInt() >= 2)
        assertEquals(listOf("pollen/get"), server.requests)
    }

    @Test
    fun unreachableServerReportsNoData() {
        server.close()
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
        await { called }
        assertNull(result)
    }
}
