package com.valdavia.weatherlibrary.fragment

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.activity.AirQualityDetailActivity
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.pollen.PollenDetailActivity
import com.valdavia.weatherlibrary.util.PreferenceHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.view.NationwideWeatherView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WeatherDetailFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    // opened over the lock screen: the screen asks the keyguard to go away
    @get:Rule
    val weather = WeatherServerRule()

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun at(zone: String, year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance(TimeZone.getTimeZone(zone)).apply { set(year, month - 1, day, hour, 0, 0) }.timeInMillis

    /** Lets the drawer's slide run to its end (Robolectric draws no frame: the last one is run by hand). */
    private fun slide(drawer: DrawerLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The weather screen opened on the saved place, once its page has the server's data. */
    private fun open(): Pair<WeatherContentsActivity, WeatherDetailFragment> {
        val intent = Intent(app, WeatherContentsActivity::class.java)
        val activity = Robolectric.buildActivity(WeatherContentsActivity::class.java, intent).setup().get()
        var fragment: WeatherDetailFragment? = null
        waitUntil {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<WeatherDetailFragment>().firstOrNull()
            fragment?.view != null && fragment!!.weatherContentView.isDataComplete
        }
        return activity to fragment!!
    }

    @Test
    fun weatherScreenShowsTheDetailPageOfTheSavedPlace() {
        // midnight in Seoul: air-quality index 31, fair
        weather.server.fixedTime = at("Asia/Seoul", 2026, 3, 1, 0)
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val (activity, page) = open()
        assertEquals("seoul", page.placeKey)
        val content = page.weatherContentView
        assertEquals(true, content.isDataComplete)
        assertEquals(false, content.isContentsLoading)
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(37.5665, content.mPlaceData.latitude, 0.001)
        // the hourly forecast card got the server's forecast
        assertEquals(View.VISIBLE, content.contentBinding.shortForecastContainer.visibility)
        // the screen stays: it does not start itself again (the drawer's unit buttons match the stored unit)
        assertNull(shadowOf(app).nextStartedActivity)

        // the air-quality card shows the current grade and opens its screen for the place
        val aqi = content.findViewById<View>(R.id.aqi_container)
        assertEquals(View.VISIBLE, aqi.visibility)
        assertEquals("Fair", aqi.findViewById<TextView>(R.id.tv_aqi_grade).text.toString())
        aqi.performClick()
        val aqiScreen = shadowOf(app).nextStartedActivity
        assertEquals(AirQualityDetailActivity::class.java.name, aqiScreen.component!!.className)
        assertEquals("seoul", aqiScreen.getStringExtra("placeKey"))

        // the clothing card gives Seoul's own advice (-0.7 degrees, light wind) with its clothes
        val clothing = content.contentBinding.clothingContainer
        assertEquals("A padded coat", clothing.tvClothingDes.text.toString())
        assertEquals("#Padded coat #Scarf #Thermal underwear ", clothing.tvClothingList.text.toString())
        assertEquals(R.drawable.weatherlib_ic_clothes_padding, shadowOf(clothing.ivClothing.drawable).createdFromResId)

        // the menu button opens the drawer; its map and settings items open their screens
        val drawer = activity.binding.dlWeatherDetail
        for ((item, screen) in listOf(activity.binding.navigationLayout.navMenuWeatherMapContainer to WeatherMapActivity::class.java,
                activity.binding.navigationLayout.navMenuSettingContainer to ScreenSettingActivity::class.java)) {
            activity.binding.appbarLayout.appbarViewLayout.menuBtn.performClick()
            slide(drawer)
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            item.performClick()
            assertEquals(screen.name, shadowOf(app).nextStartedActivity.component!!.className)
            slide(drawer)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun clothingCardGivesBusanItsOwnAdvice() {
        // the same hour as the Seoul test: 4.7 degrees in windy Busan
        weather.server.fixedTime = at("Asia/Seoul", 2026, 3, 1, 0)
        WeatherDbManager.getInstance(app).insertUserPlaceData("busan", "Busan Haeundae-gu", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val clothing = open().second.weatherContentView.contentBinding.clothingContainer
        assertEquals(View.VISIBLE, clothing.root.visibility)
        assertEquals("A padded coat, and a layer against the wind", clothing.tvClothingDes.text.toString())
        assertEquals("#Padded coat #Scarf #Thermal underwear ", clothing.tvClothingList.text.toString())
    }

    @Test
    fun pollenCardShowsTodaysAndTomorrowsGradeInTokyoInSpring() {
        // 10 April in Tokyo: high pollen, very high tomorrow
        weather.server.fixedTime = at("Asia/Tokyo", 2026, 4, 10, 12)
        WeatherDbManager.getInstance(app).insertUserPlaceData("tokyo", "Tokyo Chiyoda", 35.694, 139.7536, 0, 0, "Asia/Tokyo", "Tokyo", "지역_검색_행정구역")
        val (_, page) = open()

        val card = page.weatherContentView.contentBinding.pollenContainer
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("High", card.binding.layoutToday.tvGrade.text.toString())
        assertEquals("Very high", card.binding.layoutTomorrow.tvGrade.text.toString())
        // its button opens the pollen screen of the place
        card.binding.cvMoreBtn.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PollenDetailActivity::class.java.name, next.component!!.className)
        assertEquals("tokyo", next.getStringExtra("placeKey"))
    }

    /** The map card's nationwide tab (the small map of the weather page) shows the cities' weather. */
    @Test
    fun mapCardNationwideTabShowsTheCities() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val card = open().second.weatherContentView.contentBinding.mapContainer
        // the user taps the card's nationwide tab: the small map of Korea shows each city's present weather
        card.clWeatherMapNationwideTab.performClick()
        val nationwide = { card.flWeatherMapContentsContainer.getChildAt(0) as? NationwideWeatherView }
        waitUntil { nationwide()?.locations?.isNotEmpty() == true }
        val map = nationwide()!!
        assertEquals(View.VISIBLE, map.visibility)
        for ((city, name) in listOf(map.binding.itemSeoul to "서울", map.binding.itemBusan to "부산")) {
            assertEquals(View.VISIBLE, city.visibility)
            assertEquals(name, city.binding.tvAreaName.text.toString())
        }
    }

    /** The storm map chosen while a typhoon was near is not restored once it is over: the map card opens on the rain map. */
    @Test
    fun mapCardOpensOnTheRainMapOnceTheStormIsOver() {
        PreferenceHelper.getInstance(app).preferences.edit().putInt("fineDustMapSelectedTab", 6).apply()
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val card = open().second.weatherContentView.contentBinding.mapContainer
        assertEquals(View.GONE, card.clWeatherMapStormTab.visibility)
        assertTrue(card.tvWeatherMapRainTab.isSelected)
        assertFalse(card.tvWeatherMapStormTab.isSelected)
    }
}
