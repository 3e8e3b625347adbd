package com.valdavia.weatherlibrary.util

import android.app.Activity
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationCheckTest {

    @Test
    fun currentPlaceWeatherWithoutLocationPermissionAnswersNoWeather() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = ArrayList<Pair<Boolean, WeatherData?>>()

        WeatherUtil.getInstance().checkedLocationOnOff(activity, object : OnWeatherDataListener {
            override fun onResponse(isSuccess: Boolean, weatherData: WeatherData?) {
                answers.add(Pair(isSuccess, weatherData))
            }
        })

        // no weather is fetched: the listener hears one failure at once
        assertEquals(listOf(Pair(false, null as WeatherData?)), answers)
    }
}
