package com.valdavia.weatherlibrary.util

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.core.view.children
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.testing.DirectWorkManager
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.activity.WeatherNotifySettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Weather notifications set up in the notify settings (WeatherNotifySettingActivity): the daily one and the life one. */
@RunWith(RobolectricTestRunner::class)
class WeatherNotifyWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()
    @get:Rule
    val workManager = DirectWorkManager()

    private fun openSettings(): WeatherNotifySettingActivity {
        val activity = Robolectric.buildActivity(WeatherNotifySettingActivity::class.java,
            Intent(app, WeatherNotifySettingActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun addedDailyNotificationIsScheduledAndPostsTheWeatherOfItsPlace() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val activity = openSettings()
        // the first visit seeds a morning and an evening notification for the home place
        val seeded = WeatherSettingDatabase.getInstance(app).getNotifyItemList().map { it.id }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifySettingFragment>().single()
        list.binding.addBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifyFragment>().single()
        editor.binding.finishBtn.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val row = WeatherSettingDatabase.getInstance(app).getNotifyItemList().single { it.id !in seeded }
        assertEquals("placeBusan", row.placeKey)
        assertTrue(row.isOn)
        assertEquals(1, WeatherTestState.enqueued(app, row.notifyTag).size)

        // the time comes: the work fetches the place's forecast and posts the notification
        WeatherTestState.runEnqueued(app, row.notifyTag)
        val notification = WeatherTestState.awaitNotification(app, 947351)
        assertNotNull(notification)
        val title = notification!!.extras.getCharSequence("android.title").toString()
        assertTrue(title, title.startsWith("Busan Haeundae "))
        assertTrue(weather.server.requests.contains("weather/forecast/detail"))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(WeatherContentsActivity::class.java.name, open.component!!.className)
        // and the next day's notification is waiting
        assertEquals(1, WeatherTestState.enqueued(app, row.notifyTag).size)
    }

    @Test
    fun dailyNotificationIsRetriedWhenTheServerCannotBeReached() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        openSettings()
        val row = WeatherSettingDatabase.getInstance(app).getNotifyItemList().first()
        assertEquals(1, WeatherTestState.enqueued(app, row.notifyTag).size)

        weather.server.close()
        assertEquals(ListenableWorker.Result.retry(), WeatherTestState.runEnqueued(app, row.notifyTag))
    }

    @Test
    fun lifeNotificationInSeoulWarnsOfFreezingCold() {
        // 15 January 2026 in Seoul: the night falls to -6 degrees
        weather.server.fixedTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply { set(2026, 0, 15, 8, 0, 0) }.timeInMillis
        WeatherDbManager.getInstance(app).updateCurPlaceData("Seoul Jung-gu", 37.5636, 126.9976, 60, 127, "Seoul", null, null)
        // the settings screen in Korea offers the life notification, on unless turned off
        val activity = openSettings()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifySettingFragment>().single()
        assertTrue(list.binding.switchSpecialNotify.isChecked)
        assertEquals(1, WeatherTestState.enqueued(app, "lifeNotification").size)

        WeatherTestState.runEnqueued(app, "lifeNotification")
        val notification = WeatherTestState.awaitNotification(app, 947352)
        assertNotNull(notification)
        assertEquals("Freezing cold", notification!!.extras.getCharSequence("android.title").toString())
        assertEquals(3, shadowOf(notification.contentIntent).savedIntent.getIntExtra("notifyClickType", 0))
        // shown once: the second run of the day posts nothing new
        assertTrue(WeatherDbManager.getInstance(app).isLifeNotificationShow("FREEZING_20260115"))
    }

    @Test
    fun savingAnEditedNotificationThatIsSwitchedOffSchedulesNothing() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        // a notification the user switched off, the first of the list
        val id = WeatherSettingDatabase.getInstance(app).insertNotifyItem(ContentValues().apply {
            put("placeKey", "placeBusan"); put("hour", 5); put("minute", 10); put("isOn", 0) })
        val activity = openSettings()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifySettingFragment>().single()
        list.binding.llListContainer.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<BaseNotifyFragment>().single()
        editor.binding.finishBtn.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val row = WeatherSettingDatabase.getInstance(app).getNotifyItemList().single { it.id.toLong() == id }
        assertFalse(row.isOn)
        assertEquals(0, WeatherTestState.enqueued(app, row.notifyTag).size)
    }

    @Test
    fun notificationCheckedOnTwoVisitsIsScheduledOnceWhenSwitchedOffAndOnAgain() {
        val id = WeatherSettingDatabase.getInstance(app).insertNotifyItem(ContentValues().apply {
            put("placeKey", "placeBusan"); put("hour", 5); put("minute", 10); put("isOn", 1) })
        val row = WeatherSettingDatabase.getInstance(app).getNotifyItemList().single { it.id.toLong() == id }
        // the weather screen opened twice
        repeat(2) {
            NotifyConfig().checkNotifyList(app)
            WeatherTestState.waitUntil { WeatherTestState.enqueued(app, row.notifyTag).size == 1 }
        }
        // the settings switch it off and on again
        WorkManager.getInstance(app).cancelAllWorkByTag(row.notifyTag)
        shadowOf(Looper.getMainLooper()).idle()
        NotifyConfig().enqueueWorkManager(app, row)
        WeatherTestState.waitUntil(1000) { WeatherTestState.enqueued(app, row.notifyTag).size > 1 }
        assertEquals(1, WeatherTestState.enqueued(app, row.notifyTag).size)
    }

    @Test
    fun notificationCheckedAfterItIsSwitchedOffStaysOff() {
        val id = WeatherSettingDatabase.getInstance(app).insertNotifyItem(ContentValues().apply {
            put("placeKey", "placeBusan"); put("hour", 5); put("minute", 10); put("isOn", 1) })
        val row = WeatherSettingDatabase.getInstance(app).getNotifyItemList().single { it.id.toLong() == id }
        NotifyConfig().checkNotifyList(app)
        WeatherTestState.waitUntil { WeatherTestState.enqueued(app, row.notifyTag).size == 1 }
        WeatherSettingDatabase.getInstance(app).updateNotifyItem(id, ContentValues().apply { put("isOn", 0) })
        NotifyConfig().checkNotifyList(app)
        WeatherTestState.waitUntil(1000) { WeatherTestState.enqueued(app, row.notifyTag).isNotEmpty() }
        assertEquals(0, WeatherTestState.enqueued(app, row.notifyTag).size)
    }

    @Test
    fun placePickedAfterAddingOneIsSavedAfterTheAppComesBack() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val screen = Robolectric.buildActivity(WeatherNotifySettingActivity::class.java,
            Intent(app, WeatherNotifySettingActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val seeded = WeatherSettingDatabase.getInstance(app).getNotifyItemList().map { it.id }
        screen.get().supportFragmentManager.fragments.filterIsInstance<BaseNotifySettingFragment>().single().binding.addBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = screen.get().supportFragmentManager.fragments.filterIsInstance<BaseNotifyFragment>().single()
        // the user adds Seoul in the place search, comes back and picks it
        editor.binding.addBtn.performClick()
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeSeoul", "Seoul Jung-gu", 37.5636, 126.9976, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        screen.pause().resume()
        editor.binding.rgLocation.children.filterIsInstance<RadioButton>().single { it.text == "Seoul Jung-gu" }.performClick()
        // the app goes to the background and comes back before the user saves
        screen.pause().resume()
        editor.binding.finishBtn.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("placeSeoul", WeatherSettingDatabase.getInstance(app).getNotifyItemList().single { it.id !in seeded }.placeKey)
    }
}
