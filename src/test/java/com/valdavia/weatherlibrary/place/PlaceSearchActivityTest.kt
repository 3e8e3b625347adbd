package com.valdavia.weatherlibrary.place

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.WeatherActivityLauncher
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.WeatherTestState.waitUntil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The place list of the weather screen: search and add a place, reorder and delete saved places. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()

    /** Opened from the weather screen's place button (page 0). */
    private fun open(): ActivityController<PlaceSearchActivity> {
        PlaceSearchActivity.startActivity(app, 0)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PlaceSearchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PlaceSearchActivity::class.java, intent).setup()
    }

    private fun rows(activity: PlaceSearchActivity) = activity.binding.placeListView.adapter as PlaceRecyclerAdapter

    /** Lays the list out as the screen does, so its rows can be tapped. */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return list
    }

    private fun keys() = WeatherDbManager.getInstance(app).getUserPlaceData().map { it.key }

    @Test
    fun searchedPlaceIsAddedAndTheWeatherScreenOpensOnIt() {
        val controller = open()
        val activity = controller.get()
        // nothing saved yet: the location-off row and the no-places row say so
        waitUntil { rows(activity).itemCount >= 2 }
        val list = laidOut(activity.binding.placeListView)
        assertEquals("Tap to turn on current location", ((list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0) as TextView).text.toString())
        list.scrollToPosition(1)
        assertEquals("No saved places yet. Search for a place to add it.", laidOut(list).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_place_tip).text.toString())
        activity.binding.editPlaceSearch.setText("Paris")
        waitUntil { rows(activity).getItem(0)?.key == "userPlace_4001" }
        laidOut(activity.binding.placeListView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { activity.isFinishing }

        assertEquals(listOf("userPlace_4001"), keys())
        assertTrue(weather.server.requests.contains("weather/forecast/detail"))
        // leaving the list reopens the weather screen on the new place's page
        controller.pause()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherContentsActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("selectedPagePosition", -1))
    }

    @Test
    fun placeAddedAfterTheLastSavedOneWasDeletedOpensOnItsPage() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeSeoul", "Seoul Jung-gu", 37.5636, 126.9976, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        val controller = open()
        val activity = controller.get()
        waitUntil { rows(activity).getItem(1)?.key == "placeSeoul" }
        laidOut(activity.binding.placeListView).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.btn_save_places_delete).performClick()
        (ShadowDialog.getLatestDialog() as ThemedAlertDialog).binding.btnDialogPositive.performClick()
        assertEquals(emptyList<String>(), keys())

        activity.binding.editPlaceSearch.setText("Paris")
        waitUntil { rows(activity).getItem(0)?.key == "userPlace_4001" }
        laidOut(activity.binding.placeListView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { activity.isFinishing }
        controller.pause()
        // the only saved place is the weather screen's first page
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("selectedPagePosition", -1))
    }

    /** The onboarding's place step ("Not now" at the location step): the picked place ends the setup. */
    @Test
    fun onboardingSearchSavesThePickedPlaceAndTheNextLaunchOpensIt() {
        val activity = Robolectric.buildActivity(PlaceSearchActivity::class.java, PlaceSearchActivity.getStartActivityIntent(app)).setup().get()
        activity.binding.editPlaceSearch.setText("Seoul")
        // the typed text's search answers before the button is pressed (a press cancels a search still in flight)
        waitUntil { rows(activity).getItem(0)?.key == "userPlace_1001" }
        activity.binding.placeSearchBtn.performClick()
        waitUntil { rows(activity).getItem(0)?.key == "userPlace_1001" }
        val row = laidOut(activity.binding.placeListView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Seoul Jung-gu", row.findViewById<TextView>(R.id.tv_place_search_address).text.toString())
        row.performClick()
        waitUntil { activity.isFinishing }

        assertEquals(listOf("userPlace_1001"), keys())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Seoul Jung-gu", shadowOf(activity).resultIntent.getStringExtra("address"))
        // the next launch opens the weather screen
        assertEquals(WeatherContentsActivity::class.java.name, WeatherActivityLauncher.getStartActivityIntent(app, false)!!.component!!.className)
    }

    @Test
    fun savedPlacesAreReorderedAndDeleted() {
        val db = WeatherDbManager.getInstance(app)
        db.insertUserPlaceData("placeSeoul", "Seoul Jung-gu", 37.5636, 126.9976, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        db.insertUserPlaceData("placeBusan", "Busan Haeundae", 35.1631, 129.1636, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역")
        val activity = open().get()
        val list = rows(activity)
        // no current location saved: row 0 asks to turn location on, the places follow
        waitUntil { list.getItem(2)?.key == "placeBusan" }

        // a long-press drag moves Busan above Seoul
        list.onItemMove(2, 1)
        assertEquals(listOf("placeBusan", "placeSeoul"), keys())

        activity.binding.placeListView.scrollToPosition(2)
        laidOut(activity.binding.placeListView).findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.btn_save_places_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ThemedAlertDialog
        dialog.binding.btnDialogPositive.performClick()

        assertEquals(listOf("placeBusan"), keys())
        assertEquals("placeBusan", list.getItem(1)!!.key)
    }
}
