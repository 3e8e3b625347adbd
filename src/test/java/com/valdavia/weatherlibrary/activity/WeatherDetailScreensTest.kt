package com.valdavia.weatherlibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.dialog.LifestyleSortDialog
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.view.IndicesItemView
import com.valdavia.weatherlibrary.view.IndicesView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.TimeZone

/** The detail screens the weather screen's cards open: air quality, clothing by temperature, lifestyle indices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class WeatherDetailScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()
    private lateinit var host: Activity

    @Before
    fun start() {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeParis", "Paris, Île-de-France", 48.8566, 2.3522, 0, 0, "Europe/Paris", "Paris", "지역_검색_행정구역")
    }

    private fun at(year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris")).apply { set(year, month - 1, day, hour, 0, 0) }.timeInMillis

    /** The intent the card sends, taken from the host that sent it. */
    private fun sent(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun airQualityScreenShowsTheCurrentHoursGrade() {
        weather.server.fixedTime = at(2026, 5, 1, 0)
        AirQualityDetailActivity.startActivity(host, "placeParis")
        val activity = Robolectric.buildActivity(AirQualityDetailActivity::class.java, sent()).setup().get()
        waitUntil { activity.binding.svAirQuality.visibility == View.VISIBLE }

        // midnight in Paris: index 22, fair
        assertEquals("Fair (22)", activity.binding.tvAqiLevelName.text.toString())
        assertEquals(activity.getString(R.string.weatherlib_aqi_level_fair_desc), activity.binding.tvAqiLevelDesc.text.toString())
        assertTrue(weather.server.requests.contains("weather/airQuality"))
    }

    @Test
    fun clothingScreenShowsTabsFromNowAndTheTemperatureOfTheFirst() {
        weather.server.fixedTime = at(2026, 7, 15, 15)
        ClothingByTempActivity.startActivity(host, 0, "placeParis")
        val activity = Robolectric.buildActivity(ClothingByTempActivity::class.java, sent()).setup().get()
        val tabs = activity.binding.llTabContainer
        waitUntil { tabs.childCount >= 8 }

        assertEquals(activity.getString(R.string.weatherlib_now), (tabs.getChildAt(0) as TextView).text.toString())
        assertEquals(8, activity.binding.pagerClothing.adapter!!.itemCount)
        waitUntil { activity.findViewById<TextView>(R.id.tv_cur_temp)?.text?.isNotEmpty() == true }
        // 15 July, 3 pm in Paris: 24.4 degrees
        assertEquals("24", activity.findViewById<TextView>(R.id.tv_cur_temp).text.toString())
    }

    @Test
    fun indicesAreSortedByTheChosenOrderAndANewFavouriteIsSaved() {
        weather.server.fixedTime = at(2026, 7, 15, 12)
        WeatherIndicesActivity.startActivity(host, "placeParis")
        val activity = Robolectric.buildActivity(WeatherIndicesActivity::class.java, sent()).setup().get()
        fun rows() = (activity.binding.llAllContainer.getChildAt(0) as IndicesView).binding.llViewIndicesBody.children
            .filterIsInstance<IndicesItemView>().toList()
        waitUntil { activity.binding.llAllContainer.childCount > 0 }
        assertEquals(6, rows().size)

        // sort: best day first
        activity.binding.tvSortBtn.performClick()
        val sort = ShadowDialog.getLatestDialog() as LifestyleSortDialog
        sort.binding.tvSortItem3.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val good = rows().map { it.mIndicesItem.goodIndex }
        assertEquals(good.sortedDescending(), good)
        assertEquals(activity.getString(R.string.weatherlib_life_sort_item3), activity.binding.tvSortBtn.text.toString())

        // edit: star running, then done
        activity.binding.tvEditBtn.performClick()
        rows().first { it.tag == "weatherlib_life_running" }.itemBinding.ivIndicesFavorites.performClick()
        activity.binding.tvEditBtn.performClick()
        val saved = WeatherSettingDatabase.getInstance(app).indicesIndexFavorites.map { it.indexId }
        assertEquals("weatherlib_life_running", saved.last())
    }

    @Test
    fun backAfterSavedEditsLeavesEditModeWithoutAskingToDiscard() {
        weather.server.fixedTime = at(2026, 7, 15, 12)
        WeatherIndicesActivity.startActivity(host, "placeParis")
        val activity = Robolectric.buildActivity(WeatherIndicesActivity::class.java, sent()).setup().get()
        waitUntil { activity.binding.llAllContainer.childCount > 0 }
        val running = (activity.binding.llAllContainer.getChildAt(0) as IndicesView).binding.llViewIndicesBody.children
            .filterIsInstance<IndicesItemView>().first { it.tag == "weatherlib_life_running" }

        // star running and save, then edit again and go back with nothing changed
        activity.binding.tvEditBtn.performClick()
        running.itemBinding.ivIndicesFavorites.performClick()
        activity.binding.tvEditBtn.performClick()
        activity.binding.tvEditBtn.performClick()
        activity.onBackPressed()

        assertEquals(activity.getString(R.string.weatherlib_life_edit_text), activity.binding.tvEditBtn.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvSortBtn.visibility)
    }
}
