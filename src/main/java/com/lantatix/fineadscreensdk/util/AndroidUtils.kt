package com.lantatix.fineadscreensdk.util

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

import com.lantatix.util.LogUtil

object AndroidUtils {
    /**
     * Navigation Bar 높이를 return 한다.
     */
    @JvmStatic
    fun getNavBarHeight(c: Context): Int {
        try {
            // A menu key or a back key that exists in hardware is taken to mean the device has no
            // on-screen navigation bar.
            val hasMenuKey = ViewConfiguration.get(c).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

            // A hardware menu or back key means there is no software navigation bar
            return if (hasMenuKey || hasBackKey) {
                0
            } else {
                //The device has a navigation bar
                val resources = c.resources
                val orientation = resources.configuration.orientation
                val resourceId: Int
                // Tablets look up a landscape height. Phones in any non-portrait orientation look
                // up navigation_bar_width instead.
                if (isTablet(c)) {
                    resourceId = resources.getIdentifier(
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
                        "dimen", "android"
                    )
                } else {
                    resourceId = resources.getIdentifier(
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width",
                        "dimen", "android"
                    )
                }
                // getIdentifier returns 0 when the name is not found, so a device without that
                // dimen reports 0.
                if (resourceId > 0) {
                    resources.getDimensionPixelSize(resourceId)
                } else 0
            }
        } catch (e: Exception) {
            //Exception Occurred
        }
        // This is reached only after an exception, so a failed lookup reports 0, the same as
        // having no bar.
        return 0
    }

    @JvmStatic
    fun isInCall(c: Context): Boolean {
        val am = c.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A ringing phone counts as in a call, the same as a voice call or a VoIP session.
        val isInCall =
            am.mode == AudioManager.MODE_IN_CALL || am.mode == AudioManager.MODE_IN_COMMUNICATION || am.mode == AudioManager.MODE_RINGTONE
        LogUtil.e("isInCall", "isInCall $isInCall")
        return isInCall
    }

    /**
     * current is tablt devices
     */
    private fun isTablet(context: Context): Boolean {
        // Verifies if the Generalized Size of the device is LARGE or larger to be
        // considered a Tablet
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
