package com.valdavia.weatherlibrary.appwidget

import android.app.Activity
import android.app.KeyguardManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.google.gson.JsonParser
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.WeatherTestState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppWidgetSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The weather screens are opened over the lock screen, which they ask to dismiss. */
    @Before
    fun lockScreenIsUp() {
        WeatherTestState.reset()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** A pinned widget's ACTION_PIN opens the settings screen for that widget. */
    private fun pin(widgetId: Int): AppWidgetSettingActivity {
        WeatherWidgetProviderSummary4x1().onReceive(app, Intent("weatherscreen.action.ACTION_PIN").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetSettingActivity::class.java.name, intent.component!!.className)
        assertEquals(WeatherWidgetProviderSummary4x1::class.java.name, intent.getStringExtra("providerName"))
        return Robolectric.buildActivity(AppWidgetSettingActivity::class.java, intent).setup().get()
    }

    private fun saved(widgetId: Int) = JsonParser.parseString(
        WeatherPreferences.getInstance(app).preferences.getString("위젯_설정_$widgetId", null)!!
    ).asJsonObject

    @Test
    fun finishSavesTheChosenLookForTheWidget() {
        val activity = pin(7)
        activity.binding.radioWhiteBg.performClick()
        activity.binding.finishBtn.root.performClick()

        val json = saved(7)
        assertEquals(1, json.get("backgroundColorType").asInt)
        // a white background turns the font black unless the user chose it
        assertEquals(false, json.get("isWhiteFontColor").asBoolean)
        // without saved settings the widget shows the lock screen's place
        assertEquals(WeatherDbManager.getInstance(app).getScreenPlaceKey() ?: "curPlaceKey", json.get("placeKey").asString)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weatherBackgroundIsSavedFullyOpaque() {
        val activity = pin(8)
        activity.binding.radioWeatherBg.performClick()
        activity.binding.finishBtn.root.performClick()
        assertEquals(1f, saved(8).get("backgroundAlpha").asFloat, 0f)
        assertEquals(true, saved(8).get("isWhiteFontColor").asBoolean)
    }
}
