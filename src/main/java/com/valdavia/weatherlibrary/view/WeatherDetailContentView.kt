/*
 * Scrollable weather detail screen that inflates one content binding and rebuilds its sections
 * whenever setWeatherDetail receives a place and its detail data: top card, minutecast, clothing,
 * dust, pollen, mid-term forecast, map, air quality, news, UV, indices, sun or polar night, and
 * source line. Sections without data are hidden, and most steps catch their own exceptions, so a
 * bad block only hides or skips itself. The scroll listener then does work lazily and once each:
 * it starts the dust and sun animations, loads the middle and bottom wide ads and logs first-view
 * events. On each scroll it also toggles the app bar and fades or pauses the top animation past
 * its height. The host calls resumeView, pauseView and destroyView for lifecycle, and some
 * one-time flags and requests live on the WeatherContentsActivity. Setting fullVersion through
 * removeWideBanner hides every ad container and stops new ads from being built.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lantatix.finead.FineADListener
import com.lantatix.finead.config.FineADConfig
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherDetailContentBinding
import com.lantatix.finechubsdk.CHubManager
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener
import com.lantatix.finechubsdk.activity.CHubActivityV2
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewNewsBinding
import com.ralvarel.english.db.AppDatabase
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.activity.AirQualityDetailActivity
import com.valdavia.weatherlibrary.activity.ClothingByTempActivity
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.data.AirQuality
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.data.WeatherIndices
import com.valdavia.weatherlibrary.dialog.DustDetailDialog
import com.valdavia.weatherlibrary.dialog.IndicesPopupDialog
import com.valdavia.weatherlibrary.interfaces.OnScrollViewListener
import com.valdavia.weatherlibrary.interfaces.OnShortForecastViewListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherSnapshotListener
import com.valdavia.weatherlibrary.pollen.PollenResponse
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherUtil

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Must be created with a WeatherContentsActivity as its context: the init block casts context to
 * that type and throws ClassCastException for any other context.
 */
class WeatherDetailContentView(context: Context, attrs: AttributeSet?) : ObservableScrollView(context, attrs) {
    /**
     * Inflated without a parent; init adds its root as the only child after removeAllViews.
     */
    val contentBinding = WeatherDetailContentBinding.inflate(
        LayoutInflater.from(context)
    )

    /**
     * Assigned only in setWeatherDetail. Section builders read it without a check, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mWeatherData: WeatherDetailData
    /**
     * resumeView and clearCalendarDate check isInitialized on this field because they can run
     * before setWeatherDetail.
     */
    lateinit var mPlaceData: Place
    /**
     * Disabled while the short forecast view is touched and re-enabled on ACTION_UP or
     * ACTION_CANCEL, so a drag inside that view does not start a pull to refresh.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    private val weatherPrefManager: WeatherDbManager
    private val toastHelper: ToastHelper
    private val weatherHelper: WeatherUtil
    private val jsonUtil: JsonHelper
    /**
     * Host for the wide ad builders. showWideAd sets it, and the middle and bottom ads built later
     * from the scroll listener use whatever value it holds at that moment.
     */
    var fragment: Fragment? = null
    /**
     * All four ad managers are kept so removeWideBanner can hide each one and set it back to null.
     */
    var wideTopAdManager: FineADManager? = null
    var middleWideAdManager: FineADManager? = null
    var bottomWideAdManager: FineADManager? = null
    var clothingAdManager: FineADManager? = null
    /**
     * Created by addMapLayout. If that constructor throws, the field keeps its earlier value, and
     * snapshotGoogleMap reports ready at once when it is null.
     */
    internal var mapView: WeatherMapPanel? = null

    /**
     * Read from ScreenAPI in init and forced to true by removeWideBanner. While true, showWideAd
     * and the scroll listener build no wide ads, and the clothing banner is built with
     * showAd(false).
     */
    var fullVersion : Boolean = false
    var darkTheme : Boolean = false
    /**
     * Computed per place in setWeatherDetail. It is passed to the top card, the short forecast and
     * the background animation.
     */
    private var isNight = false
    val typeface: Typeface
    val contentsActivity: WeatherContentsActivity
    /**
     * Height of the top card's title bar, written by LayoutHeightListener. While it is 0, the
     * scroll listener always hides the app bar contents.
     */
    var appbarThresholdY = 0

    /**
     * Set by pauseAnimations only after all pause calls succeed. resumeView acts only when it is
     * true; startAnimations and resumeAnimations always clear it.
     */
    private var animationPaused = false

