package com.valdavia.weatherlibrary.dialog

import android.Manifest
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.provider.Settings
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationPermDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()

    @Test
    fun weatherScreenAsksToAllowNotificationsForASetWeatherNotificationAndClosesOnceAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        WeatherSettingDatabase.getInstance(app).insertNotifyItem(ContentValues().apply {
            put("placeKey", "seoul"); put("hour", 7); put("minute", 0); put("isOn", 1)
        })

        val screen = Robolectric.buildActivity(WeatherContentsActivity::class.java, Intent(app, WeatherContentsActivity::class.java)).setup()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NotificationPermDialog)
        dialog as NotificationPermDialog
        assertEquals(app.getString(R.string.weatherlib_dialog_notification_perm_title), dialog.binding.tvTitle.text.toString())

        // its button opens the app's notification settings
        dialog.binding.btAction.performClick()
        val settings = shadowOf(screen.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertTrue(dialog.isShowing)

        // notifications allowed there, the user comes back: the prompt is gone
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notifications.setNotificationsEnabled(true)
        screen.pause().stop().restart().start().resume()
        assertFalse(dialog.isShowing)
    }
}
