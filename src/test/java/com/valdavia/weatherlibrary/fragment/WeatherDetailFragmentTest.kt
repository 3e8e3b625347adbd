package com.valdavia.weatherlibrary.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherDetailFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    // opened over the lock screen: the screen asks the keyguard to go away
    @get:Rule
    val weather = WeatherServerRule()

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun weatherScreenShowsTheDetailPageOfTheSavedPlace() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val intent = Intent(app, WeatherContentsActivity::class.java)
        val activity = Robolectric.buildActivity(WeatherContentsActivity::class.java, intent).setup().get()

        var fragment: WeatherDetailFragment? = null
        waitUntil {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<WeatherDetailFragment>().firstOrNull()
            fragment?.view != null && fragment!!.weatherContentView.isDataComplete
        }
        val page = fragment!!
        assertEquals("seoul", page.placeKey)
        val content = page.weatherContentView
        assertEquals(true, content.isDataComplete)
        assertEquals(false, content.isContentsLoading)
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(37.5665, content.mPlaceData.latitude, 0.001)
        // the hourly forecast card got the server's forecast
        assertEquals(View.VISIBLE, content.contentBinding.shortForecastContainer.visibility)
        // the screen stays: it does not start itself again (the drawer's unit buttons match the stored unit)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
