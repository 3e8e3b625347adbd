package com.lantatix.fineadscreensdk.screen.loader.weather

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenActivity
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost
import com.lantatix.finechubsdk.ContentsHubRule
import com.ralvarel.english.db.AppDatabase
import com.ralvarel.english.util.ScreenPreference
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.view.OverlayHighlightLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class WeatherContentsLoaderTest {
    // the lock screen's contents hub (server.chub)
    @get:Rule
    val hub = ContentsHubRule()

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

    // a new user's first weather lock screen: the spotlight over it closes with its close button and remembers it was seen
    @Test
    fun newUsersWeatherLockScreenSpotlightClosesWithItsCloseButton() {
        WeatherTestState.reset()
        AppDatabase.instance = null // a new user, not one updating the app
        ShadowSettings.setCanDrawOverlays(true)
        val app = RuntimeEnvironment.getApplication()
        ScreenPreference.getInstance(app).setInitComplete(true)
        ConfigManager.getInstance(app).setSelectedContentsCategory(arrayListOf("weather"))
        val screen = Robolectric.buildActivity(ScreenActivity::class.java, Intent(app, ScreenActivity::class.java)).setup().get()
        WeatherTestState.waitUntil { screen.contentsLoader != null }
        val spotlight = screen.findViewById<OverlayHighlightLayout>(R.id.highlight_view)
        assertEquals(View.VISIBLE, spotlight.visibility)

        // the user taps the close word: the tap reaches the close button's root
        val close = ArrayList<View>()
        spotlight.findViewsWithText(close, screen.getString(R.string.fassdk_popup_close), View.FIND_VIEWS_WITH_TEXT)
        (close.single().parent as View).performClick()
        assertEquals(View.GONE, spotlight.visibility)
        assertTrue(WeatherPreferences.getInstance(screen).preferences.getBoolean("상세_진입_유도_온보딩_표시", false))
    }
}
