package com.pelrivik.weather

import android.app.Activity
import android.os.Looper
import com.lantatix.fineadscreensdk.api.FineScreenConfigurator
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.ralvarel.english.util.ScreenPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SDKFineScreenConfiguratorTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun free() {
        ScreenPreference.getInstance(activity).setFullVersion(false)
        ScreenAPI.instance = null
    }

    /** The SDK loads the app's configurator from the manifest: its settings header offers the full version, which the store does not grant unpaid. */
    @Test
    fun settingsOfferTheFullVersionAndTheStoreKeepsItUnpaid() {
        // the SDK's entry point of an earlier test's app must not answer for this one
        ScreenAPI.instance = null
        ScreenPreference.getInstance(activity).setFullVersion(false)
        val configurator = FineScreenConfigurator.getConfigurator(activity)
        assertTrue(configurator is SDKFineScreenConfigurator)
        assertEquals(activity.getString(R.string.app_download_url), configurator!!.marketUrl)

        val buy = configurator.headerSettingItem!!.single()
        assertEquals(activity.getString(R.string.fassdk_str_purchase_fullversion), buy.title)
        // tapping it asks the store, which answers unpaid: still the free version, the item stays
        buy.clickListner.onCustomSettingClick(buy)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ScreenAPI.getInstance(activity).isFullVersion())
        assertEquals(1, configurator.headerSettingItem!!.size)
    }
}
