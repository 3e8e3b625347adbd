package com.valdavia.weatherlibrary.dialog

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.view.GravityCompat
import com.lantatix.fineadscreensdk.PermissionChecker
import com.valdavia.weatherlibrary.WeatherServerRule
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareCaptureDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val weather = WeatherServerRule()

    /** "Share" in the weather screen's drawer: the screen is captured, marked, and sent as a picture through the app's file provider. */
    @Test
    fun capturedWeatherScreenIsSharedAsAPictureFromTheFileProvider() {
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역")
        // storage may be written
        shadowOf(app).grantPermissions(*PermissionChecker(app).getGroupPermissions(PermissionChecker.GROUP_THEME_PERMISSION))
        val activity = Robolectric.buildActivity(WeatherContentsActivity::class.java, Intent(app, WeatherContentsActivity::class.java)).setup().get()
        // the menu button opens the drawer, whose share item closes it and opens the share capture
        val drawer = activity.binding.dlWeatherDetail
        activity.binding.appbarLayout.appbarViewLayout.menuBtn.performClick()
        // each slide runs to its end (Robolectric draws no frame: the last one is run by hand)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.binding.navigationLayout.navMenuWeatherShareContainer.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as ShareCaptureDialog
        assertTrue(dialog.isShowing)
        val end = System.currentTimeMillis() + 10_000
        val picture = File(app.cacheDir, "images/captureImage.png")
        while (!picture.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picture.length() > 0)

        dialog.binding.btnShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.pelrivik.weather.fileprovider", shared.authority)
        // the receiving app reads the captured picture
        assertEquals(picture.length().toInt(), app.contentResolver.openInputStream(shared)!!.use { it.readBytes().size })
        assertFalse(dialog.isShowing)
    }
}
