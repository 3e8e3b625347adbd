package com.valdavia.weatherlibrary.activity

import android.app.KeyguardManager
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.view.DustMapView
import com.valdavia.weatherlibrary.view.NationwideWeatherView
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WeatherMapActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()

    /** The weather screens are opened over the lock screen, which they ask to dismiss. */
    @Before
    fun lockScreenIsUp() {
        WeatherTestState.reset()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** The intent the weather screen sends for a tab of the map. */
    private fun launch(tab: Int): WeatherMapActivity {
        WeatherMapActivity.startActivity(app, 0, tab, "curPlaceKey", null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WeatherMapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WeatherMapActivity::class.java, intent).setup().get()
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun dustTabShowsTheDustMapWithTheDomesticTabs() {
        val activity = launch(0)
        val container: FrameLayout = activity.binding.weatherMapContentContainer
        assertNotNull(find(container, DustMapView::class.java))
        // a place at home: no wind or pollen tabs, the dust and nationwide tabs are there
        assertEquals(View.GONE, activity.binding.tvWind.visibility)
        assertEquals(View.GONE, activity.binding.tvPollen.visibility)
        assertEquals(View.VISIBLE, activity.binding.tvDust.visibility)
    }

    /** The tabs carry their names; the nationwide tab shows each city's present weather from the server. */
    @Test
    @Config(qualifiers = "en-rGB")
    fun nationwideTabShowsThePresentWeatherOfEachCity() {
        // 15 January, 3 pm in Korea: 3.0 degrees in Seoul, 7.7 in Busan
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply { set(2026, 0, 15, 15, 0, 0) }.timeInMillis
        val activity = launch(0)
        assertEquals(activity.getString(R.string.weatherlib_weather_map_tab_dust), activity.binding.tvDust.text.toString())
        assertEquals(activity.getString(R.string.weatherlib_weather_map_tab_nationwide), activity.binding.tvNationwide.text.toString())
        assertEquals(activity.getString(R.string.weatherlib_weather_map_tab_rain), activity.binding.tvRain.text.toString())

        activity.binding.tvNationwide.performClick()
        val container = activity.binding.weatherMapContentContainer
        waitUntil { find(container, NationwideWeatherView::class.java)?.locations?.isNotEmpty() == true }
        val map = find(container, NationwideWeatherView::class.java)!!
        assertEquals(View.VISIBLE, map.visibility)
        val unit = activity.getString(R.string.weatherlib_temperature_unit_text)
        assertEquals("서울", map.binding.itemSeoul.binding.tvAreaName.text.toString())
        assertEquals("3$unit", map.binding.itemSeoul.binding.tvTemperature.text.toString())
        assertEquals("부산", map.binding.itemBusan.binding.tvAreaName.text.toString())
        assertEquals("7$unit", map.binding.itemBusan.binding.tvTemperature.text.toString())
    }

    @Test
    fun rainTabLoadsTheRadarMapOverKorea() {
        val activity = launch(4)
        val web = find(activity.binding.weatherMapContentContainer, WebView::class.java)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.contains("overlay=rain") && url.contains("lat=37.548"))
    }
}
