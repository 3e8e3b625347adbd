package com.valdavia.weatherlibrary.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.ralvarel.english.util.ScreenPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherPopupDialogTest {

    /** Back to the free version, and the SDK's entry point unbound: later tests start as a fresh install. */
    @After
    fun free() {
        ScreenPreference.getInstance(RuntimeEnvironment.getApplication()).setFullVersion(false)
        ScreenAPI.instance = null
    }

    @Test
    fun windPopupShowsItsGradesInThePopupFrameAndClosesFromItsButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the full version: no ad is asked for, so the top ad place stays empty and hidden
        // (the SDK's entry point is bound to this test's app, not an earlier one's)
        ScreenAPI.instance = null
        ScreenPreference.getInstance(activity).setFullVersion(true)

        val dialog = WindInfoDialog(activity, 1)
        dialog.show()
        assertTrue(dialog.isShowing)

        val contents = dialog.findViewById<ViewGroup>(R.id.ll_contents_container)!!
        assertNotNull(contents.findViewById<View>(R.id.tv_popup_wind_title))
        val topAd = dialog.findViewById<ViewGroup>(R.id.layout_top_ad_container)!!
        val adView = topAd.getChildAt(0)
        assertTrue(adView is FineADView)
        assertEquals(View.GONE, adView.visibility)

        dialog.findViewById<View>(R.id.iv_btn_close)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aTapOutsideThePopupCancelsItButATapInsideDoesNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScreenPreference.getInstance(activity).setFullVersion(true)
        val dialog = AqiLegendDialog(activity)
        var cancelled = false
        dialog.setOnCancelListener { cancelled = true }
        dialog.show()

        dialog.findViewById<View>(R.id.dialog_contents)!!.performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.dialog_outside_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
        assertFalse(dialog.isShowing)
    }
}
