package com.valdavia.weatherlibrary.activity

import android.app.KeyguardManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.NoticeActivity
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.view.WeatherProgress

/**
 * Base for the weather screens. It dismisses the keyguard, shows ads unless the app is the full
 * version, shows the error view, and closes the progress indicator after a timeout.
 */
open class WeatherAdActivity : NoticeActivity() {
    lateinit var mWeatherDBManager: WeatherDbManager
    lateinit var mWeatherUtil: WeatherUtil
    var customTypeface: Typeface = Typeface.DEFAULT
    var mWeatherProgress: WeatherProgress? = null
    var mErrorView: View? = null
    var mAdEmptyContainer: LinearLayout? = null
    private var fullVersion = false
    fun isFullVersion(): Boolean = fullVersion
    fun setFullVersion(value: Boolean) { fullVersion = value }
    var isDarkMode = false
    var isShowProgress = false

    private var progressHandler: Handler? = null
    private var progressRunnable: Runnable? = null
    private var adManager: FineADManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissKeyguard()
        supportActionBar?.let { it.hide() }
        mWeatherDBManager = WeatherDbManager.getInstance(this)
        mWeatherUtil = WeatherUtil.getInstance()
        fullVersion = ScreenAPI.getInstance(this).isFullVersion()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume so a change to full-version state takes effect without
        // recreating the activity. The banner is only hidden here, never shown again.
        fullVersion = ScreenAPI.getInstance(this).isFullVersion()
        if (fullVersion)
            hideBanner()
    }

    private fun dismissKeyguard() {
        val window: Window = this@WeatherAdActivity.window

        // API 26+ asks the KeyguardManager to dismiss the keyguard; older versions use the
        // FLAG_DISMISS_KEYGUARD window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardManager = this@WeatherAdActivity.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this@WeatherAdActivity, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    open fun hideProgress() {
        try {
            mWeatherProgress?.hideProgress()
            // Cancel the pending timeout so it cannot fire later against a progress shown
            // afterwards. The flag is reset in finally so a failed hide does not block the next
            // showProgress.
            progressRunnable?.let { runnable ->
                progressHandler?.removeCallbacks(runnable)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            isShowProgress = false
        }
    }

    fun setupView(mainView: View?, empty: Boolean) {
        mainView?.let {
            try {
                customTypeface = FineFontManager.getInstance(this).currentTypface
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            // The typeface is applied on a post, after the view is attached. If the font lookup
            // throws, the previous customTypeface is used, initially Typeface.DEFAULT.
            it.post {
                GraphicsUtil.setTypepace(it, customTypeface)
            }
            setContentView(it)

            loadAds(it, empty)
            findErrorView(it)
            try {
                mWeatherProgress = it.findViewById(R.id.weather_progress)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * May be called from any thread; all view work runs on the UI thread. The close ad is never
     * loaded on this path.
     */
    fun setContentViewOnUiThread(mainView: View?) {
        mainView?.let {
            runOnUiThread {
                setContentView(it)
                loadAds(it, false)
                findErrorView(it)
                try {
                    mWeatherProgress = it.findViewById(R.id.weather_progress)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Skipped in the full version, so adManager stays null and the banner and close-ad methods do
     * nothing.
     */
    private fun loadAds(mainView: View, empty: Boolean) {
        if (!fullVersion) {
            try {
                mAdEmptyContainer = mainView.findViewById(R.id.ad_empty)
                // The placeholder stays visible until a banner loads and is actually shown.
                // INVISIBLE keeps its space so the layout does not jump.
                mAdEmptyContainer?.visibility = View.VISIBLE
                adManager = FineADManager.Builder(this@WeatherAdActivity)
                    .showAd(!fullVersion)
                    .loadBannerAd(true, "banner", object :
                        FineADListener.SimpleFineADListener() {
                        override fun onADLoaded(fineADView: FineADView) {
                            if (fineADView.isShown())
                                mAdEmptyContainer?.visibility = View.INVISIBLE
                        }
                    })
                    .loadCloseAd(empty)
                    .build()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    fun showProgress() {
        // Default timeout of 6000 ms.
        showProgress(6000)
    }

    fun hideErrorView() {
        mErrorView?.visibility = View.GONE
    }

    fun findErrorView(mainView: View) {
        try{
            mErrorView = mainView.findViewById(R.id.layout_error)
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

    fun showErrorView(clickListener: View.OnClickListener?) {
        hideProgress()
        mErrorView?.let {
            it.visibility = View.VISIBLE
            // Consume clicks so they do not reach the views underneath
            it.setOnClickListener { }

            clickListener?.let { cl ->
                val iBtn: ImageButton? = it.findViewById(R.id.ibtn_refresh)
                iBtn?.setOnClickListener(cl)
            }
        }
    }

    // 프로그레스 보이기 , 최대 지연시간 default 6 sec
    fun showProgress(delayedTime: Long) {
        // No-op while already showing, so repeated calls do not restart the timeout. The timeout
        // is still posted when mWeatherProgress is null, but it then does nothing because the flag
        // stays false.
        if (!this.isShowProgress) {
            try {
                mWeatherProgress?.let {
                    it.showProgress()
                    this.isShowProgress = true
                }
            }catch (e: Exception){
                LogUtil.printStackTrace(e)
            }finally {
                this.progressHandler = Handler(Looper.getMainLooper())
                this.progressRunnable = Runnable {
                    if (this.isShowProgress) {
                        this.hideProgress()
                    }
                }
                this.progressHandler?.postDelayed(this.progressRunnable!!, delayedTime) // 일정시간이 지나면 강제로 닫음
            }
        }
    }

    fun showBanner() {
        adManager?.apply {
            this.setBannerVisibility(View.VISIBLE)
        }
    }

    fun hideBanner() {
        adManager?.apply {
            this.setBannerVisibility(View.GONE)
        }
    }

    fun showCloseAd() {
        adManager?.apply {
            this.showCloseAD(object : FineADListener.SimpleFineADListener(){
                // Finishes only when the SDK reports it is ready for the next load. A failed close
                // ad always finishes, so the activity still closes.
                override fun onADDismiss(isReadyNextLoad: Boolean) {
                    if(isReadyNextLoad) {
                        this@WeatherAdActivity.finish()
                    }
                }

                override fun onADFailed(errorCode: FineADError) {
                    this@WeatherAdActivity.finish()
                }
            })
        }
    }

    fun applyTheme(lightTheme: String?, darkTheme: String?) {
		// Falls back to light mode if the database lookup throws. isDarkMode is also read by
		// applyStatusBarColor, so call this first.
		isDarkMode = try {
			AppDatabase.getDatabase(this@WeatherAdActivity).isDarkTheme()
		} catch(e: Exception) {
			LogUtil.printStackTrace(e)
			false
		}
        setTheme(
            if (isDarkMode) {
                // Theme names are resolved as style resources by name in this package.
                // getIdentifier returns 0 when the name is not found.
                resources.getIdentifier(darkTheme, "style", packageName)
            } else {
                resources.getIdentifier(lightTheme, "style", packageName)
            },
        )
    }

    fun applyStatusBarColor(isTextColorBlack: Boolean) {
        if(isTextColorBlack){
            CommonUtil.setStatusBarColor(
                this,
                ContextCompat.getColor(
                    this,
                    if (isDarkMode) R.color.fassdk_setting_appbar_bg_dark else R.color.fassdk_setting_appbar_bg
                )
            )
        } else {
			CommonUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.weatherlibBaseColor))
        }
    }

}
