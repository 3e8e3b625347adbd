package com.valdavia.weatherlibrary.pollen

import android.content.Intent
import android.os.Looper
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.testing.DirectWorkManager
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.activity.WeatherNotifySettingActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PollenNotificationWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()
    @get:Rule
    val workManager = DirectWorkManager()

    /** In Japan the notify settings offer the pollen notification; its work posts the day's pollen warning. */
    @Test
    fun pollenNotificationInTokyoWarnsOfHighPollen() {
        // 13 April 2026 in Tokyo: high tree pollen
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).apply { set(2026, 3, 13, 6, 0, 0) }.timeInMillis
        WeatherDbManager.getInstance(app).updateCurPlaceData("Chiyoda, Tokyo", 35.694, 139.7536, 0, 0, "Tokyo", null, null)
        val activity = Robolectric.buildActivity(WeatherNotifySettingActivity::class.java,
            Intent(app, WeatherNotifySettingActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifySettingFragment>().single()
        assertTrue(list.binding.switchSpecialNotify.isChecked)
        assertEquals(1, WeatherTestState.enqueued(app, "pollenNotification").size)

        WeatherTestState.runEnqueued(app, "pollenNotification")
        val notification = WeatherTestState.awaitNotification(app, 947355)
        assertNotNull(notification)
        // the place's address fills in {LOCATION}
        assertEquals("Pollen is High in Chiyoda, Tokyo", notification!!.extras.getCharSequence("android.title").toString())
        assertEquals(2, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notifyClickType", 0))
        assertTrue(weather.server.requests.contains("pollen/notification"))
    }
}
