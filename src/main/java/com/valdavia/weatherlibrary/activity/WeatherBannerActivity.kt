/*
 * Base activity that shows a layout with a banner ad, an error view and a progress indicator, and
 * asks for the keyguard to be dismissed when created. onCreate requests keyguard dismissal, gets
 * the weather singletons, reads the full-version state and picks a typeface. A subclass then
 * passes its inflated layout to setupBannerView or setupViewWithoutBanner, which sets it as
 * content, starts banner loading through FineADManager and looks up the error and progress views
 * by id. The fullVersion field, re-read in onResume, decides whether ads load and whether the
 * banner is hidden. showProgress and hideProgress share a Handler and Runnable, so a timed
 * auto-hide can be cancelled.
 */
package com.valdavia.weatherlibrary.activity

import android.app.KeyguardManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.FineCommonActivity
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase as SettingsDatabase
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.view.WeatherProgress

/**
 * 배너화면용 activity
 */
open class WeatherBannerActivity : FineCommonActivity() {

    // variables.
    lateinit var mWeatherDBManager: WeatherDbManager
    /**
     * Null only until onCreate. After that it is the font manager's typeface, or Typeface.DEFAULT
     * when that lookup threw or returned null.
     */
    var customTypeface: Typeface? = null
    lateinit var mWeatherUtil: WeatherUtil
    /**
     * Built only by loadBannerAd when not full version; while it is null, hideBanner, showBanner
     * and showCloseAd do nothing.
     */
    private var adManager: FineADManager? = null

    /**
     * Looked up from R.id.weather_progress by the setup methods. If the layout lacks that id it
     * stays null, and showProgress then only schedules a timer that finds nothing to hide.
     */
    var mWeatherProgress: WeatherProgress? = null
    var mErrorView: View? = null
    var mAdEmptyContainer: LinearLayout? = null
    private var fullVersion = false
    var isDarkMode: Boolean = false
    /**
     * Stops showProgress from stacking a second timer while the indicator is up. hideProgress
     * clears it in a finally block, so it resets even if hiding throws.
     */
    var isShowProgress = false
    /**
     * Replaced on each showProgress call that passes the guard; hideProgress removes the pending
     * runnable from it.
     */
    private var progressHandler: Handler? = null
    private var progressRunnable: Runnable? = null

