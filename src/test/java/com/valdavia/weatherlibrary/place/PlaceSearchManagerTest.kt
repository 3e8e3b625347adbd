package com.valdavia.weatherlibrary.place

import android.os.Looper
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PlaceSearchManagerTest {
    @get:Rule
    val weather = WeatherServerRule(locked = false)
    private var found: ArrayList<Place>? = null
    private var failed = false
    private val listener = object : OnPlaceSearchListener {
        override fun onFailure() { failed = true }
        override fun onSuccess(arrayList: ArrayList<Place>) { found = arrayList }
    }

    private fun await() = waitUntil { found != null || failed }

    @Test
    @Config(qualifiers = "ko-rKR")
    fun typedKoreanDistrictIsFoundByTheAddressSearch() {
        PlaceSearchManager(RuntimeEnvironment.getApplication(), listener, false).onSearchTextChanged("해운대")
        await()
        val first = found!!.first()
        assertEquals("1002", first.key)
        assertEquals("부산광역시 해운대구", first.address)
        assertEquals("Asia/Seoul", first.timezone)
        assertEquals(35.1631, first.latitude, 0.0001)
        // district search, then the tourist-site search
        assertEquals(listOf("search", "search"), weather.server.requests)
    }

    @Test
    fun placeOutsideKoreaFallsThroughToThePlaceServer() {
        PlaceSearchManager(RuntimeEnvironment.getApplication(), listener, false).onSearchTextChanged("Paris")
        await()
        val paris = found!!.single()
        assertEquals("userPlace_4001", paris.key)
        assertEquals("Europe/Paris", paris.timezone)
        assertTrue(weather.server.requests.last() == "weather/place/text")
    }

    @Test
    fun listedCityNameThatNothingMatchesEndsWithNoResults() {
        // "로마" (Rome) is on the list that goes from the place server on to the tourist-site search
        PlaceSearchManager(RuntimeEnvironment.getApplication(), listener, false).onSearchTextChanged("로마")
        await()
        assertTrue(failed)
        // district search, place server, tourist-site search: then it stops
        assertEquals(listOf("search", "weather/place/text", "search"), weather.server.requests)
    }

    @Test
    fun halfComposedHangulSendsNoRequest() {
        PlaceSearchManager(RuntimeEnvironment.getApplication(), listener, false).onSearchTextChanged("해ㅇ")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(weather.server.requests.isEmpty())
    }
}
