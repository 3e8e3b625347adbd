/*
 * Serves as a base activity that sets content views with optional ads, applies a dark or light
 * theme, and keeps a custom typeface in sync. Ads start only when ScreenAPI does not report a full
 * version. adManager is assigned inside the FineAD.initialize callback, so until then the banner
 * and close-ad methods do nothing. The typeface is read from FineFontManager in onCreate. onResume
 * recreates the activity when that manager's current typeface has changed.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.lantatix.finead.FineAD
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.FineCommonActivity
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.lantatix.util.RManager
import com.ralvarel.english.db.AppDatabase as SettingsDatabase

/**
 * 광고 배너가 상시로 노출될 수 있는 기본 액티비티 클래스
 */
open class TodoBannerActivity : FineCommonActivity() {
    private var adManager: FineADManager? = null
    /**
     * Set only by applyTheme; applyStatusBarColor reads it, so applyTheme must run first or the
     * light colours are used.
     */
    protected var darkTheme: Boolean = false
    var mCustomTypeface : Typeface? = null

    fun setContentViewWithAds(view: View, findCloseAd: Boolean) {
        // The typeface pass is posted to the view's queue, so it runs after this method returns
        // and the view is attached.
        view.post {
            when {
                mCustomTypeface != null -> {
                    GraphicsUtil.setTypepace(view, mCustomTypeface)
                }
            }
        }

        setContentView(view)
        initAds(view, findCloseAd)
    }

    fun setContentViewDefault(view: View) {
        setContentView(view)
        initAds(view, false)
    }

    fun initAds(view: View, findCloseAd: Boolean) {
        if(ScreenAPI.getInstance(this).isFullVersion())
            return

        try {
            // The manager is built only when initialization calls back. The close ad is loaded
            // only when findCloseAd is true, and setContentViewDefault always passes false.
            FineAD.initialize(this) { _ ->
                adManager = FineADManager.Builder(this)
                    .showAd(true)
                    .loadBannerAd(true, "banner")
                    .loadCloseAd(findCloseAd)
                    .build()
            }
        }
        catch(e:Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun applyTheme(lightThemeName: String?, darkThemeName: String?) {
        // Any failure reading the settings database falls back to the light theme.
        darkTheme = try {
            SettingsDatabase.getDatabase(this).isDarkTheme
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            false
        }

        // The style is looked up by name through RManager; setTheme must be called before the
        // content view is inflated to affect it.
        setTheme(if (darkTheme) RManager.r(this, "style", darkThemeName)
        else RManager.r(this, "style", lightThemeName))
    }

    fun applyStatusBarColor() {
        if (darkTheme) CommonUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.fassdk_setting_appbar_bg_dark))
        else CommonUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.apps_theme_color))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try{
            mCustomTypeface = FineFontManager.getInstance(this).currentTypface
        }
        catch(e:Exception) {
            LogUtil.printStackTrace(e)
        }
        finally {
            // Runs even after an exception, so mCustomTypeface is never null once onCreate
            // finishes.
            if(mCustomTypeface == null) mCustomTypeface = Typeface.DEFAULT
        }
    }

    override fun onResume() {
        super.onResume()
        if(ScreenAPI.getInstance(this).isFullVersion()) hideBanner()

        // Compares by reference, so a different Typeface object from the font manager triggers a
        // recreate.
        if(mCustomTypeface != FineFontManager.getInstance(this).currentTypface) recreate()
    }

    fun hideBanner(){
        adManager?.setBannerVisibility(View.GONE)
    }

    fun showBanner(){
        adManager?.setBannerVisibility(View.VISIBLE)
    }

    /**
     * 전면광고 표시 (표시에 실패할 경우 종료시킨다.)
     */
    fun showCloseAd() {
        // The activity finishes when the ad fails, when it is dismissed with needToFinishActivity
        // set, or when the call throws. If adManager is still null, nothing happens and the
        // activity stays open.
        try {
            adManager?.showCloseAD(object : FineADListener.SimpleFineADListener(){
                override fun onADFailed(fineADError: FineADError) {
                    finish()
                }

                override fun onADDismiss(needToFinishActivity: Boolean) {
                    if (needToFinishActivity) finish()
                }
            })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            finish()
        }
    }
}