    /**
     * Reads always give true; writes only set fullVersion, which onResume overwrites and
     * loadBannerAd and onResume consult.
     */
    var isFullVersion: Boolean
        get() = true
        set(value) {
            fullVersion = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowFlags()
        mWeatherDBManager = WeatherDbManager.getInstance(this)
        mWeatherUtil = WeatherUtil.getInstance()
        // Read here so loadBannerAd, called from setupBannerView after onCreate, skips ad loading
        // for full-version users.
        fullVersion = ScreenAPI.getInstance(this).isFullVersion()

        // The finally step ensures a non-null typeface whether the manager threw or returned null.
        try {
            customTypeface = FineFontManager.getInstance(this).currentTypface
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            if (customTypeface == null) {
                customTypeface = Typeface.DEFAULT
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a switch to full version while paused hides an already built
        // banner. A switch back does not build one here, since loadBannerAd runs only from the
        // setup methods.
        fullVersion = ScreenAPI.getInstance(this).isFullVersion()

        if (fullVersion) {
            hideBanner()
        }
    }

    /**
     * Resolves a style by name at runtime and applies it with setTheme, which must run before the
     * content view is set to affect it. If the database read fails, the light theme is used.
     */
    fun applyTheme(lightTheme: String?, darkTheme: String?) {
        try {
            isDarkMode = SettingsDatabase.getDatabase(this).isDarkTheme
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            isDarkMode = false
        }

        // For example, with dark mode on, applyTheme("A", "B") looks up the style named "B" in
        // this package; getIdentifier returns 0 for a name it cannot find.
        val theme = if (isDarkMode) resources.getIdentifier(
            darkTheme,
            "style",
            packageName
        ) else resources.getIdentifier(lightTheme, "style", packageName)

        setTheme(theme)
    }

    /**
     * 배너 숨기기
     */
    fun hideBanner() {
        if (adManager != null) {
            adManager!!.setBannerVisibility(View.GONE)
        }
    }

    /**
     * 배너 표시
     */
    fun showBanner() {
        if (adManager != null) {
            adManager!!.setBannerVisibility(View.VISIBLE)
        }
    }

    /**
     * 배너 뷰 생성 완료후 '배너 로딩', '에러 뷰 찾기' 작업을 일괄 처리한다.
     */
    fun setupBannerView(v: View?, hasCloseAD: Boolean) {
        if (v != null) {
            // Posted so it runs after setContentView below has attached the view; it applies the
            // typeface across the whole tree under v.
            v.post {
                applyCustomTypeface(
                    this@WeatherBannerActivity,
                    v
                )
            }
            setContentView(v)
            loadBannerAd(v, hasCloseAD)
            findErrorView(v)

            try {
                // A layout without weather_progress leaves this null, because findViewById returns
                // null rather than throwing.
                mWeatherProgress = v.findViewById<WeatherProgress>(R.id.weather_progress)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Still calls loadBannerAd, so ads load unless full version; it only drops the typeface step
     * and the close ad.
     */
    fun setupViewWithoutBanner(v: View?) {
        if (v != null) {
            setContentView(v)
            loadBannerAd(v, false)
            findErrorView(v)

            try {
                mWeatherProgress = v.findViewById<WeatherProgress>(R.id.weather_progress)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    fun hideErrorView() {
        if (mErrorView != null) {
            mErrorView!!.visibility = View.GONE
        }
    }

    /**
     * layout_error 를 찾아서, mErrorView 에 저장
     */
    fun findErrorView(v: View) {
        try {
            mErrorView = v.findViewById(R.id.layout_error)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun loadBannerAd(v: View, hasCloseAD: Boolean) {
        // Full-version users get no manager at all, so adManager stays null and the banner and
        // close-ad methods do nothing.
        if (!fullVersion) {
            try {
                mAdEmptyContainer = v.findViewById<LinearLayout>(R.id.ad_empty)
                // The placeholder stays visible until an ad arrives. onADLoaded hides it with
                // INVISIBLE, which keeps its space, and only when the ad view is actually shown.
                mAdEmptyContainer?.setVisibility(View.VISIBLE)

                //배너광고 보여주기
                adManager = FineADManager.Builder(this)
                    .showAd(!fullVersion) //풀버젼 여부
                    .loadBannerAd(true, "banner", object : FineADListener.SimpleFineADListener() {
                        override fun onADLoaded(view: FineADView) {
                            if (view.isShown) {
                                if (mAdEmptyContainer != null) {
                                    mAdEmptyContainer!!.setVisibility(View.INVISIBLE)
                                }
                            }
                        }
                    })
                    .loadCloseAd(hasCloseAD)
                    .build()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    private fun noOpClick(v: View?) {
    }

    fun setStatusBarColor(alwaysWhite: Boolean) {
        // With alwaysWhite, the app-bar color matching isDarkMode is used, and isDarkMode is set
        // by applyTheme; otherwise the fixed weatherlib base color is used whatever the theme.
        if (alwaysWhite) {
            CommonUtil.setStatusBarColor(
                this,
                ContextCompat.getColor(
                    this,
                    if (this.isDarkMode) R.color.fassdk_setting_appbar_bg_dark else R.color.fassdk_setting_appbar_bg
                )
            )
        } else {
            CommonUtil.setStatusBarColor(
                this,
                ContextCompat.getColor(this, R.color.weatherlibBaseColor)
            )
        }
    }

    fun showErrorView(onClickListener: View.OnClickListener?) {
        // Hides the indicator first, which also cancels its pending auto-hide.
        hideProgress()

        if (mErrorView != null) {
            mErrorView!!.setVisibility(View.VISIBLE)
            // The empty listener makes the error view clickable, so taps on it are consumed rather
            // than passed to views beneath.
            mErrorView!!.setOnClickListener(View.OnClickListener { v -> noOpClick(v) })

            // Without a listener, the refresh button keeps whatever listener it already had.
            if (onClickListener != null) {
                val btn: ImageButton? = mErrorView!!.findViewById<ImageButton>(R.id.ibtn_refresh)

                btn?.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * Finishes the activity when the close ad is dismissed through its close button, or when it
     * fails; other dismissals keep the activity open. Without an adManager nothing happens.
     */
    fun showCloseAd() {
        if (adManager != null) {
            adManager!!.showCloseAD(object : FineADListener.SimpleFineADListener() {
                override fun onADDismiss(isCloseClicked: Boolean) {
                    if (isCloseClicked) {
                        finish()
                    }
                }

                override fun onADFailed(fineADError: FineADError) {
                    finish()
                }
            })
        }
    }

    @JvmOverloads
    fun showProgress(delayMillis: Long =6000) {
        // A repeat call while the indicator shows does nothing, so the first timer keeps running.
        if (!isShowProgress) {
            try {
                try {
                    if (mWeatherProgress != null) {
                        mWeatherProgress!!.showProgress()
                        isShowProgress = true
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            } finally {
                // Scheduled in finally, so the timer is posted even if showing threw. For example,
                // showProgress(3000) hides the indicator after 3 seconds, unless hideProgress runs
                // first and removes the callback.
                progressHandler = Handler(Looper.getMainLooper())
                progressRunnable = Runnable {
                    if (isShowProgress) {
                        hideProgress()
                    }
                }
                progressHandler?.postDelayed(progressRunnable!!, delayMillis)
            }
        }
    }

    /**
     * Can be called when nothing is shown; with no progress view and no posted runnable, it only
     * clears isShowProgress.
     */
    open fun hideProgress() {
        try {
            if (mWeatherProgress != null) {
                mWeatherProgress!!.hideProgress()
            }

            if (progressRunnable != null && progressHandler != null) {
                progressHandler!!.removeCallbacks(progressRunnable!!)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            isShowProgress = false
        }
    }

    private fun applyCustomTypeface(activity: WeatherBannerActivity, root: View) {
        val typeface: Typeface? = activity.customTypeface
        if (typeface != null) {
            GraphicsUtil.setTypepace(root, typeface)
        }
    }

    fun setupWindowFlags() {
        val window = window

        // From API 26, keyguard dismissal is requested through KeyguardManager with no callback;
        // older versions use the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(@Suppress("DEPRECATION") WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }
}