    /**
     * Read once at construction. When true, the minutecast, UV and clothing arrows are mirrored
     * with rotationY 180.
     */
    private val rtl : Boolean
    init {
        weatherPrefManager = WeatherDbManager.getInstance(context)
        toastHelper = ToastHelper(context)
        weatherHelper = WeatherUtil.getInstance()
        jsonUtil = JsonHelper.getInstance()
        typeface = FineFontManager.getInstance(context).currentTypface
        // Full-version state and theme are read once here. A later change only takes effect
        // through removeWideBanner or by creating a new view.
        fullVersion = ScreenAPI.getInstance(context).isFullVersion
        darkTheme = AppDatabase.getDatabase(context).isDarkTheme
        contentsActivity = this.context as WeatherContentsActivity

        // Posted so the typeface is applied on a later main-thread pass, after addView below has
        // put the binding root into this view.
        post {
            try {
                GraphicsUtil.setTypepace(this@WeatherDetailContentView, typeface)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        rtl = weatherHelper.isRtl
        // Drops any children this view already had, so the binding root is its only child.
        removeAllViews()
        addView(contentBinding.root)

        isVerticalScrollBarEnabled = false

        // Hides all ad containers up front for the full version, before any ad manager exists.
        if (fullVersion) {
            removeWideBanner()
        }
    }

    /**
     * Same object as contentsActivity, exposed under a second name for the scroll listener and
     * other callers.
     */
    val activity : WeatherContentsActivity
        get() = this.contentsActivity

    /**
     * Passed to showAppbarContentsContainer, so the app bar takes the animation view's end colour.
     */
    val bgEndColor: Int
        get() = contentBinding.animationView.endColor

    // lottie 높이를 아직 모를 때 쓰는 기본 애니메이션 높이
    var defaultAnimationHeight = 0
    /**
     * Read from the animation view in a post after setWeatherDetail sets the weather type. Until
     * then it is 0, so getAnimationViewHeight uses defaultAnimationHeight and the scroll listener
     * applies no alpha fade.
     */
    private var lottieViewHeight = 0
    /**
     * Both timezone flags are set in setWeatherDetail before any section is built, and the
     * mid-term, UV and sun sections read them.
     */
    private var isKoreaTimezone = false
    private var isDifferentTimezone = false
    /**
     * One-shot flags for the scroll listener. Nothing here resets them, so new data set on the
     * same view neither reloads the middle or bottom ad nor restarts the sun animation.
     */
    private var middleAdShown = false
    private var bottomAdShown = false
    private var sunAnimationStarted = false
    /**
     * Children created by addTopLayout (weatherTopView, windView), kept so animation and
     * time-refresh calls can reach them; all calls go through ?. because they may still be null.
     */
    private var weatherTopView: WeatherCardView? = null
    private var subTopView : WeatherDetailView? = null
    private var windView : WeatherLifeInfoView? = null

    /**
     * Refreshes the clock text and, when the content is at scrollY 0, hides the app bar contents.
     * It then chooses the map menu label by timezone and resumes animations only if
     * pauseAnimations had run.
     */
    fun resumeView() {
        refreshTime()

        try {
            if (scrollY == 0) {
                activity.hideAppbarContentsContainer()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        try {
            // 시간대에 따라 지도 메뉴 문구를 바꾼다
            val timeZone = when {
                ::mPlaceData.isInitialized && mPlaceData.timezone.isNotEmpty() -> mPlaceData.timezone
                else -> Calendar.getInstance().timeZone.id
            }
            // Uses the device timezone before mPlaceData is set or when its timezone is empty.
            // Example: no place on a device in Asia/Seoul gives text2, and a place in Europe/Paris
            // gives text3.
            if (timeZone.isNullOrEmpty() ||"Asia/Seoul" == timeZone) {
                contentsActivity.setMapMenuText(resources.getString(R.string.weatherlib_detail_drawer_menu_text2))
            } else {
                contentsActivity.setMapMenuText(resources.getString(R.string.weatherlib_detail_drawer_menu_text3))
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // resumeAnimations repeats this check; it also only resumes when the scroll position is
        // within the animation height.
        if(animationPaused) {
            resumeAnimations()
        }
    }

    fun pauseView() {
        // Wind is paused here separately because pauseAnimations does not touch windView.
        pauseAnimations()
        windView?.pauseWindAnimation()
    }

    /**
     * The flag is cleared even if a start call throws, so the scroll listener's pause and resume
     * logic starts from a running state.
     */
    fun startAnimations() {
        try {
            contentBinding.animationView.startWeatherAnimation()
            weatherTopView?.startAnimation()
            subTopView?.startAnimation()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        animationPaused = false
    }

    /**
     * Resumes only when the content top is still within the animation height, but clears the flag
     * either way. For example, with height 600 and scrollY 800 nothing resumes, and the next
     * scroll event past 600 calls pauseAnimations again.
     */
    fun resumeAnimations() {
        try {
            if(animationPaused) {
                val orgHeight = getAnimationViewHeight()
                if(scrollY >= 0 && scrollY <= orgHeight) {
                    contentBinding.animationView.resumeWeatherAnimation()
                    weatherTopView?.resumeAnimation()
                    subTopView?.resumeAnimation()
                    windView?.resumeWindAnimation()
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        animationPaused = false
    }

    /**
     * If any pause call throws, the flag stays false and the scroll listener tries the pause again
     * on its next event past the height.
     */
    fun pauseAnimations() {
        try {
            contentBinding.animationView.pauseWeatherAnimation()
            weatherTopView?.pauseAnimation()
            subTopView?.pauseAnimation()
            animationPaused = true
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Uses the Lottie height once the post in setWeatherDetail has stored it; before that, the
     * card height from LayoutHeightListener. If neither is known, the threshold is 0 and any
     * positive scroll counts as past the animation.
     */
    private fun getAnimationViewHeight(): Int {
        return if (lottieViewHeight > 0) lottieViewHeight else defaultAnimationHeight
    }

    /**
     * setWeatherDetail calls this each time data is set. Each block in onScrollChanged has its own
     * try, so a failure in one does not stop the others on the same scroll event.
     */
    fun setScrollListener() {
        setOnScrollViewListener(object : OnScrollViewListener {
            override fun onScrollChanged(
                view: ObservableScrollView,
                x: Int,
                y: Int,
                oldX: Int,
                oldY: Int
            ) {
                val detailContent = contentBinding

                try {
                    // 미세먼지 애니메이션 시작 처리
                    val dustGraphView = detailContent.dustContainer.graphView
                    // mIsAnimShow lives on the dust container, so the dust graph animates only on
                    // the first scroll that brings it into view.
                    if (dustGraphView != null && !detailContent.dustContainer.mIsAnimShow) {
                        if (view.isViewVisible(dustGraphView) ) {
                            detailContent.dustContainer.startDustAnimation()
                            detailContent.dustContainer.mIsAnimShow = true
                        }
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    // wide 중간 광고 처리
                    if(!fullVersion && !middleAdShown) {
                        // The middle ad loads lazily once isViewVisibleTop reports the mid-term
                        // forecast container. middleAdShown is set before the build, so a build
                        // that throws is not retried on later scrolls.
                        if (view.isViewVisibleTop(contentBinding.midForecastContainer) ) {
                            middleAdShown = true
                            try {
                                contentBinding.middleWideAdContainer.visibility = View.VISIBLE
                                // The container is made visible before loading;
                                // MiddleWideAdListener hides it again if the ad fails.
                                middleWideAdManager =
                                    FineADManager.Builder(fragment, contentBinding.wideMiddleAd.root)
                                        .showAd(true)
                                        .loadWideBannerAd(true, "wide_sub2", MiddleWideAdListener(this@WeatherDetailContentView))
                                        .build()
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    // wide 하단 광고 처리
                    if(!fullVersion && !bottomAdShown) {
                        // Same lazy pattern for the bottom ad, triggered by the indices container.
                        // Unlike the middle ad, no container is made visible here;
                        // WideBottomAdListener hides the ad root on failure.
                        if (view.isViewVisibleTop(contentBinding.indexContainer.root) ) {
                            bottomAdShown = true
                            try {
                                bottomWideAdManager =
                                    FineADManager.Builder(fragment, contentBinding.wideBottomAd.root)
                                        .showAd(true)
                                        .loadWideBannerAd(true, "wide_sub3", WideBottomAdListener(this@WeatherDetailContentView))
                                        .build()
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    // sunrise/sunset 태양 애니메이션 처리
                    if(!sunAnimationStarted) {
                        val sunContainer = contentBinding.indexContainer.layoutWeatherIndexSunTime.sunViewLayout
                        if (view.isViewVisible(sunContainer)) {
                            contentBinding.indexContainer.layoutWeatherIndexSunTime.sunViewLayout.startAnimation()
                            // Set only after a successful start, so an exception leaves the next
                            // scroll free to try again.
                            sunAnimationStarted = true
                        }
                    }
                } catch (ignored: Exception) {
                    LogUtil.printStackTrace(ignored)
                }

                try {
                    // Shows the app bar contents once the scroll passes the title bar height; a
                    // threshold of 0 keeps them hidden. Example: threshold 120 with scrollY 121
                    // shows them, and scrollY 120 hides them.
                    if (1 <= appbarThresholdY && appbarThresholdY < scrollY) activity.showAppbarContentsContainer(bgEndColor) else activity.hideAppbarContentsContainer()
                } catch (ignored: Exception) {
                    LogUtil.printStackTrace(ignored)
                }

                try {
                    windView?.let {
                        // Wind animation follows on-screen visibility on every scroll event,
                        // separately from the top animation's pause flag.
                        if (isViewInvisible(it)) it.pauseWindAnimation() else it.resumeWindAnimation()
                    }
                } catch (ignored: Exception) {
                    LogUtil.printStackTrace(ignored)
                }

                try {
                    //애니메이션 처리 부분 즉시 처리 하자
                    if(y > getAnimationViewHeight()) {
                        if(animationPaused == false) {
                            pauseAnimations()
                        }
                    } else {
                        if(animationPaused) {
                            resumeAnimations()
                        }
                        if(lottieViewHeight > 0) {
                            val alpha = 1 - y / lottieViewHeight.toFloat()
                            detailContent.animationView.setLottieViewAlpha(alpha)
                        }
                    }

                    // This runs outside the branch as well, so above the height the value drops
                    // below 0 (y 750 with height 500 gives -0.5) and is passed to
                    // setLottieViewAlpha unchanged.
                    if (lottieViewHeight > 0) {
                        val alpha = 1 - y / lottieViewHeight.toFloat()
                        detailContent.animationView.setLottieViewAlpha(alpha)
                    }
                } catch (ignored: java.lang.Exception) {
                    LogUtil.printStackTrace(ignored)
                }

                try {
                    // The first-seen flags live on the activity, so each event is logged once per
                    // activity rather than once per content view.
                    if(!activity.isPastWeatherFAEvent) {
                        if (view.isViewVisible(detailContent.pastWeatherContainer) ) {
                            activity.isPastWeatherFAEvent = true
                            WeatherEventLogger(context).writeLog("SHOW_PAST_WEATHER")
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    if(!activity.isMiddleAdFAEvent) {
                        if(view.isViewVisible(detailContent.middleWideAdContainer) ) {
                            activity.isMiddleAdFAEvent = true
                            WeatherEventLogger(context).writeLog("SHOW_MIDDLE_AD_VIEW")
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    // The app bar's floating icon is visible only while isViewTop reports the
                    // short forecast container.
                    if(view.isViewTop(detailContent.shortForecastContainer)) {
                        activity.binding.appbarLayout.contentLayout.ivFloating.visibility = View.VISIBLE
                    } else {
                        activity.binding.appbarLayout.contentLayout.ivFloating.visibility = View.GONE
                    }
                } catch (neglected: Exception) {
                    LogUtil.printStackTrace(neglected)
                }
            }
        })
    }

     /**
      * Chooses between the sunrise/sunset block and the white night or polar night block. Any
      * whiteNight other than UP_ALL_DAY or DOWN_ALL_DAY, including null, takes the normal path,
      * which shows the sun block only when both sunrise and sunset are non-empty.
      */
     fun updateWhitePolarNightLayout() {
        val container = contentBinding.indexContainer
        try {
            val whiteNight = mWeatherData.whiteNight
            if(whiteNight.isNullOrEmpty() || ("UP_ALL_DAY" != whiteNight && "DOWN_ALL_DAY" != whiteNight))  {
                if(!mWeatherData.sunrise.isNullOrEmpty() && !mWeatherData.sunset.isNullOrEmpty()) {
                    container.layoutWeatherIndexSunTime.root.visibility = View.VISIBLE
                    addSunTimeLayout()
                } else {
                    container.layoutWeatherIndexSunTime.root.visibility = View.GONE
                }
                return
            }

            container.layoutWeatherWhitePolarNight.root.visibility = View.VISIBLE
            container.layoutWeatherIndexSunTime.root.visibility = View.GONE
            if("UP_ALL_DAY" == whiteNight) {
                container.layoutWeatherWhitePolarNight.ivWhitePolarIcon.setImageResource(R.drawable.weatherlib_allday)
                container.layoutWeatherWhitePolarNight.tvWhitePolar.setText(R.string.weatherlib_detail_white_night)
            } else {
                // DOWN_ALL_DAY shows the moon image for lunAge and appends the moon state text in
                // parentheses when it is non-empty.
                val resId = weatherHelper.getSkyImageResInt(context, false, true, true, 1, mWeatherData.lunAge, darkTheme)
                container.layoutWeatherWhitePolarNight.ivWhitePolarIcon.setImageResource(resId)
                var text: String? = null
                try {
                    val tmpText = weatherHelper.getMoonStateText(context, mWeatherData.lunAge, false)
                    text = if(tmpText.isNullOrEmpty()) {
                        getResources().getString(R.string.weatherlib_detail_polar_night)
                    } else {
                        getResources().getString(R.string.weatherlib_detail_polar_night) + "(" + tmpText + ")"
                    }
                    container.layoutWeatherWhitePolarNight.tvWhitePolar.setText(text)
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Rebuilds the top area from scratch: first the weather card, then the life info view with a
     * 10dp top margin. The card's layout listener later supplies defaultAnimationHeight and
     * appbarThresholdY.
     */
    fun addTopLayout() {
        contentBinding.llTopContainer.removeAllViews()

        val weatherCard = WeatherCardView(context)
        weatherCard.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)

        weatherCard.initData(mPlaceData, mWeatherData, isNight)
        weatherCard.viewTreeObserver?.addOnGlobalLayoutListener(LayoutHeightListener(weatherCard, this))
        contentBinding.llTopContainer.addView(weatherCard)
        weatherTopView = weatherCard

        val weatherSubView = WeatherLifeInfoView(context)
        val lp = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, weatherHelper.convertDpToPx(context, 10f), 0, 0)
        weatherSubView.layoutParams = lp

        // This view is kept as windView: pauseView and the scroll listener drive its wind
        // animation, and the dust tabs refresh its dust value.
        weatherSubView.init(mWeatherData, mPlaceData.isDefaultWho, true)
        contentBinding.llTopContainer.addView(weatherSubView)
        windView = weatherSubView
    }

    fun addMapLayout(isGoogleMapFullView: Boolean) {
        try {
            // A constructor failure is only logged and the map container is left as it is.
            mapView = WeatherMapPanel(context, contentBinding.mapContainer, typeface, mPlaceData, isGoogleMapFullView)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

     /**
      * The logged tag names the fragment although the code runs in this view.
      */
     fun addFineDustLayout() {
         LogUtil.e("WeatherLibrary", "WeatherDetailFragment > addFineDustLayout")
        val layoutContent = contentBinding
        val pm10Value = mWeatherData.pm10Value
        val pm25Value = mWeatherData.pm25Value
        // Negative PM10 and PM2.5 both mean no data and hide the section. Only one needs to be
        // present: pm10 -1 with pm25 12 still shows it.
        if(pm10Value < 0 && pm25Value < 0) {
            layoutContent.dustContainer.visibility = View.GONE
        } else {
            try {
                layoutContent.dustContainer.init(typeface, pm10Value, pm25Value, mWeatherData.fineDustForecast, mPlaceData.isDefaultWho, mPlaceData.timezone)
                // The two tabs switch the stored isDefaultWho: the first tab sets it false, the
                // second sets it true. A change is saved through WeatherDbManager, pushed to the
                // wind view and map markers, and shown in a toast. Clicking the already selected
                // tab changes nothing but still refreshes the notification data.
                layoutContent.dustContainer.firstTabClick {
                    try {
                        if (mPlaceData.isDefaultWho) {
                            mPlaceData.isDefaultWho = false
                            weatherPrefManager.updateDefaultWho(false)
                            windView?.refreshFineDust(mPlaceData.isDefaultWho)
                            mapView?.addDustMarker()
                            toastHelper.showToast(R.string.weatherlib_detail_fine_dust_toast_text1)
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    try {
                        WeatherNotiManager.getInstance().updateWeatherNotiData(context)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }

                layoutContent.dustContainer.secondTabClick {
                    try {
                        if (!mPlaceData.isDefaultWho) {
                            mPlaceData.isDefaultWho = true
                            weatherPrefManager.updateDefaultWho(true)
                            windView?.refreshFineDust(mPlaceData.isDefaultWho)
                            mapView?.addDustMarker()
                            toastHelper.showToast(R.string.weatherlib_detail_fine_dust_toast_text2)
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    try {
                        WeatherNotiManager.getInstance().updateWeatherNotiData(context)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
                layoutContent.dustContainer.indexGuideButtonClick {
                    // The guide dialog is opened with the current isDefaultWho value.
                    val dustDialog = DustDetailDialog(context, mPlaceData.isDefaultWho)
                    dustDialog.show()
                }
            } catch (e: Exception) {
                layoutContent.dustContainer.visibility = View.GONE
                LogUtil.printStackTrace(e)
            }
        }
    }

     fun addWeatherIndicesLayout() {
         // Clears and refills up to four index groups, in this order: season, general, health and
         // allergies. Each group is built in its own try, so a parse error skips only that group.
         LogUtil.e("WeatherLibrary", "WeatherDetailFragment > addWeatherIndicesLayout")
         val indexContainer = contentBinding.indexContainer
         indexContainer.llWeatherIndicesContainer.removeAllViews()
        val indicesData = mWeatherData.indices
        val seasonIndicesData = mWeatherData.seasonIndices
        val healthIndicesData = mWeatherData.healthIndices
        val allergiesData = mWeatherData.allergies

        // Deserializes the array into WeatherIndices with Gson. Null or empty input returns an
        // empty list rather than null.
        fun convertToJsonArray(json: JsonArray?) : java.util.ArrayList<WeatherIndices> {
             var data = java.util.ArrayList<WeatherIndices>()
             if(json != null && json.size() > 0) {
                 data = Gson().fromJson(json, (object : TypeToken<java.util.ArrayList<WeatherIndices>>() {}).type)
             }

             return data
        }

        try {
            // Season and health groups are added for any non-null array, even an empty one; the
            // general and allergy groups need size above 0.
            if (seasonIndicesData != null) {
                val title = this.resources.getString(R.string.weatherlib_detail_indices_season_title)
                val view = IndicesView(context, title, convertToJsonArray(seasonIndicesData), mPlaceData.key, 0, null)
                indexContainer.llWeatherIndicesContainer.addView(view)
            }
        } catch (e : Exception) {
            LogUtil.printStackTrace(e)
        }

        try {
            if (indicesData != null && indicesData.size() > 0) {
                val title = this.resources.getString(R.string.weatherlib_detail_indices_title1)
                val view = IndicesView(context, title, convertToJsonArray(indicesData), mPlaceData.key, 0, null)
                indexContainer.llWeatherIndicesContainer.addView(view)
            }
        } catch (e : Exception) {
            LogUtil.printStackTrace(e)
        }

        try {
            if (healthIndicesData != null) {
                val title = this.resources.getString(R.string.weatherlib_detail_indices_title2)
                val view = IndicesView(context, title, convertToJsonArray(healthIndicesData), mPlaceData.key, 0, null)
                indexContainer.llWeatherIndicesContainer.addView(view)
            }
        } catch (e : Exception) {
            LogUtil.printStackTrace(e)
        }

        try {
            if (allergiesData != null && allergiesData.size() > 0) {
                val title = this.resources.getString(R.string.weatherlib_detail_indices_title3)
                // The allergy group passes a null key, while the other groups pass the place key.
                val view = IndicesView(context, title, convertToJsonArray(allergiesData), null, 0, null)
                indexContainer.llWeatherIndicesContainer.addView(view)
            }
        } catch (e : Exception) {
            LogUtil.printStackTrace(e)
        }

        // The list is hidden only when all four fields are null. Empty arrays leave it visible
        // even if no group was added.
        if(indicesData == null && healthIndicesData ==null && seasonIndicesData == null && allergiesData == null) {
            indexContainer.llWeatherIndicesContainer.visibility = View.GONE
        }
    }

    // 미니츠케스트 정보를 추가한다.
     fun addMinutecastLayout() {
         // Shows the minutecast row when its summary is present and still current. It then
         // initialises the short forecast and tells it through isTypeId whether to carry the
         // minutecast as well.
         var isTypeId = false
         var text: String? = null
         var link: String? = null
         try {
             val jsonData  = mWeatherData.minuteCast
             val layoutMinutecast = contentBinding.indexContainer.layoutWeatherMinutecast
             if (jsonData == null || jsonUtil.isJsonEmpty(jsonData)) {
                 layoutMinutecast.root.visibility = View.GONE
             } else {
                 val summary = jsonUtil.getAsJsonObject(jsonData, "summary")
                 if (summary == null) {
                     layoutMinutecast.root.visibility = View.GONE
                 } else {
                     val requestTime = jsonUtil.getAsLong(jsonData, "requestTime")
                     // Ages the summary by whole minutes since requestTime. Example: minuteValue
                     // 30 with a request made 12 minutes ago leaves 18; a request made 30 or more
                     // minutes ago hides the row.
                     val diffMin = ((System.currentTimeMillis() - requestTime) / (1000 * 60)).toInt()
                     val minuteValue = jsonUtil.getAsInt(summary, "minuteValue") - diffMin
                     if (minuteValue <= 0) {
                         layoutMinutecast.root.visibility = View.GONE
                     } else {
                         text = jsonUtil.getAsString(summary, "desc")
                         if (text.isNullOrEmpty()) {
                             layoutMinutecast.root.visibility = View.GONE
                         } else {
                             layoutMinutecast.root.visibility = View.VISIBLE
                             // The remaining minutes replace %minute_value inside desc.
                             text = text.replace("%minute_value", minuteValue.toString())
                             layoutMinutecast.tvMinutecast.setText(text)
                             link = jsonUtil.getAsString(jsonData, "link")
                             // A click always logs CLICK_MINUTECAST. The link is opened with
                             // ACTION_VIEW only when it is non-empty.
                             layoutMinutecast.root.setOnClickListener {
                                 try {
                                     if (!link.isNullOrEmpty()) {
                                         val webpage: Uri = Uri.parse(link)
                                         val intent = Intent(Intent.ACTION_VIEW, webpage)
                                         context.startActivity(intent)
                                     }
                                     WeatherEventLogger(context).writeLog("CLICK_MINUTECAST")
                                 } catch (e: Exception) {
                                     LogUtil.printStackTrace(e)
                                 }
                             }
                            if(rtl) {
                                layoutMinutecast.ivMoreBtn.setRotationY(180f)
                            }
                            // True only for a positive summary.typeId; any exception above resets
                            // it to false.
                            isTypeId = jsonUtil.getAsInt(summary, "typeId") > 0
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
            isTypeId = false
        }

        try {
            // Runs even when the minutecast row is hidden. If init throws, the whole short
            // forecast container is hidden.
            contentBinding.shortForecastContainer.init(mWeatherData, isNight, mPlaceData.timezone, darkTheme, isTypeId, mPlaceData.isHome, object : OnShortForecastViewListener{
                override fun onScrollViewTouch(v:  View, event:MotionEvent) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout!!.setEnabled(false)
                    }
                    when (event.getAction()) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swipeRefreshLayout != null) {
                            swipeRefreshLayout!!.setEnabled(true)
                        }
                    }
                }
            })

            // The short forecast carries the minutecast only when typeId was positive and both
            // text and link were read.
            if(isTypeId && !text.isNullOrEmpty() && !link.isNullOrEmpty()) {
                contentBinding.shortForecastContainer.setMinutecast(text, link)
            }
        } catch (nothing: Exception) {
            LogUtil.printStackTrace(nothing)
            contentBinding.shortForecastContainer.visibility = View.GONE
        }
    }

    /**
     * News is set up only when CommonUtil.isKoreanLocale() is true. Other locales, and any
     * exception during initialisation, hide the section; after that, WeatherNewsInitListener and
     * its response listener decide visibility.
     */
    fun addNewsLayout() {
        val newsContainer = contentBinding.newsContainer
        try {
            if(CommonUtil.isKoreanLocale()) {
                val configuration = ConfigManager.getInstance(context)
                CHubManager.initialize(
                        context,
                        fullVersion,
                        AppDatabase.getDatabase(context).isLockEnable,
                        typeface,
                        configuration.appKey,
                        configuration.contentsHubAppKey,
                        FineADConfig.getInstance(context).getGoogleADID(),
                        WeatherNewsInitListener(newsContainer, this)
                )

            } else {
                newsContainer.root.visibility = View.GONE
            }
        } catch (e: Exception) {
            newsContainer.root.visibility = View.GONE
        }
    }

    fun topScrollBar() {
        // Resets to the top so each new data set starts at scrollY 0.
        scrollY = 0
    }

    /**
     * Hides the section when midTermForecasts is null or JSON null, or when init throws.
     * isKoreaTimezone must already be set, as setWeatherDetail does.
     */
    fun addMidTermForecastLayout() {
        try {
            val layoutContent = contentBinding
            val weatherData = mWeatherData
            if (weatherData.midTermForecasts == null || weatherData.midTermForecasts!!.isJsonNull) {
                layoutContent.midForecastContainer.visibility = View.GONE
                return
            }
            try {
                layoutContent.midForecastContainer.visibility = View.VISIBLE
                layoutContent.midForecastContainer.init(weatherData, mPlaceData.timezone, isKoreaTimezone)
            } catch (nothing: Exception) {
                layoutContent.midForecastContainer.visibility = View.GONE
                LogUtil.printStackTrace(nothing)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Fills the today and tomorrow UV cards from uvIndex. Date titles are rewritten only for a
     * different timezone: today's date in the place timezone, and the same calendar plus one day
     * for tomorrow.
     */
    fun addUvLayout() {
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > addUvLayout")
        val layoutContent = contentBinding.indexContainer
        val layoutUvIndices = layoutContent.layoutWeatherUvIndices
        val jsonData = mWeatherData.uvIndex
        //uv 지수가 없으면 영역을 숨긴다.
        if (jsonData == null || jsonUtil.isJsonEmpty(jsonData)) {
            layoutUvIndices.root.visibility = View.GONE
            return
        }

        try {
            if(rtl) {
                layoutUvIndices.ivIndicesMoreBtn1.setRotationY(180f)
                layoutUvIndices.ivIndicesMoreBtn2.setRotationY(180f)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        if (jsonUtil.isJsonEmpty(jsonData)) {
            layoutUvIndices.root.visibility = View.GONE
        } else {
            val todayJson = jsonUtil.getAsJsonObject(jsonData, "today")
            val tomorrowJson = jsonUtil.getAsJsonObject(jsonData, "tomorrow")
            var fmt: java.text.DateFormat? = null
            var calendar: Calendar? = null

            // calendar and fmt exist only in this case. The tomorrow block reuses the same
            // calendar and moves it forward one day.
            if (isDifferentTimezone) {
                calendar = Calendar.getInstance()
                calendar!!.timeZone = TimeZone.getTimeZone(mPlaceData.timezone)
                val dateStr = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                fmt = weatherHelper.getTimeZoneDateFormat(dateStr, mPlaceData.timezone)
            }

            try {
                if (todayJson != null) {
                    layoutUvIndices.clUvTodayContainer.visibility = View.VISIBLE
                    if (tomorrowJson != null) {
                        // The today date title is shown only when a tomorrow card exists too.
                        layoutUvIndices.tvUvDateTitle1.visibility = View.VISIBLE
                        if (isDifferentTimezone && fmt != null) {
                            layoutUvIndices.tvUvDateTitle1.text = fmt.format(calendar!!.time)
                        }
                    }

                    val grade = jsonUtil.getAsString(todayJson, "grade")
                    val gradeInt = jsonUtil.getAsInt(todayJson, "gradeInt")
                    // gradeInt 1 to 5 picks the themed colour key and the icon, dark or light. A
                    // value of 0 or below leaves grade, colour and icon untouched. A value above 5
                    // throws; the catch below logs it, and the rest of today's card (desc and
                    // click) stays unset.
                    if (gradeInt > 0) {
                        val color: Int
                        val icon: Int
                        when (gradeInt) {
                            1 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_1")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_1 else R.drawable.weatherlib_sun_lt_1
                            }
                            2 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_2")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_2 else R.drawable.weatherlib_sun_lt_2
                            }
                            3 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_3")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_3 else R.drawable.weatherlib_sun_lt_3
                            }
                            4 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_4")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_4 else R.drawable.weatherlib_sun_lt_4
                            }
                            5 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_5")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_5 else R.drawable.weatherlib_sun_lt_5
                            }
                            else -> {
                                throw IllegalStateException("Unexpected value: $gradeInt")
                            }
                        }
                        layoutUvIndices.tvUvIndicesTodayGrade.text = grade
                        layoutUvIndices.tvUvIndicesTodayGrade.setTextColor(color)
                        layoutUvIndices.ivUvTodayIcon.setImageResource(icon)
                    }
                    layoutUvIndices.tvUvIndicesTodayInfo.text = jsonUtil.getAsString(todayJson, "desc")
                    layoutUvIndices.clUvTodayContainer.setOnClickListener {
                        try {
                            // The popup reads the grade again from the same JSON object when the
                            // card is clicked.
                            val uvGrade = jsonUtil.getAsInt(todayJson, "gradeInt")
                            val dialog = IndicesPopupDialog(context)
                            dialog.showUvPopupView(uvGrade)
                            dialog.show()
                        } catch (e: java.lang.Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }

                } else {
                    layoutUvIndices.clUvTodayContainer.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
            }

            try {
                if (tomorrowJson != null) {
                    layoutUvIndices.clUvTomorrowContainer.visibility = View.VISIBLE
                    if (isDifferentTimezone) {
                        // Moves the shared calendar forward one day, so the tomorrow title is the
                        // place-local date of today plus one.
                        calendar!!.add(Calendar.DATE, 1)
                        if (fmt != null) {
                            layoutUvIndices.tvUvDateTitle2.text = fmt.format(calendar.time)
                        }
                    }

                    val grade = jsonUtil.getAsString(tomorrowJson, "grade")
                    val gradeInt = jsonUtil.getAsInt(tomorrowJson, "gradeInt")
                    // Same 1 to 5 mapping as today: out-of-range values above 5 throw and leave
                    // the tomorrow desc and click unset.
                    if (gradeInt > 0) {
                        val color: Int
                        val icon: Int
                        when (gradeInt) {
                            1 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_1")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_1 else R.drawable.weatherlib_sun_lt_1
                            }
                            2 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_2")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_2 else R.drawable.weatherlib_sun_lt_2
                            }
                            3 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_3")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_3 else R.drawable.weatherlib_sun_lt_3
                            }
                            4 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_4")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_4 else R.drawable.weatherlib_sun_lt_4
                            }
                            5 -> {
                                color = ThemeColorManager.getInstance(context).getModeColor("weatherlib_life_sun_text_5")
                                icon = if (darkTheme) R.drawable.weatherlib_sun_5 else R.drawable.weatherlib_sun_lt_5
                            }
                            else -> {
                                throw IllegalStateException("Unexpected value: $gradeInt")
                            }
                        }
                        layoutUvIndices.tvUvIndicesTomorrowGrade.text = grade
                        layoutUvIndices.tvUvIndicesTomorrowGrade.setTextColor(color)
                        layoutUvIndices.ivUvTomorrowIcon.setImageResource(icon)
                    }
                    layoutUvIndices.tvUvIndicesTomorrowInfo.text = jsonUtil.getAsString(tomorrowJson, "desc")
                    layoutUvIndices.clUvTomorrowContainer.setOnClickListener {
                        try {
                            val uvGrade = jsonUtil.getAsInt(tomorrowJson, "gradeInt")
                            val dialog = IndicesPopupDialog(context)
                            dialog.showUvPopupView(uvGrade)
                            dialog.show()
                        } catch (e: java.lang.Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                } else {
                    layoutUvIndices.clUvTomorrowContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

     /**
      * Shows the air quality card when the JSON parses to an AirQuality; otherwise its visibility
      * is left unchanged. The click handler is attached either way and opens the detail screen for
      * the place key.
      */
     fun addAqiLayout() {
         val aqContainer = contentBinding.aqiContainer
         try {
             val jsonData = mWeatherData.airQuality
             if (jsonData != null) {
                 val airQuality: AirQuality? = jsonUtil.getFromAirQuality(jsonData)
                 if(airQuality != null) {
                     aqContainer.visibility = View.VISIBLE
                     aqContainer.setAQIData(airQuality)
                 }
             }
             aqContainer.setOnClickListener {
                AirQualityDetailActivity.startActivity(aqContainer.context, mPlaceData.key)
             }
         } catch (e: Exception) {
             LogUtil.printStackTrace(e)
             aqContainer.visibility = View.GONE
         }
    }

    fun scrollToViewByType(type: Int) {
        // Type 1 scrolls to the dust section and type 2 to the indices section, each on the next
        // global layout so positions are final. Each listener removes itself after one call, and
        // any other type does nothing.
        when(type) {
            1 -> {
                contentBinding.dustContainer.run {
                    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            scrollToView(contentBinding.dustContainer, 0)
                            contentBinding.dustContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            }
            2 -> {
                contentBinding.indexContainer.root.run {
                    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            scrollToView(contentBinding.indexContainer.root, 0)
                            contentBinding.indexContainer.root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            }
        }
        // The request is cleared at once, before the deferred scroll runs, so it is honoured once.
        activity.mScrollToViewType = 0
    }

    // make a google map snapshot
     fun snapshotGoogleMap(listener: OnWeatherSnapshotListener) {
         // With no map, the listener is told ready right away, so the caller's wait ends
         // immediately.
         if (mapView != null) {
             mapView!!.snapshotGoogleMap(listener);
         } else {
             listener.onSnapshotReady();
         }
    }

     /**
      * Appends " i" to the source name and puts a drawable over that last character. The drawable
      * is shrunk by 10dp in width and 1.4dp in height from its intrinsic size, and alpha 153 of
      * 255 makes it 60% opaque.
      */
     fun addOriginLayout() {
         try {
             val originContainer = contentBinding
             val originText = SpannableString.valueOf(this.resources.getString(R.string.weatherlib_origin_name) + " i")
             val d: Drawable? = ContextCompat.getDrawable(context, R.drawable.weatherlib_accu)
             if (d != null) {
                 val imgWidth = d.intrinsicWidth - weatherHelper.convertDpToPx(context, 10f)
                 val imgHeight = d.intrinsicHeight - weatherHelper.convertDpToPx(context, 1.4f)
                 d.setBounds(0, 0, imgWidth, imgHeight)
             }
             d?.setAlpha(153)

             if(d != null) {
                 // Spans only the trailing "i": a 12-character string gets start 11 and end 12.
                 val iRange = IntRange(originText.length - 1, originText.length)
                 // ImageSpan.ALIGN_CENTER exists only from API 29 (Q), so older versions use
                 // baseline alignment.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                     originText.setSpan(ImageSpan(d, ImageSpan.ALIGN_CENTER), iRange.first, iRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                 } else {
                     originText.setSpan(ImageSpan(d, ImageSpan.ALIGN_BASELINE), iRange.first, iRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                 }
             }

             originContainer.tvOrigin.setText(originText)
         } catch (e:Exception) {
            LogUtil.printStackTrace(e)
         }
    }

     /**
      * The activity's mClothingABValue controls the section: "none" hides it, "true" shows it with
      * the representative icon, and any other value shows it without the icon. The banner ad
      * builder after the try runs in every case, with showAd false for the full version.
      */
     fun addClothingLayout() {
         val clothingJson = mWeatherData.clothing
         val container = contentBinding.clothingContainer
         try {
            if(clothingJson == null) {
                container.root.visibility = View.GONE
            } else {
             val mClothingABValue = contentsActivity.mClothingABValue
             if("none" == mClothingABValue) {
                 container.root.visibility = View.GONE
             } else {

             container.root.visibility = View.VISIBLE
             if("true" == mClothingABValue) {
                 container.ivClothing.visibility = View.VISIBLE
                 val iconNumber: String? = jsonUtil.getAsString(clothingJson, "representationIcon")
                 if(!iconNumber.isNullOrBlank()) {
                     val resClothId : Int = weatherHelper.getClothesIconId(context, iconNumber);
                     container.ivClothing.setImageDrawable(ContextCompat.getDrawable(context,resClothId))
                 }
             } else {
                 container.ivClothing.visibility = View.GONE
             }
             container.root.setOnClickListener {
                 // The activity's current background is passed to the clothing screen along with
                 // the place key.
                 val bg = activity.currentBg;
                 ClothingByTempActivity.startActivity(context, bg, mPlaceData.key)
                 WeatherEventLogger(context).writeLog("CLICK_CLOTHING")
             }
             container.tvClothingDes.text = jsonUtil.getAsString(clothingJson, "text")
             val clothingList =jsonUtil.getAsJsonArray(clothingJson, "icons")
             if(clothingList != null) {
                 val clothTags = StringBuilder()
                 // Each name in icons is mapped through getClothesName and appended as "#keyword
                 // ". Names that map to blank are skipped, and the text is set only if at least
                 // one tag was added.
                 for(clothObj in clothingList) {
                     val clothName: String = clothObj.asString
                     val clothKeyword: String = weatherHelper.getClothesName(context, clothName);
                     if(!clothKeyword.isNullOrBlank()) {
                        clothTags.append("#").append(clothKeyword + " ");
                     }
                 }
                 if(!clothTags.isNullOrBlank()) {
                     container.tvClothingList.text = clothTags.toString();
                 }
                 if(rtl){
                     container.ivArrow.setRotationY(180f);
                 }
             }
             }
            }
         } catch (e: Exception) {
             container.root.visibility = View.GONE
            LogUtil.printStackTrace(e)
         }

         // Built even when the section above is hidden; removeWideBanner later hides this banner
         // and drops the manager.
         clothingAdManager = FineADManager.Builder(container.adBizboard)
            .showAd(!fullVersion)
            .loadBannerAd(true, "banner_m1")
            .build()
    }

    /**
     * Entry point for new data. It stores the place and data, scrolls to the top, derives the
     * night and timezone flags, and then builds every section in a fixed order. The cast throws
     * ClassCastException for any WeatherData that is not a WeatherDetailData. addTopLayout must
     * come before startAnimations so weatherTopView exists.
     */
    fun setWeatherDetail(place: Place, weatherData: WeatherData, refreshLayout:SwipeRefreshLayout?, isGoogleMapFullView:Boolean) {
        LogUtil.e("WeatherLibrary", "setWeatherLayout > mWeatherLibraryManager > OK")
        mPlaceData = place
        topScrollBar()
        swipeRefreshLayout = refreshLayout
        mWeatherData = weatherData as WeatherDetailData

         isNight = weatherHelper.getIsNight(context, mPlaceData.key)

        // 국내인지 체크 하는 부분은 flag 처리 해 버리자
        isKoreaTimezone = true
        // The flag starts true, so an exception during the check keeps the Asia/Seoul behaviour.
        try {
            var timeZoneId = mPlaceData.timezone
            if(timeZoneId.isEmpty()){
                timeZoneId = Calendar.getInstance().timeZone.id
            }
            // An empty place timezone falls back to the device zone, and the compare ignores case.
            // Example: "" on a device in Asia/Seoul gives true, and so does "asia/seoul".
            isKoreaTimezone =   "Asia/Seoul".equals(timeZoneId, true)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // 외국 시간이나 다른 시간대를 체크 하는 부분은 flag 설정
        isDifferentTimezone = mPlaceData.timezone.isNotEmpty() && !Calendar.getInstance().timeZone.id.equals(mPlaceData.timezone, true)

        // isDifferentTimezone, set just above, is false for an empty place timezone and true for,
        // say, Europe/Paris on a device set to Asia/Seoul.
        addTopLayout()
        addMinutecastLayout()
        addClothingLayout()
         /// 미세 먼지 관련 조회
        addFineDustLayout();
        addPollenLayout()
        addMidTermForecastLayout()
        addMapLayout(isGoogleMapFullView)
        addAqiLayout()
        addNewsLayout()
        addUvLayout()
         // 생활지수 정보 추가
        addWeatherIndicesLayout()
         // 백야 이슈 체크 하자
         updateWhitePolarNightLayout()
         // 원본 정보를 보여주자
        addOriginLayout()

        // Installed after all sections exist, so the first scroll checks see the final views.
        setScrollListener()
        // 국내 시간대인 경우에만 과거 날씨를 조회한다
        if(isKoreaTimezone) {
            // Past weather is fetched only for Asia/Seoul; otherwise this method does not change
            // the container's visibility.
            contentBinding.pastWeatherContainer.visibility = View.VISIBLE
            contentBinding.pastWeatherContainer.getPastWeatherData(mPlaceData.latitude, mPlaceData.longitude)
        }

        // wide banner 광고 문구 처리
        try {
            // The same ad text goes to the top and middle ad labels; an empty value leaves both
            // labels as they were.
            val adText: String? = mWeatherData.adText
            if (!adText.isNullOrEmpty()) {
                contentBinding.tvWideAdText.visibility = View.VISIBLE
                contentBinding.tvWideAdText.text = adText
                contentBinding.tvMiddleAdText.visibility = View.VISIBLE
                contentBinding.tvMiddleAdText.text = adText
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        isContentsLoading = false
        isDataComplete = true
        try {
            contentBinding.animationView.setWeatherTypeCode(mWeatherData.weatherStateCode, isNight, contentBinding.gradientBg, contentBinding.activityMainContainer, contentBinding.filter)
            // The Lottie height is read in a post rather than at once; until it arrives, the
            // fallback height from the top card applies.
            contentBinding.animationView.post {
                lottieViewHeight = contentBinding.animationView.lottieViewHeight
            }
            // Starts all animations and clears animationPaused before any scroll event.
            startAnimations()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // 요청된 뷰 위치로 스크롤
        if(activity.mScrollToViewType != 0) {
            scrollToViewByType(activity.mScrollToViewType)
        }
    }

    fun addPollenLayout() {
        // Pollen is shown only when the place timezone is exactly Asia/Tokyo. The activity's
        // mPollenFullViewUrl comes from the parsed pollen map and is set to null on each path that
        // hides the section.
        if (mPlaceData.timezone == "Asia/Tokyo") {
            val pollenContainer = contentBinding.pollenContainer
            try {
                val jsonData = mWeatherData.pollen
                if (jsonData != null) {
                    val pollenData: PollenResponse? = jsonUtil.getFromPollen(jsonData)
                    if (pollenData != null) {
                        pollenContainer.visibility = View.VISIBLE
                        pollenContainer.setPollenData(pollenData, darkTheme, mPlaceData.key)
                        contentsActivity.mPollenFullViewUrl = pollenData.map.fullViewUrl
                    }

                    pollenContainer.setOnClickListener {
                    }
                } else {
                    pollenContainer.visibility = View.GONE
                    contentsActivity.mPollenFullViewUrl = null
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                pollenContainer.visibility = View.GONE
                contentsActivity.mPollenFullViewUrl = null
            }
        } else {
            contentsActivity.mPollenFullViewUrl = null
            contentBinding.pollenContainer.visibility = View.GONE
        }
    }

    fun showWideAd(hostFragment: Fragment?) {
        // A null argument keeps the earlier fragment. The top wide ad is built only when not the
        // full version, and a load failure hides its container.
        if(hostFragment != null) {
            this.fragment = hostFragment
        }
        if(!fullVersion) {
            wideTopAdManager =
                    FineADManager.Builder(fragment, contentBinding.wideAd.root)
                            .showAd(true)
                            .loadWideBannerAd(true, "wide_sub", object : FineADListener.SimpleFineADListener() {
                                override fun onADFailed(fineADError: FineADError) {
                                    contentBinding.wideAdContainer.visibility = GONE
                                }
                            })
                            .build()
        }
    }

    fun destroyView() {
        // Tears down the top animations, the sun animation and the map. mapView is set to null so
        // a later snapshotGoogleMap reports ready without a map.
        contentBinding.animationView.removeWeatherAnimation()
        contentBinding.animationView.removeAllViews()
        weatherTopView?.destroyAnimation()
        subTopView?.destroyAnimation()
        contentBinding.indexContainer.layoutWeatherIndexSunTime.sunViewLayout.removeAnimation()
        if (mapView != null) {
            mapView!!.destroyView()
            mapView = null
        }
    }
    // 확실한 클리어 하기 위해 부른다..
    fun removeWideBanner() {
        // fullVersion is set first so the scroll listener and showWideAd stop building ads. Then
        // each manager is hidden and set to null, and all four ad containers are hidden, including
        // ones that never loaded.
        try {
            // in full version we need to remove the existing ad managers
            fullVersion = true
            if (wideTopAdManager != null) {
                wideTopAdManager!!.setWideBannerVisibility(View.GONE)
                wideTopAdManager = null
            }
            if(bottomWideAdManager != null) {
                bottomWideAdManager!!.setWideBannerVisibility(View.GONE)
                bottomWideAdManager = null
            }

            if(middleWideAdManager != null) {
                middleWideAdManager!!.setWideBannerVisibility(View.GONE)
                middleWideAdManager = null
            }

            if(clothingAdManager != null) {
                clothingAdManager!!.setBannerVisibility(View.GONE)
                clothingAdManager = null
            }

            contentBinding.wideAdContainer.visibility = View.GONE;
            contentBinding.middleWideAdContainer.visibility = View.GONE;
            contentBinding.wideBottomAd.root.visibility = View.GONE;
            contentBinding.clothingContainer.adBizboard.visibility = View.GONE;
        } catch (e:Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun refreshTime() {
        try {
            // Does nothing before addTopLayout has created the top card.
            val titleBarContainer = weatherTopView?.binding?.titleBarContainer
            titleBarContainer?.refreshTime()
            subTopView?.refreshTime()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun clearCalendarDate() {
        // Refetches past weather for the current place and does nothing before setWeatherDetail.
        // Unlike setWeatherDetail, it does not check the timezone first.
        if(::mPlaceData.isInitialized) {
            contentBinding.pastWeatherContainer.getPastWeatherData(mPlaceData.latitude, mPlaceData.longitude);
        }
    }

    fun addSunTimeLayout() {
        // Sunrise and sunset must be HHmm strings of at least four characters. For example, "0615"
        // gives hour 6 and minutes "15", so riseMinuteStr is "6:15": the hour loses its leading
        // zero and the minutes keep theirs. A parse failure hides only that day's group.
        LogUtil.e("WeatherLibrary", "WeatherDetailFragment > addSunTimeLayout")
        val layoutSunTime = contentBinding.indexContainer.layoutWeatherIndexSunTime

        // timezone을 체크 해서 별도 timezone이라면 체크 해보자.
        var todayCalendar: Calendar? = null
        //날짜 형식을 표시하기 위해 날짜 객체 생성
        if(mPlaceData.timezone.isEmpty()) {
            todayCalendar = Calendar.getInstance()
        } else {
            todayCalendar = Calendar.getInstance(TimeZone.getTimeZone(mPlaceData.timezone))
        }

        //sun time에 대해 데이터 처리를 해 보자.
        val sunRiseTime = mWeatherData.sunrise
        val sunSetTime = mWeatherData.sunset
        // Month-and-day pattern for the current locale, formatted in the place timezone.
        val fmt = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
        val sdf = weatherHelper.getTimeZoneDateFormat(fmt, mPlaceData.timezone)

        // 오늘 일출시간에 대해서 체크 해 보자
        if (sunRiseTime.isNullOrBlank() || sunSetTime.isNullOrBlank()) {
            layoutSunTime.groupToday.visibility = View.GONE
        } else {
            try {
                layoutSunTime.groupToday.visibility = View.VISIBLE
                val riseHour = sunRiseTime.substring(0, 2).toInt()
                val riseMin = sunRiseTime.substring(2, 4)
                val riseMinuteStr = riseHour.toString() + ":" + riseMin

                val setHour = sunSetTime.substring(0, 2).toInt()
                val setMin = sunSetTime.substring(2, 4)
                val setMinuteStr = setHour.toString() + ":" + setMin
                if(isDifferentTimezone) {
                    // For a different timezone, tvTodayText is cleared so only the place-local
                    // date shows.
                    layoutSunTime.tvTodayText.text = ""
                }
                layoutSunTime.tvTodayDate.text = sdf.format(todayCalendar.time)
                layoutSunTime.tvSunriseTimeToday.text = weatherHelper.getHoursModeSystem(context, riseHour, sunRiseTime.substring(2, 4).toInt())
                layoutSunTime.tvSunsetTimeToday.text = weatherHelper.getHoursModeSystem(context, setHour, sunSetTime.substring(2, 4).toInt())
                var isSunChanged = layoutSunTime.sunViewLayout.setSunTime(riseMinuteStr, setMinuteStr, mPlaceData.timezone)
                // When setSunTime returns true, the moon is shown for lunAge; a negative age hides
                // both the moon icon and its text.
                if (isSunChanged) {
                    val moonAge = mWeatherData.lunAge
                    val moonResId = weatherHelper.getSkyImageResInt(context, false, true, true, 1, moonAge, darkTheme)
                    if (moonAge < 0) {
                        layoutSunTime.ivMoon.visibility = View.GONE
                        layoutSunTime.tvMoon.visibility = View.GONE
                    } else {
                        layoutSunTime.ivMoon.setImageResource(moonResId)
                        try {
                            val moonText = weatherHelper.getMoonStateText(context, moonAge, true)
                            if (!moonText.isNullOrEmpty()) {
                                layoutSunTime.tvMoon.text = moonText
                            }
                        } catch (ignored: Exception) {
                            LogUtil.printStackTrace(ignored)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
                layoutSunTime.groupToday.visibility = View.GONE
            }
        }

        // 내일 일출시간에 대해서 체크 해 보자
        val sunRiseTimeT = mWeatherData.sunriseTomorrow
        val sunSetTimeT = mWeatherData.sunsetTomorrow
        if (sunRiseTimeT.isNullOrBlank() || sunSetTimeT.isNullOrBlank()) {
            layoutSunTime.groupTomorrow.visibility = View.GONE
        } else {
            try {
                layoutSunTime.groupTomorrow.visibility = View.VISIBLE
                // Advances the same calendar in place, so tomorrow's date is the place-local date
                // of today plus one.
                todayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                if(isDifferentTimezone) {
                    // Same rule as today: tvTomorrowText is cleared for a different timezone.
                    layoutSunTime.tvTomorrowText.text = ""
                }
                layoutSunTime.tvTomorrowDate.text = sdf.format(todayCalendar.time)
                layoutSunTime.tvSunriseTimeTomorrow.text = weatherHelper.getHoursModeSystem(context, sunRiseTimeT.substring(0, 2).toInt(), sunRiseTimeT.substring(2, 4).toInt())
                layoutSunTime.tvSunsetTimeTomorrow.text = weatherHelper.getHoursModeSystem(context, sunSetTimeT.substring(0, 2).toInt(), sunSetTimeT.substring(2, 4).toInt())
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                layoutSunTime.groupTomorrow.visibility = View.GONE
            }
        }
    }

    /**
     * Links the news hub initialisation to this section. A failure hides it; on success it wires
     * the response listener, the theme colours and the more button.
     */
    internal class WeatherNewsInitListener(
        private val binding: WeatherlibDetailViewNewsBinding,
        private val view: WeatherDetailContentView
    ): OnCHubInitializeListener {

        override fun onFailed() {
            binding.root.visibility = View.GONE
        }

        override fun onLoaded() {
            // From here on, section visibility follows the latest content response: failure hides
            // it and success shows it.
            binding.weatherNewsLayout.setOnCHubResponseListener(WeatherNewsResponseListener(binding))
            ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_box_title_text").let { titleColor ->
                val descColor = ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_life_info_text")
                val infoColor = ThemeColorManager.getInstance(view.context).getModeColor("weatherlib_box_info_text")
                binding.weatherNewsLayout.setData(titleColor, descColor, infoColor)
            }
            binding.tvBtnNewsMore.setOnClickListener { v: View ->
                openWeatherNews(view,v)
            }
        }

        internal class WeatherNewsResponseListener(
            private val binding: WeatherlibDetailViewNewsBinding
        ): OnCHubResponseListener {

            override fun onFailure() {
                binding.root.visibility = View.GONE
            }

            override fun onSuccess() {
                binding.root.visibility = View.VISIBLE
            }
        }

        private fun openWeatherNews(view: WeatherDetailContentView, v:View) {
            // Opens the weather category and then logs the click; a logging failure is caught and
            // does not undo the navigation.
            CHubActivityV2.startActivityCategory(view.context,"weather")
            try {
                FirebaseAnalyticsHelper.getInstance(view.context).writeLog("WEATHER_NEWS_MORE_CLICK")
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Runs once: it removes itself on the first layout pass, then stores the card height as the
     * fallback animation height and the title bar height as the app bar threshold. If that first
     * pass reports 0, both values stay 0.
     */
    internal class LayoutHeightListener(private val view: WeatherCardView, private val contentView: WeatherDetailContentView): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so later layout passes do not overwrite the stored heights.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            contentView.defaultAnimationHeight = view.getViewHeight()
            contentView.appbarThresholdY = view.binding.titleBarContainer.height
        }
    }


    /**
     * Gson type tokens describing a nullable list of nullable WeatherIndices.
     */
    internal class ItemListTypeToken : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenD : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenE : TypeToken<List<WeatherIndices?>?>()
    internal class ItemListTypeTokenC : TypeToken<List<WeatherIndices?>?>()
}

// 미들 wide 광고 에 대한 리스너 처리 부분
class MiddleWideAdListener(view: WeatherDetailContentView) : FineADListener.SimpleFineADListener() {
    /**
     * Holds the content view so a failed middle ad can hide its container.
     */
    private val mView : WeatherDetailContentView
    init {
        mView = view
    }

    override fun onADFailed(fineADError: FineADError) {
        super.onADFailed(fineADError)
        // Hides the whole middle container, which the scroll listener made visible just before
        // loading.
        mView.contentBinding.middleWideAdContainer.visibility = View.GONE
    }
}

// 하단 wide 광고 에 대한 리스너 처리 부분
class WideBottomAdListener(view: WeatherDetailContentView) : FineADListener.SimpleFineADListener() {
    /**
     * Holds the content view so a failed bottom ad can hide itself.
     */
    private val mView : WeatherDetailContentView

    init {
        mView = view
    }

    override fun onADFailed(fineADError: FineADError) {
        super.onADFailed(fineADError)
        // Only the bottom ad's own root is hidden, because no separate container was made visible
        // for it.
        mView.contentBinding.wideBottomAd.root.visibility = View.GONE
    }
}
