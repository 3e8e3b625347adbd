package com.valdavia.weatherlibrary.umbrella

import com.google.gson.JsonParser
import com.lantatix.testing.DirectWorkManager
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class UmbrellaNotificationWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val workManager = DirectWorkManager()
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun start() {
        WeatherTestState.reset()
        // no rain notice at night: the device's clock shows midday
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - utcHour)))
    }

    @After
    fun stop() {
        TimeZone.setDefault(deviceZone)
    }

    /** A forecast that brings rain for the home place schedules the umbrella notice, which is posted when its time comes. */
    @Test
    fun rainForecastForTheHomePlacePostsTheUmbrellaNotice() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val format = SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT)
        val now = System.currentTimeMillis()
        val umbrella = JsonParser.parseString("""{"title":"Take an umbrella","body":"Rain in {LOCATION} today.","cooldownMin":180,
            "notiTime":"${format.format(now - 60_000)}","limitTime":"${format.format(now + 6 * 3600_000)}",
            "substitutions":[{"key":"{LOCATION}","type":"LOCATION","stringValue":"Busan"}]}""").asJsonObject
        val data = WeatherData().apply { curTemp = 18f; minTemp = 15f; maxTemp = 21f; weatherStateCode = 5; umbrellaNoti = umbrella }

        WeatherManager(app, false, "placeBusan").insertDBWeatherData(data, "placeBusan")
        assertEquals(1, WeatherTestState.enqueued(app, "umbrellaNotification").size)

        WeatherTestState.runEnqueued(app, "umbrellaNotification")
        val notification = WeatherTestState.awaitNotification(app, 947355)
        assertNotNull(notification)
        assertEquals("Rain in Busan Haeundae today.", notification!!.extras.getCharSequence("android.text").toString())
        assertEquals(4, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notifyClickType", 0))
    }
}
