package com.pelrivik.weather

import android.app.Activity
import android.content.Intent
import com.lantatix.fineadscreensdk.external.ExtShareAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareAppAdapterTest {

    @Test
    fun shareAppFromSettingsSendsTheRecommendationEndingWithTheMarketLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the settings item "share with friends" finds the app's adapter by its package name
        val adapter = ExtShareAdapter.getShareAdapter(activity)
        assertTrue(adapter is ShareAppAdapter)

        adapter.showShare()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(activity.getString(R.string.app_msg_recommend_detail1)))
        assertTrue(text.endsWith("\n" + activity.getString(R.string.app_download_url)))
        assertEquals(text, adapter.getMessage())
    }
}
