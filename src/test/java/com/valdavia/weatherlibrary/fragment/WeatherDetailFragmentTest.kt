package com.valdavia.weatherlibrary.fragment

import android.Manifest
import android.app.KeyguardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.stub.WeatherStubServer
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherDetailFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: WeatherStubServer

    @Before
    fun start() {
        WeatherTestState.reset()
        server = WeatherStubServer.startAndConfigure()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // opened over the lock screen: the screen asks the keyguard to go away
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("server.weather")
        System.clearProperty("server.place")
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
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
    }
}
