package com.valdavia.weatherlibrary.dialog

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.ralvarel.english.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherReportDialogTest {

    /** The lock-screen weather page's report banner opens the report page; its store links open outside, close closes. */
    @Test
    fun reportPageLoadsAndItsLinksOpenOutside() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the phone's own lock screen is in use: links open directly
        AppDatabase.getDatabase(activity).setLockEnableSetting(false)
        val dialog = WeatherReportDialog(activity, "https://report.example/today")
        var closed = false
        dialog.setOnWeatherReportDialogListener(object : WeatherReportDialog.OnWeatherReportDialogListener {
            override fun onCloseButtonClick() { closed = true }
        })
        dialog.show()

        val web = dialog.binding.flWebContainer.getChildAt(0) as WebView
        assertEquals("https://report.example/today", shadowOf(web).lastLoadedUrl)
        val store = "https://play.google.com/store/apps/details?id=com.example.app"
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, store))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)

        dialog.binding.btnWeatherReportClose.performClick()
        assertTrue(closed)
        assertFalse(dialog.isShowing)
    }
}
