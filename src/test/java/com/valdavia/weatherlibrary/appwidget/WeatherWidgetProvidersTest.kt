package com.valdavia.weatherlibrary.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home widgets besides Summary 4x1: pinned from the add screen, drawn on update, refreshed from their button. */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    @get:Rule
    val weather = WeatherServerRule()

    @Before
    fun start() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan, Korea", 35.18, 129.08, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
    }

    private fun text(id: Int, viewId: Int) = widgets.getViewFor(id)?.findViewById<TextView>(viewId)?.text?.toString()

    /** A placed widget of the provider, set to the saved place. */
    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): Int {
        val id = widgets.createWidget(provider, layout)
        WeatherPreferences.getInstance(app).preferencesEditor.putString("위젯_설정_$id",
            """{"placeKey":"placeBusan","weatherInfoType":0,"backgroundColorType":0,"backgroundAlpha":0.5,"isWhiteFontColor":true}""").commit()
        return id
    }

    @Test
    fun addScreenPinsTheHourlyWidgetAndOpensItsSettings() {
        widgets.setRequestPinAppWidgetSupported(true)
        val activity = Robolectric.buildActivity(AddAppWidgetActivity::class.java).setup().get()
        waitUntil { activity.binding.tvAddBtn6.hasOnClickListeners() }
        activity.binding.tvAddBtn6.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pinned = AppWidgetManager.getInstance(app).getAppWidgetIds(android.content.ComponentName(app, WeatherWidgetProviderHourly4x1::class.java))
        assertEquals(1, pinned.size)
        // the launcher's callback reaches the provider, which opens the widget's settings
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val settings = started.single { it.getStringExtra("providerName") == WeatherWidgetProviderHourly4x1::class.java.name }
        assertEquals(AppWidgetSettingActivity::class.java.name, settings.component!!.className)
        assertEquals(pinned[0], settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun updateDrawsThePlaceOnEachWidget() {
        val hourly41 = place(WeatherWidgetProviderHourly4x1::class.java, R.layout.weatherlib_widget_hourly_4x1)
        val hourly42 = place(WeatherWidgetProviderHourly4x2::class.java, R.layout.weatherlib_widget_hourly_4x2)
        val option = place(WeatherWidgetProviderOption2x2::class.java, R.layout.weatherlib_widget_option_2x2)
        val default = place(WeatherWidgetProviderDefault::class.java, R.layout.fassdk_widget_weather)
        val manager = AppWidgetManager.getInstance(app)
        WeatherWidgetProviderHourly4x1().onUpdate(app, manager, intArrayOf(hourly41))
        WeatherWidgetProviderHourly4x2().onUpdate(app, manager, intArrayOf(hourly42))
        WeatherWidgetProviderOption2x2().onUpdate(app, manager, intArrayOf(option))
        WeatherWidgetProviderDefault().onUpdate(app, manager, intArrayOf(default))

        waitUntil { listOf(hourly41, hourly42, option).all { text(it, R.id.tv_address) == "Busan" } && text(default, R.id.tv_widget_address) != null }
        for (id in listOf(hourly41, hourly42, option)) assertEquals("Busan", text(id, R.id.tv_address))
        assertEquals("Busan", text(default, R.id.tv_widget_address))
    }

    @Test
    fun refreshButtonFetchesAgainAndRedraws() {
        val id = place(WeatherWidgetProviderHourly4x2::class.java, R.layout.weatherlib_widget_hourly_4x2)
        WeatherWidgetProviderHourly4x2().onReceive(app, Intent("weatherscreen.action.ACTION_WIDGET_REFRESH"))
        waitUntil { ShadowToast.getTextOfLatestToast() != null && text(id, R.id.tv_address) == "Busan" }

        assertEquals(app.getString(R.string.fassdk_weather_update), ShadowToast.getTextOfLatestToast())
        assertEquals("Busan", text(id, R.id.tv_address))
        assertEquals("weather/forecast/detail", weather.server.requests.first())
    }

    @Test
    fun widgetOfADeletedPlaceShowsTheHomePlace() {
        // the widget was set to Seoul, which the user has since deleted from the places
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeSeoul", "Seoul, Korea", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val id = widgets.createWidget(WeatherWidgetProviderHourly4x2::class.java, R.layout.weatherlib_widget_hourly_4x2)
        WeatherPreferences.getInstance(app).preferencesEditor.putString("위젯_설정_$id",
            """{"placeKey":"placeSeoul","weatherInfoType":0,"backgroundColorType":0,"backgroundAlpha":0.5,"isWhiteFontColor":true}""").commit()
        WeatherDbManager.getInstance(app).deleteUserPlaceData("placeSeoul")
        WeatherWidgetProviderHourly4x2().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))

        waitUntil { text(id, R.id.tv_address) == "Busan" }
        assertEquals("Busan", text(id, R.id.tv_address))
    }
}
