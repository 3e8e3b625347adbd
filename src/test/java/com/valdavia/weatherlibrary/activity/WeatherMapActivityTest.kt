package com.valdavia.weatherlibrary.activity

import android.app.KeyguardManager
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.valdavia.weatherlibrary.view.DustMapView
import com.valdavia.weatherlibrary.WeatherTestState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherMapActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The weather screens are opened over the lock screen, which they ask to dismiss. */
    @Before
    fun lockScreenIsUp() {
        WeatherTestState.reset()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** The intent the weather screen sends for a tab of the map. */
    private fun launch(tab: Int): WeatherMapActivity {
        WeatherMapActivity.startActivity(app, 0, tab, "curPlaceKey", null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WeatherMapActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WeatherMapActivity::class.java, intent).setup().get()
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun dustTabShowsTheDustMapWithTheDomesticTabs() {
        val activity = launch(0)
        val container: FrameLayout = activity.binding.weatherMapContentContainer
        assertNotNull(find(container, DustMapView::class.java))
        // a place at home: no wind or pollen tabs, the dust and nationwide tabs are there
        assertEquals(View.GONE, activity.binding.tvWind.visibility)
        assertEquals(View.GONE, activity.binding.tvPollen.visibility)
        assertEquals(View.VISIBLE, activity.binding.tvDust.visibility)
    }

    @Test
    fun rainTabLoadsTheRadarMapOverKorea() {
        val activity = launch(4)
        val web = find(activity.binding.weatherMapContentContainer, WebView::class.java)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.contains("overlay=rain") && url.contains("lat=37.548"))
    }
}
