package com.lantatix.fineadscreensdk.screen.loader.weather

import android.view.View
import android.widget.TextView
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WeatherContentsLoaderTest {

    // a user in Britain: degrees Celsius (a US user gets Fahrenheit)
    @Test
    @Config(qualifiers = "en-rGB")
    fun lockScreenShowsTheStoredWeatherOfTheCurrentPlace() {
        // fresh weather and unit DBs: no home place nor US unit choice left by an earlier test
        WeatherTestState.reset()
        val host = StudyScreenHost()
        val data = WeatherData().apply { curTemp = 21.5f; minTemp = 15f; maxTemp = 25f; temperatureChange = 3f; weatherStateCode = 4 }
        WeatherDbManager.getInstance(host.activity).insertScreenWeatherData("curPlaceKey", data, 60, 127, "Asia/Seoul")

        val loader = WeatherContentsLoader(host.activity)
        var prepared = -1
        loader.prepareContents { result -> prepared = result }
        host.show(loader)

        assertEquals(1, prepared)
        assertEquals("21.5", host.find<TextView>("tv_weather_temperature").text.toString())
        assertEquals("15\u00b0", host.find<TextView>("tv_weather_min_temperature").text.toString())
        assertEquals("25\u00b0", host.find<TextView>("tv_weather_max_temperature").text.toString())
        // 21.5 now and 3 degrees warmer than yesterday
        val compare = host.find<TextView>("tv_weather_temperature_compare")
        assertEquals(View.VISIBLE, compare.visibility)
        assertEquals(host.activity.getString(com.lantatix.fineadscreensdk.R.string.weatherlib_temperature_change_text1, 3), compare.text.toString())
    }
}
