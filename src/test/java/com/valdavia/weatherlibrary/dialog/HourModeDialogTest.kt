package com.valdavia.weatherlibrary.dialog

import android.app.Activity
import android.os.Looper
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HourModeDialogTest {

    /** The settings' clock item opens this dialog: picking 12 hours and applying shows weather times as AM/PM. */
    @Test
    @Config(qualifiers = "en-rGB")
    fun twelveHourChoiceIsSavedOnApply() {
        WeatherTestState.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeatherSettingDatabase.getInstance(activity).insert24HourMode("true")
        val dialog = HourModeDialog(activity)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, dialog.selectedIndex)
        // the 12-hour row
        val row = dialog.adapter.onCreateViewHolder(dialog.recyclerView, 0)
        dialog.adapter.onBindViewHolder(row, 1)
        row.itemView.performClick()
        assertEquals(1, dialog.selectedIndex)
        dialog.positiveButton.performClick()

        assertFalse(dialog.isShowing)
        assertFalse(WeatherSettingDatabase.getInstance(activity).is24HourMode())
        val pm = WeatherUtil.getInstance().getHoursModeSetting(activity, 13, 0, false)
        assertTrue(pm, pm.contains("1:00") && !pm.contains("13"))
    }
}
