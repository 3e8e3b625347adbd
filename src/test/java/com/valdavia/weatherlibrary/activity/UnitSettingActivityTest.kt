package com.valdavia.weatherlibrary.activity

import android.app.KeyguardManager
import android.view.View
import android.widget.RadioButton
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherTestState
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UnitSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun lockScreenIsUp() {
        WeatherTestState.reset()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** The settings item opens the unit screen; choosing yard-pound turns every weather value into °F, mph, in. */
    @Test
    @Config(qualifiers = "en-rGB")
    fun yardPoundUnitsAreSavedAndUsedForTheWeatherValues() {
        UnitSettingActivity.startActivity(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UnitSettingActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(UnitSettingActivity::class.java, intent).setup().get()
        // each unit's button carries its name
        val buttons = listOf(R.id.radio_unit_temperature_item_1, R.id.radio_unit_temperature_item_2, R.id.radio_unit_speed_item_2,
            R.id.radio_unit_speed_item_3, R.id.radio_unit_atmospheric_pressure_item_2, R.id.radio_unit_atmospheric_pressure_item_3)
        assertEquals(listOf("℃", "℉", "mph", "km/h", "hPa", "in"), buttons.map { activity.findViewById<RadioButton>(it).text.toString() })
        // a British user starts in metric units
        assertTrue(activity.findViewById<RadioButton>(R.id.radio_unit_metric).isChecked)
        assertEquals("20°", WeatherUtil.getInstance().convertWeatherUnitText(app, 0, 20f))

        activity.findViewById<View>(R.id.radio_unit_yard_pound).performClick()
        activity.findViewById<View>(R.id.finish_btn).performClick()

        assertTrue(activity.isFinishing)
        assertEquals("yard_pound", WeatherSettingDatabase.getInstance(app).getUnitGroup())
        assertEquals("68°", WeatherUtil.getInstance().convertWeatherUnitText(app, 0, 20f))
        assertTrue(WeatherUtil.getInstance().isFahrenheit(app))
        assertEquals(app.getString(R.string.weatherlib_unit_setting_mph), WeatherUtil.getInstance().getWeatherUnit(app, 1))
    }
}
