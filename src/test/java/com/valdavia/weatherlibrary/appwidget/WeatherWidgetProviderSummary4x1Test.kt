package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherWidgetProviderSummary4x1Test {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule(locked = false)

    /** The home screen adds the widget: its update fetches the saved place's weather and draws it. */
    @Test
    fun updateDrawsTheSavedPlacesWeather() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan, Korea", 35.18, 129.08, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(WeatherWidgetProviderSummary4x1::class.java, R.layout.weatherlib_widget_summary_4x1)
        WeatherPreferences.getInstance(app).preferencesEditor.putString("위젯_설정_$id",
            """{"placeKey":"placeBusan","weatherInfoType":0,"backgroundColorType":1,"backgroundAlpha":0.5,"isWhiteFontColor":false}""").commit()
        WeatherWidgetProviderSummary4x1().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))

        fun address() = manager.getViewFor(id)?.findViewById<TextView>(R.id.tv_address)?.text?.toString()
        waitUntil { address() == "Busan" }
        assertEquals("Busan", address())
        assertTrue(weather.server.requests.contains("weather/forecast/detail"))
        // black text on the white background the user chose
        assertEquals(android.graphics.Color.BLACK, manager.getViewFor(id).findViewById<TextView>(R.id.tv_address).currentTextColor)
    }
}
