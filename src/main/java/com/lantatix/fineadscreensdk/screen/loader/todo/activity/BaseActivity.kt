package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.view.View

/**
 * Base of the todo app's screens (detail, insert, search, backup): the todo theme (applyTheme),
 * the status bar in the theme's colour, the content view with the user's font and the ads.
 */
open class BaseActivity : TodoBannerActivity() {

    /** The status bar in the colour of the theme applyTheme chose; call after applyTheme. */
    fun updateStatusBarColor() {
        applyStatusBarColor()
    }

    /** Sets the content view with the current font applied, and loads the banner (and the close ad if asked). */
    fun setContentViewAndApplyFont(view: View, findCloseAd: Boolean) {
        setContentViewWithAds(view, findCloseAd)
    }

    /** Sets the content view with the banner ad (no close ad). */
    fun setContentViewAndLoadAds(view: View) {
        setContentViewDefault(view)
    }

    /** Whether applyTheme chose the dark theme. */
    fun isDarkMode(): Boolean = darkTheme
}
