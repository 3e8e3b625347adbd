package com.valdavia.weatherlibrary.dialog

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost
import com.lantatix.fineadscreensdk.screen.loader.weather.WeatherContentsLoader
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WeatherReportDialogTest {
    @get:Rule
    val weather = WeatherServerRule()

    /** The lock-screen weather page's report banner opens the report page; its store links open outside, close closes. */
    @Test
    fun reportPageLoadsAndItsLinksOpenOutside() {
        // 20 January in Seoul: the server's data holds a cold-wave warning for the day
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply { set(2026, 0, 20, 9, 0, 0) }.timeInMillis
        val host = object : StudyScreenHost() {
            // the lock screen's wide ad: the ad networks answer "no ad"
            override fun doLoadNativeBanner(bannerView: View, adListener: FineADListener.SimpleFineADListener): Boolean {
                adListener.onADFailed(FineADError.Builder().build())
                return true
            }
        }
        val activity = host.activity
        WeatherDbManager.getInstance(activity).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        // the phone's own lock screen is in use: links open directly
        AppDatabase.getDatabase(activity).setLockEnableSetting(false)
        val loader = WeatherContentsLoader(activity)
        loader.prepareContents { }
        host.show(loader)
        loader.onResume()
        val banner = host.find<View>("ll_weather_report_container")
        val title = host.find<TextView>("tv_weather_report_title")
        waitUntil { banner.visibility == View.VISIBLE && title.text.isNotEmpty() }
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Cold wave", title.text.toString())

        banner.performClick()
        val dialog = ShadowDialog.getLatestDialog() as WeatherReportDialog
        assertTrue(dialog.isShowing)
        val web = dialog.binding.flWebContainer.getChildAt(0) as WebView
        assertEquals(weather.server.baseUrl() + "weather/report?id=1001&date=20260120", shadowOf(web).lastLoadedUrl)
        val store = "https://play.google.com/store/apps/details?id=com.example.app"
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, store))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)

        // closing the report also takes its banner off the lock screen
        dialog.binding.btnWeatherReportClose.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(View.INVISIBLE, banner.visibility)
    }
}
