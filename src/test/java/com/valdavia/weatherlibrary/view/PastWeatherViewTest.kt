package com.valdavia.weatherlibrary.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PastWeatherViewTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule(locked = false)

    @Before
    fun start() {
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply {
            set(2026, Calendar.MARCH, 15, 12, 0, 0)
        }.timeInMillis
    }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun findText(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun cardShowsThisMonthsPastDaysAndTheArrowGoesToThePreviousMonth() {
        val view = PastWeatherView(app)
        assertEquals(View.GONE, view.visibility)
        view.getPastWeatherData(37.5665, 126.978)
        waitUntil { view.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(3, view.pastWeather!!.selectedMonth)
        val shown = texts(view)
        assertTrue(shown.toString(), shown.contains("2026.03"))
        // whole weeks, past days with a temperature, days from tomorrow on without one
        assertEquals(0, view.pastWeather!!.pastWeatherCalList.size % 7)
        assertTrue(shown.any { it.endsWith("°") })

        findText(view, "<")!!.performClick()
        waitUntil { view.pastWeather!!.selectedMonth == 2 }
        assertTrue(texts(view).contains("2026.02"))
    }

    @Test
    fun cardStaysHiddenWhenTheServerCannotBeReached() {
        weather.server.close()
        val view = PastWeatherView(app)
        view.getPastWeatherData(37.5665, 126.978)
        waitUntil(5_000) { false }
        assertEquals(View.GONE, view.visibility)
    }
}
