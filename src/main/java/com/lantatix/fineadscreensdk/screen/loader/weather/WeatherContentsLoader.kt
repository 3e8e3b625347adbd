/*
 * Builds and runs the weather page of a ScreenContentsLoader screen. It inflates the weather
 * layout and fetches weather through a WeatherManager. It renders the temperature, a static sky
 * image or Lottie icon, life-info details, a weather report or one-line news, and the top-right
 * address. prepareContents creates the manager and its data callback, setView or setPreview
 * inflate the layout and call refreshViews, onResume refreshes the place and fetches, and onPause
 * stops the animation and schedules background work. Flags such as wideBannerEnabled,
 * bannerRequested, hasWeatherReport and shareDialogShowing are shared by the banner, report, news
 * and share flows to decide which lower container is visible. A spotlight overlay walks users who
 * are not update users through two onboarding steps stored in preferences.
 */
package com.lantatix.fineadscreensdk.screen.loader.weather

import android.animation.ValueAnimator
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.lantatix.analytics.ABTestManager
import com.lantatix.analytics.ConfigOnCompleteListener
import com.lantatix.finead.FineADListener
import com.lantatix.finead.config.FineADConfig
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenActivity
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.data.ThemePreviewData
import com.lantatix.fineadscreensdk.databinding.BasicInfoBinding
import com.lantatix.fineadscreensdk.databinding.RightTopAddressViewBinding
import com.lantatix.fineadscreensdk.databinding.WeatherBasicInfoBinding
import com.lantatix.fineadscreensdk.databinding.WeatherReportBinding
import com.lantatix.fineadscreensdk.databinding.WeatherScreenBinding
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.finechubsdk.CHubManager
import com.lantatix.finechubsdk.activity.CHubActivityV2
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener
import com.lantatix.finechubsdk.view.OneLineNewsView
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.ralvarel.english.util.TNotificationManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.WeatherActivityLauncher
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.appwidget.AddAppWidgetActivity
import com.valdavia.weatherlibrary.appwidget.WeatherAppWidgetUpdater
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherReportData
import com.valdavia.weatherlibrary.dialog.ShareCaptureDialog
import com.valdavia.weatherlibrary.dialog.WeatherReportDialog
import com.valdavia.weatherlibrary.interfaces.OnLocationCheckListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherViewClickListener
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.pollen.PollenNotificationScheduler
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherScheduler
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.view.OverlayHighlightLayout
import com.valdavia.weatherlibrary.view.WeatherLifeInfoView
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs

/**
 * The context is cast to Activity and ScreenActivity in several paths (UI-thread posting,
 * permission request, spotlight, banner), so those paths need the hosting ScreenActivity as
 * context.
 */
class WeatherContentsLoader(context: Context?) : ScreenContentsLoader(context) {
    /**
     * Reads the superclass context on every access instead of keeping a field of its own.
     */
    private val mContext: Context get() = context
    /**
     * Set by inflateMainLayout. Every view method below reads it, so inflateMainLayout must run
     * before refreshViews, showNoLocation, applyAbTestBanner or restoreWeatherLayout.
     */
    lateinit var binding: WeatherScreenBinding
    /**
     * Inflated on the first refreshViews that has data, then reused. Its icon container therefore
     * keeps the previous icon between refreshes when the state code and night flag are unchanged.
     */
    lateinit var basicInfoBinding: BasicInfoBinding
    lateinit var basicInfoBinding2: WeatherBasicInfoBinding
    private var weatherManager: WeatherManager? = null
    private var weatherReportDialog: WeatherReportDialog? = null
    private var shareCaptureDialog: ShareCaptureDialog? = null
    /**
     * Set only while an animated icon is in use and null for a static image. onPause and
     * refreshViews use it to decide whether there is an animation to stop or play.
     */
    private var weatherLottie: LottieAnimationView? = null
    /**
     * Latest data, from the manager callback or from getWeatherDataForScreen. While it is null,
     * refreshViews skips all data-dependent rendering and getRightTopView returns a hidden view.
     */
    private var weatherData: WeatherData? = null
    /**
     * Together with lastIsNight, this records what the icon was last built for, so refreshViews
     * rebuilds the icon only on a change. Starting at 0 means the first positive state code always
     * triggers a build.
     */
    private var lastWeatherStateCode = 0
    private var lastIsNight = false
    /**
     * Copied from isNeedToShowWideBannerAD in setView and cleared by restoreWeatherLayout. While
     * it is true, canShowBannerAD withholds the standard banner and the wide ad takes over the
     * details area.
     */
    private var wideBannerEnabled = false
    /**
     * Set whenever the user is sent to place search or the detail screen. The next onResume clears
     * it and re-inits the manager with the stored screen place key.
     */
    private var needPlaceRefresh = false
    /**
     * The report and the one-line news share one slot. The restore paths show the report when this
     * is true and the news otherwise.
     */
    private var hasWeatherReport = false
    /**
     * Prevents a second wide-ad request. It is set in applyAbTestBanner and cleared by
     * restoreWeatherLayout, or by onResume when the loaded ad is under 100 px tall.
     */
    private var bannerRequested = false

    private val weatherUtil: WeatherUtil = WeatherUtil.getInstance()
    private var shareDialogShowing = false // 공유 다이얼로그 표시 중 여부
    /**
     * Cleared at the start of the data callback whatever the result, so the next onResume may
     * fetch again.
     */
    private var weatherFetching = false // 날씨 데이터 fetch 진행 중 (중복 요청 방지)
    private var wideAdLoaded = false    // 와이드 광고 로드 완료 여부
    /**
     * Set only once the spotlight area could be computed from laid-out views. While it is false,
     * each refreshViews tries the overlay again.
     */
    private var highlightShown = false   // 스포트라이트 한번만 표시
    /**
     * Replaced with the manager's place key in refreshViews. The address time-zone lookup and both
     * map menu entries pass it on.
     */
    private var placeKey = "curPlaceKey"
    /**
     * SpotlightTouchListener also writes the onboarding flags through this instance.
     */
    val weatherPreferences = WeatherPreferences.getInstance(mContext)

    /**
     * Inflates the weather screen into the given LinearLayout at full size with weight 1. It then
     * wires the two click targets that open the detail screen.
     */
    fun inflateMainLayout(layout: LinearLayout) {
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.weight = 1f
        binding = WeatherScreenBinding.inflate(LayoutInflater.from(mContext), layout, false)
        layout.addView(binding.root, lp)

        val context = binding.layoutMainContainer

        // A tap on the basic info area opens the detail screen, the same as the center click area.
        context.flBasicInfoContainer.setOnClickListener { v: View -> this.onBasicInfoClick(v) }

        // flBasicInfoContainer 의 높이를 측정된 값으로 고정
        context.flBasicInfoContainer.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutHeightFixer(context)
        )

        // ReportViewClickListener forwards life-info view clicks here via performClick.
        context.viewClickArea.setOnClickListener { v: View -> this.onViewClickAreaClick(v) }
    }

    private fun onBasicInfoClick(v: View?) {
        // 날씨상세화면으로 이동
        openWeatherActivity(false)
    }

    private fun onViewClickAreaClick(v: View?) {
        // 날씨상세화면으로 이동
        openWeatherActivity(false)
    }

    public override fun canShowBannerAD(): Boolean {
        // The standard banner is allowed only while the wide banner is off, so the two ads do not
        // appear together.
        return !wideBannerEnabled
    }

    public override fun canShowCurtainNews(): Boolean {
        return true
    }

    override fun destroy() {
        super.destroy()
        // Dismissed so the dialogs do not outlive the screen.
        shareCaptureDialog?.dismiss()
        weatherReportDialog?.dismiss()
        // Clearing the reference keeps a later onResume from showing the report dialog again.
        weatherReportDialog = null
    }

    /**
     * Builds a new address view on every call and returns it; refreshViews hands it to
     * request.doSetRightTopView. With no data or a blank address the view is returned as GONE.
     */
    public override fun getRightTopView(): View {
        rightTopBinding = RightTopAddressViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        if (weatherData == null) {
            rightTopBinding.root.visibility = View.GONE
        } else {
            try {
                val tf = FineFontManager.getInstance(mContext).getCurrentTypface()
                if (tf != null) rightTopBinding.tvRightTopAddress.typeface = tf
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            val addressText = weatherData?.addressText
            if (addressText.isNullOrBlank()) {
                rightTopBinding.root.visibility = View.GONE
            } else {
                try {
                    val currentPlaceTimeZone: String? =
                        WeatherDbManager.getInstance(mContext).getPlaceTimeZone(placeKey)

                    // A place in the Asia/Seoul time zone whose address looks Korean shows only
                    // its last two space-separated words. For example, "A B C D" splits into four
                    // parts and shows "C D", while an address of one or two words is shown whole.
                    // Other places show the full address.
                    if (currentPlaceTimeZone.equals("Asia/Seoul") && weatherUtil.isProbablyKorean(
                            addressText
                        )
                    ) {
                        val array = addressText.split(" ").toTypedArray()
                        val lastIndex = array.size
                        if (lastIndex > 2) {
                            val displayAddress =
                                array[lastIndex - 2] + " " + array[lastIndex - 1]
                            rightTopBinding.tvRightTopAddress.text = displayAddress
                        } else {
                            rightTopBinding.tvRightTopAddress.text = addressText
                        }
                    } else {
                        rightTopBinding.tvRightTopAddress.text = addressText
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                    rightTopBinding.tvRightTopAddress.setText(R.string.weatherlib_null_text)
                }
            }
        }

        rightTopBinding.root.setOnClickListener { v: View -> this.onRightTopClick(v) }
        return rightTopBinding.root
    }
    lateinit var rightTopBinding: RightTopAddressViewBinding
    /**
     * Marks the place for refresh so the next onResume picks up whatever the user chose in place
     * search.
     */
    private fun onRightTopClick(v: View) {
        // 장소 검색 화면으로 이동
        PlaceSearchActivity.startActivityScreenMenu(mContext)
        needPlaceRefresh = true
    }

    /**
     * The left button opens the weather detail screen and the right button unlocks. Both handlers
     * also write an analytics event, and a logging failure is only printed.
     */
    public override fun getScreenBottomData(): ScreenBottomData {
        return ScreenBottomData(
            R.drawable.fassdk_btn_weather,
            null,
            { v: View -> this.onBottomLeftClick(v) },
            R.drawable.fassdk_btn_unlock,
            null,
            { v: View -> this.onBottomRightClick(v) })
    }

    private fun onBottomLeftClick(v: View?) {
        openWeatherActivity(true)
        try {
            FirebaseAnalyticsHelper.getInstance(mContext)
                .writeLog("SCREEN_ACTIVITY_BTN_LEFT")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onBottomRightClick(v: View?) {
        // The unlock goes through doUnlockClick with an intent that carries only this action and
        // the flag true. The detail and news intents pass false instead.
        val intent = Intent()
        intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE")
        request.doUnlockClick(intent, true)
        try {
            FirebaseAnalyticsHelper.getInstance(mContext)
                .writeLog("SCREEN_ACTIVITY_BTN_RIGHT")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Menus are added in this order: share, place change, widget (when pinning is possible), then
     * one map entry whose kind depends on the manager's time zone. No map entry is added until
     * prepareContents or setPreview has created the manager.
     */
    override fun getScreenMenus(): ArrayList<ScreenMenu> {
        val screenMenus = ArrayList<ScreenMenu>()

        screenMenus.add(
            ScreenMenu(
                "fassdk_icon_share",
                mContext.getString(R.string.weatherlib_detail_drawer_menu_text8),  // 공유
                { v: View -> this.onShareClick(v) },
                false
            )
        )
        screenMenus.add(
            ScreenMenu(
                "fassdk_icon_bookmaker",
                mContext.getString(R.string.weatherlib_detail_drawer_menu_text1),  // 장소 변경
                { v: View -> this.onPlaceSearchClick(v) },
                false
            )
        )

        // isRequestPinAppWidgetSupported exists from API 26, so the check is nested under the
        // version test. Launchers that cannot pin widgets get no widget entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                screenMenus.add(
                    ScreenMenu(
                        "fassdk_btn_widget",
                        mContext.getString(R.string.weatherlib_detail_drawer_menu_text9),  // 위젯 추가
                        { v: View -> this.onAddWidgetClick(v) },
                        false
                    )
                )
            }
        }

        if (weatherManager != null) {
            // Outside Asia/Seoul, the map opens with mode 4 and the pollen map's fullViewUrl. The
            // URL stays null when the pollen data or its map object is absent.
            if ("Asia/Seoul" != weatherManager!!.getTimeZone()) {
                val jsonHelper = JsonHelper.getInstance()
                var mapFullViewUrl: String? = null
                val pollenData = this.weatherData?.pollen
                if (pollenData != null) {
                    val map = jsonHelper.getAsJsonObject(pollenData, "map")
                    if (map != null) {
                        mapFullViewUrl = jsonHelper.getAsString(map, "fullViewUrl")
                    }
                }

                // Copied into a val so the click lambda keeps the URL found now.
                val url = mapFullViewUrl
                screenMenus.add(
                    ScreenMenu(
                        "fassdk_icon_map",
                        mContext.getString(R.string.weatherlib_detail_drawer_menu_text3),  // 날씨지도 보기
                        { v: View -> this.onMapClick(url, v) },
                        false
                    )
                )
            } else {
                // In Asia/Seoul, the map opens with mode 2 and no URL.
                screenMenus.add(
                    ScreenMenu(
                        "fassdk_icon_map",
                        mContext.getString(R.string.weatherlib_detail_drawer_menu_text2),  // 날씨지도 보기
                        { v: View -> this.onMapFullClick(v) },
                        false
                    )
                )
            }
        }

        return screenMenus
    }

    public override fun handleBackey(): Boolean {
        return false
    }

    /**
     * While the no-location container is shown there is no weather content to capture, so share
     * only shows a toast.
     */
    private fun onShareClick(v: View) {
        // GPS OFF 상태: 공유 버튼 → 토스트 표시
        if (binding.layoutGpsOffContainer.root.isShown) {
            ToastHelper(mContext).showToast(
                mContext.getString(R.string.weatherlib_toast_share_off_text)
            )
            return
        }

        // Without storage permission, the permission is requested and the dialog is not opened in
        // this call. The request needs the context to be an Activity.
        val checker = PermissionChecker(mContext)
        if (checker.isStoragePermissionGrant()) {
            showShareDialog()
        } else {
            // 권한 없음 시 권한 요청
            checker.requestStoragePermission(mContext as Activity, 30002)
        }
    }

    private fun onPlaceSearchClick(v: View) {
        PlaceSearchActivity.startActivityScreenMenu(mContext)
        needPlaceRefresh = true
    }

    private fun onAddWidgetClick(v: View) {
        val widgetIntent = Intent(mContext, AddAppWidgetActivity::class.java)
        widgetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mContext.startActivity(widgetIntent)
        WeatherEventLogger(mContext).writeLog("위젯_사이드바_첫화면_위젯추가클릭")
    }

    private fun onMapClick(url: String?, v: View) {
        WeatherMapActivity.startActivity(
            mContext,
            -1,
            4,
            placeKey,
            url
        )
    }

    private fun onMapFullClick(v: View?) {
        WeatherMapActivity.startActivity(
            mContext,
            -1,
            2,
            placeKey,
            null
        )
    }

    /**
     * Runs when the share dialog closes and undoes what showShareDialog changed for the capture.
     * With a wide banner, the details hide and the ad returns; otherwise line news shows unless a
     * report holds the slot. Clearing shareDialogShowing lets onResume resume its banner and fetch
     * work.
     */
    private fun onShareDialogDismiss(
        layoutMainContainer: WeatherReportBinding,
        di: DialogInterface?
    ) {
        if (wideBannerEnabled) {
            layoutMainContainer.flCurrentWeatherDetails.visibility = View.INVISIBLE
            layoutMainContainer.wideAdView.visibility = View.VISIBLE
        } else {
            if (!hasWeatherReport) layoutMainContainer.flLineNewsContainer.visibility =
                View.VISIBLE
        }
        shareDialogShowing = false
    }

    /**
     * showWeatherReport calls this one second after setting the report text. A repeat limit of -1
     * makes the marquee scroll without end.
     */
    fun startMarquee() {
        binding.layoutMainContainer.tvWeatherReportDescription.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.layoutMainContainer.tvWeatherReportDescription.marqueeRepeatLimit = -1
    }

    /**
     * Only reports with a detail URL open the dialog. The finally block logs the click even when
     * building or showing the dialog throws, but nothing is logged for an empty URL.
     */
    private fun onWeatherReportClick(reportData: WeatherReportData, v: View) {
        // 1) 날씨 리포트 다이얼로그 표시
        val detailUrl = reportData.getDetailUrl()
        if (!TextUtils.isEmpty(detailUrl)) {
            try {
                weatherReportDialog = WeatherReportDialog(mContext, detailUrl).also {
                    // The listener holds this loader and this report, so closing from inside the
                    // dialog clears the same state as the close button.
                    it.setOnWeatherReportDialogListener(ReportDialogListener(this, reportData))
                    it.show()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } finally {
                // 2) 로그 로깅
                WeatherEventLogger(mContext).writeLog("CLICK_WEATHER_REPORT_SCREEN")
            }
        }
    }

    /**
     * Closing from the dialog does what onWeatherReportClose does. It also drops the dialog
     * reference so onResume no longer shows it again.
     */
    private class ReportDialogListener(
        private val loader: WeatherContentsLoader,
        private val reportData: WeatherReportData
    ) : WeatherReportDialog.OnWeatherReportDialogListener {
        override fun onCloseButtonClick() {
            loader.hasWeatherReport = false
            loader.binding.layoutMainContainer.llWeatherReportContainer.visibility = View.INVISIBLE
            loader.weatherManager!!.setScreenWeatherReportClose(reportData.getNotificationId())
            loader.weatherReportDialog = null
            loader.loadLineNews()
        }
    }

    /**
     * Hides the report, passes its notification id to the manager as closed, and gives the slot to
     * line news.
     */
    private fun onWeatherReportClose(reportData: WeatherReportData, v: View) {
        hasWeatherReport = false
        binding.layoutMainContainer.llWeatherReportContainer.visibility = View.INVISIBLE
        weatherManager!!.setScreenWeatherReportClose(reportData.getNotificationId())
        loadLineNews()
    }

    override fun isPrepareContents(): Boolean {
        return true
    }

    /**
     * Does nothing unless the screen is on, and nothing while the share dialog is open, so the
     * capture layout is left alone. Steps run in order: banner handling, then place refresh and
     * data fetch, then showing again a report dialog that onPause hid.
     */
    public override fun onResume() {
        if (LibraryConfig.isScreenOn(mContext)) {
            // 공유 다이얼로그 표시 중이면 건너뜀
            if (shareDialogShowing) return

            val sa: ScreenAPI = ScreenAPI.getInstance(mContext)
            // In the full version there is no banner, and the weather layout is restored even if a
            // wide ad had been set up.
            if (!sa.isFullVersion()) {
                if (wideBannerEnabled) {
                    val cm = ConfigManager.getInstance(mContext)
                    // When ads are ignored for a recent install, no wide ad is requested and the
                    // layout stays as it is.
                    if (!cm.isIgnoreADForRecentInstall()) {
                        if (wideAdLoaded) {
                            // 로드된 와이드 광고의 높이가 너무 작으면 다시 요청할 수 있도록 초기화
                            if (binding.layoutMainContainer.wideAdView.height < 100) {
                                bannerRequested = false
                            }
                        }
                        applyAbTestBanner()
                    }
                } else {
                    request.doShowBannerAD()
                }
            } else {
                request.doHideBannerAD()
                restoreWeatherLayout()
            }

            if (weatherManager != null) {
                // The place is re-read from the database's screen place key only after a flow that
                // may have changed it. A null key keeps the current place.
                if (needPlaceRefresh) {
                    needPlaceRefresh = false
                    val dbManager = WeatherDbManager.getInstance(mContext)
                    val screenPlaceKey = dbManager.getScreenPlaceKey()
                    if (screenPlaceKey != null) {
                        weatherManager?.initPlace(screenPlaceKey)
                    }
                }

                // 중복 fetch 방지: 이미 fetch 진행 중이면 스킵
                if (!weatherFetching) {
                    weatherFetching = true
                    weatherManager?.getWeatherData(false)
                }
            }

            // Shows again a report dialog that onPause hid without dismissing.
            if (weatherReportDialog != null) {
                weatherReportDialog!!.show()
            }
        }
    }

    /**
     * Cancels and unhooks the Lottie icon so it does not run off screen. It hides, rather than
     * dismisses, an open report dialog so onResume can show it again. It then updates the
     * home-screen widget and enqueues the weather and pollen work.
     */
    public override fun onPause() {
        if (weatherLottie != null) {
            weatherLottie!!.cancelAnimation()
            weatherLottie!!.clearAnimation()
            weatherLottie!!.removeAllAnimatorListeners()
            weatherLottie!!.removeAllUpdateListeners()
        }

        if (weatherReportDialog != null && weatherReportDialog!!.isShowing()) {
            weatherReportDialog!!.hide()
        }


        // 홈스크린 위젯 업데이트
        try {
            // A widget update failure is caught so the scheduling below still runs.
            WeatherAppWidgetUpdater.updateWeatherAppWidget(mContext)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // 스케줄 등록
        val weatherScheduler = WeatherScheduler()
        weatherScheduler.enqueueWorkManager(mContext)

        val pollenNotificationScheduler = PollenNotificationScheduler()
        pollenNotificationScheduler.enqueueWorkManager(mContext)
    }

    /**
     * Creates the manager and its data callback, starts loading the A/B config, and reports ready
     * at once with 1. Weather data arrives later through onResponse, after onResume or
     * LocationCheckCallback calls getWeatherData.
     */
    public override fun prepareContents(listener: OnPreparedListener) {
        weatherManager = WeatherManager(
            mContext,
            false
        )
        weatherManager!!.setOnWeatherDataListener(object : OnWeatherDataListener {
            override fun onResponse(isUpdateFail: Boolean, weatherData: WeatherData?) {
                weatherFetching = false

                if (weatherData != null) {
                    this@WeatherContentsLoader.weatherData = weatherData
                    (mContext as Activity).runOnUiThread {
                        try {
                            binding.layoutMainContainer.root.visibility = View.VISIBLE
                            binding.layoutGpsOffContainer.root.visibility = View.GONE
                            refreshViews(false)
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }

                    // When the update failed but data still came back, the weather notification is
                    // updated as well.
                    if (isUpdateFail) {
                        try {
                            TNotificationManager.updateWeatherNotification(mContext)
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                } else {
                    // With no data, the first run clears the app flag and tries a location check
                    // once. Later runs, or a check that throws, show the no-location screen. The
                    // flag is written before the check, so a failing check is not repeated on the
                    // next response.
                    val isFirstRun = weatherPreferences.preferences.getBoolean("appFirstRun", true)

                    if (isFirstRun) {
                        weatherPreferences.preferencesEditor.putBoolean("appFirstRun", false).apply()
                        try {
                            // On success the callback fetches again; on a non-modal failure it
                            // shows the no-location screen.
                            weatherUtil.checkedLocationOnOff(mContext, LocationCheckCallback(this@WeatherContentsLoader))
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                            showNoLocation()
                        }
                    } else {
                        showNoLocation()
                    }
                }
            }
        })

        // 광고 배너 표시 관련 ABTEST 작업
        fetchAbTestConfig()

        listener.onPrepared(1)
    }

    /**
     * 위치 정보 없음 UI 표시
     * - 위치 없음 컨테이너 표시, 날씨 컨테이너 숨김
     */
    private fun showNoLocation() {
        // rightTopView 가 만들어져 있으면 숨기기
        if (this::rightTopBinding.isInitialized) {
            rightTopBinding.root.visibility = View.GONE
        }
        
        binding.layoutMainContainer.root.visibility = View.GONE
        binding.layoutGpsOffContainer.root.visibility = View.VISIBLE
        // The click handler is set each time the container is shown, and a tap sends the user to
        // place search.
        binding.layoutGpsOffContainer.root.setOnClickListener { v -> onGpsOffClick(v) }
        WeatherEventLogger(mContext).writeLog("SHOW_SCREEN_NO_LOCATION")
    }

    /**
     * 위치 없음 컨테이너 클릭 처리
     * - PlaceSearchActivity로 이동하여 위치 설정 유도
     */
    private fun onGpsOffClick(v: View) {
        PlaceSearchActivity.startActivityScreenMenu(mContext)
        needPlaceRefresh = true
        WeatherEventLogger(mContext).writeLog("CLICK_SCREEN_NO_LOCATION")
    }

    /**
     * Renders weatherData into the inflated layout; isPreview forces static images instead of
     * Lottie. With no data, only the top-right view, loading indicator, notification and spotlight
     * steps run. weatherManager must be set, since the place key and life-info view read it with
     * !!.
     */
    fun refreshViews(isPreview: Boolean) {
        val layoutMainContainer = binding.layoutMainContainer
        if (this.weatherData != null) {
            // Both containers are emptied and refilled on every call. The basic info view is
            // reused, but a new life-info view is created each time.
            layoutMainContainer.flBasicInfoContainer.removeAllViews()
            layoutMainContainer.flCurrentWeatherDetails.removeAllViews()

            if (!this::basicInfoBinding.isInitialized) {
                basicInfoBinding = BasicInfoBinding.inflate(
                    LayoutInflater.from(mContext),
                    layoutMainContainer.root,
                    false
                )
            }

            layoutMainContainer.flBasicInfoContainer.addView(basicInfoBinding.root)
            val flCurrentWeatherDetailsLayoutParams =
                (layoutMainContainer.flCurrentWeatherDetails.layoutParams as ConstraintLayout.LayoutParams)
            // The details area gets 25 dp side margins on every refresh.
            flCurrentWeatherDetailsLayoutParams.setMarginStart(
                weatherUtil.convertDpToPx(
                    mContext,
                    25f
                )
            )
            flCurrentWeatherDetailsLayoutParams.setMarginEnd(
                weatherUtil.convertDpToPx(
                    mContext,
                    25f
                )
            )
            layoutMainContainer.flCurrentWeatherDetails.setLayoutParams(
                flCurrentWeatherDetailsLayoutParams
            )

            basicInfoBinding.let { binding ->
                binding.root.visibility = View.VISIBLE
                placeKey = weatherManager!!.getPlaceKey()
                val isNight = weatherUtil.getIsNight(mContext, placeKey)
                val currentTemp = weatherData!!.curTemp
                // In this method, a temperature at or below -100 counts as missing and shows the
                // null text. Here the unit label is hidden as well.
                if (currentTemp <= -100.0f) {
                    binding.tvWeatherTemperatureUnit.visibility = View.GONE
                    binding.tvWeatherTemperature.text = mContext.getString(R.string.weatherlib_null_text)
                } else {
                    // For Arabic, convertWeatherUnitText supplies one string and the unit view is
                    // hidden. Other languages show the number from convertWeatherUnit next to the
                    // visible unit view.
                    if ("ar" == Locale.getDefault().language) {
                        // 아랍어는 단위가 포함된 텍스트로 표시
                        binding.tvWeatherTemperatureUnit.visibility = View.GONE
                        binding.tvWeatherTemperature.text = weatherUtil.convertWeatherUnitText(
                            mContext,
                            0,
                            currentTemp
                        )
                    } else {
                        binding.tvWeatherTemperatureUnit.visibility = View.VISIBLE
                        binding.tvWeatherTemperature.text =
                            weatherUtil.convertWeatherUnit(
                                mContext,
                                0,
                                currentTemp
                            )
                                .toString()
                    }
                }

                val weatherStateCode = weatherData!!.weatherStateCode
                val lunAge = weatherData!!.lunAge

                try {
                    // The icon is rebuilt only for a positive state code that differs from the
                    // last one built, or when day and night flip. For example, a refresh with the
                    // same code during the same night keeps the existing icon and only plays its
                    // animation below.
                    if (weatherStateCode > 0 && (weatherStateCode != lastWeatherStateCode || lastIsNight != isNight)) {
                        if (weatherLottie != null) {
                            weatherLottie!!.cancelAnimation()
                            weatherLottie!!.clearAnimation()
                            weatherLottie = null
                        }
                        
                        binding.ivWeatherIconContainer.removeAllViews()

                        var weatherStateText = ""
                        var weatherIcon: ImageView?
                        // 밤 맑음, 코드 16, Android P 미만, 미리보기에서는 이미지로 표시
                        if (isNight && weatherStateCode == 1 || weatherStateCode == 16 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || isPreview) {
                            if (isNight && weatherStateCode == 1 || weatherStateCode == 16) {
                                weatherStateText =
                                    weatherUtil.getWeatherStateText(mContext, 16)
                                val moonStateText =
                                    weatherUtil.getMoonStateText(mContext, lunAge, false)
                                if (!TextUtils.isEmpty(moonStateText)) {
                                    weatherStateText = weatherStateText + "\n" + moonStateText
                                }
                            } else {
                                weatherStateText =
                                    weatherUtil.getWeatherStateText(mContext, weatherStateCode)
                            }
                            weatherIcon = ImageView(mContext)
                        } else {
                            weatherStateText =
                                weatherUtil.getWeatherStateText(mContext, weatherStateCode)
                            // A resource id of 0 means there is no animation for this state, so a
                            // static image is used. An exception while setting up the Lottie view
                            // also falls back to an image.
                            val lottieResId = weatherUtil.getLottieResId(
                                mContext,
                                true,
                                isNight,
                                weatherStateCode
                            )
                            if (lottieResId != 0) {
                                weatherLottie = LottieAnimationView(mContext)
                                try {
                                    val layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                    weatherLottie?.run {
                                        this.layoutParams = layoutParams
                                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                                        setAnimation(lottieResId)
                                        // repeatCount 3 with RESTART plays the animation four
                                        // times in total.
                                        repeatCount = 3
                                        repeatMode = ValueAnimator.RESTART
                                        GraphicsUtil.setShadow(this)
                                        binding.ivWeatherIconContainer.addView(this)
                                    }
                                    weatherIcon = null
                                } catch (e: Exception) {
                                    weatherIcon = ImageView(mContext)
                                }
                            } else {
                                weatherIcon = ImageView(mContext)
                            }
                        }

                        // weatherIcon is null only when the Lottie view was added, so just one of
                        // the two goes into the container.
                        weatherIcon?.let {
                            weatherIcon.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            weatherIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            weatherIcon.setImageResource(
                                weatherUtil.getSkyImageResInt(
                                    mContext,
                                    true,
                                    false,
                                    isNight,
                                    weatherStateCode,
                                    lunAge,
                                    false
                                )
                            )
                            binding.ivWeatherIconContainer.addView(weatherIcon)
                        }

                        // The last code and night flag are stored only after a rebuild completes.
                        // If building throws, the next refresh tries again.
                        if (TextUtils.isEmpty(weatherStateText)) binding.tvWeatherText.setText(R.string.weatherlib_null_text) else binding.tvWeatherText.text =
                            weatherStateText
                        lastIsNight = isNight
                        lastWeatherStateCode = weatherStateCode
                    }
                    // The animation starts only while the screen is on. onPause cancels it, and a
                    // later refresh plays it again even when the icon was not rebuilt.
                    if (LibraryConfig.isScreenOn(mContext)) {
                        if (weatherLottie != null) {
                            weatherLottie!!.playAnimation()
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // The minimum and maximum follow the same -100 missing rule and show converted
                // text with its unit.
                val lowTemperature = weatherData!!.minTemp
                if (lowTemperature <= -100.0f) binding.tvWeatherMinTemperature.setText(R.string.weatherlib_null_text) else binding.tvWeatherMinTemperature.text =
                    weatherUtil.convertWeatherUnitText(
                        mContext,
                        0,
                        lowTemperature
                    )
                val highTemperature = weatherData!!.maxTemp
                if (highTemperature <= -100.0f) binding.tvWeatherMaxTemperature.setText(R.string.weatherlib_null_text) else binding.tvWeatherMaxTemperature.text =
                    weatherUtil.convertWeatherUnitText(
                        mContext,
                        0,
                        highTemperature
                    )

                try {
                    var sensibleTemperatureF = weatherData!!.sensibleTemperature
                    // If the data has no felt temperature, it is computed from the current
                    // temperature and wind speed. If the current temperature is missing too, the
                    // label is hidden and keeps its old text.
                    if (sensibleTemperatureF <= -100.0f) {
                        // 체감온도가 없으면 현재 기온과 풍속으로 계산
                        if (weatherData!!.curTemp <= -100.0f) {
                            binding.tvWeatherSensibleTemperature.visibility = View.INVISIBLE
                        } else {
                            sensibleTemperatureF = weatherUtil.getSensibleTemperature(
                                weatherData!!.curTemp, weatherData!!.curWindSpeed
                            )
                        }
                    }
                    if (sensibleTemperatureF > -100.0f) binding.tvWeatherSensibleTemperature.text =
                        mContext.getString(
                            R.string.weatherlib_sensible_temperature_text,
                            weatherUtil.convertWeatherUnitText(
                                mContext,
                                0,
                                sensibleTemperatureF
                            )
                        )
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // The compared temperature is currentTemp minus temperatureChange. Both values are
                // converted to the display unit before subtracting, and toInt truncates toward
                // zero. For example, converted values 20 and 17.4 give 2.6, shown as a rise of 2;
                // a difference of -0.4 becomes 0 and shows the no-change text.
                val compareTemp = weatherData!!.temperatureChange
                if (compareTemp <= -100.0f) binding.tvWeatherTemperatureCompare.visibility =
                    View.GONE else {
                    binding.tvWeatherTemperatureCompare.visibility = View.VISIBLE

                    val mCurTemp: Float = weatherUtil.convertWeatherUnit(
                        mContext,
                        0,
                        currentTemp
                    )
                        .toFloat()
                    val mOldTemp: Float = weatherUtil.convertWeatherUnit(
                        mContext,
                        0,
                        (currentTemp - compareTemp)
                    )
                        .toFloat()
                    val tempDiff = (mCurTemp - mOldTemp).toInt()
                    if (tempDiff > 0) binding.tvWeatherTemperatureCompare.text =
                        mContext.getString(R.string.weatherlib_temperature_change_text1, tempDiff)
                    else if (tempDiff == 0) binding.tvWeatherTemperatureCompare.setText(R.string.weatherlib_temperature_change_text3)
                    else binding.tvWeatherTemperatureCompare.text =
                        mContext.getString(R.string.weatherlib_temperature_change_text2, abs(tempDiff))
                }

                try {
                    // The life-info view's clicks are forwarded to viewClickArea, so they open the
                    // detail screen as well.
                    val infoView = WeatherLifeInfoView(mContext)
                    infoView.init(this.weatherData!!, weatherManager!!.isDefaultWho(), false)
                    infoView.setOnViewClickListener(ReportViewClickListener(layoutMainContainer))
                    GraphicsUtil.setShadow(infoView)

                    layoutMainContainer.flCurrentWeatherDetails.addView(infoView)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // The report and news slot is filled only while the screen is on. A report in the
                // data hides the news and goes to showWeatherReport; otherwise the report is
                // hidden and line news is loaded.
                if (LibraryConfig.isScreenOn(mContext)) {
                    val weatherReport = weatherData!!.weatherNotification
                    if (weatherReport != null && !weatherReport.isJsonNull) {
                        try {
                            layoutMainContainer.flLineNewsContainer.visibility = View.GONE
                            showWeatherReport(weatherReport)

                            GraphicsUtil.setTypepace(layoutMainContainer.llWeatherReportContainer)
                            GraphicsUtil.setShadow(layoutMainContainer.llWeatherReportContainer)
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    } else {
                        layoutMainContainer.llWeatherReportContainer.visibility = View.INVISIBLE
                        loadLineNews()
                        hasWeatherReport = false
                    }
                    // Once the wide ad has been requested it owns this area, so the report and
                    // news are hidden whichever branch ran above.
                    if (wideBannerEnabled && bannerRequested) {
                        // 와이드 광고가 표시되고 있다면 날씨 알림과 라인뉴스를 안보이게 한다.
                        layoutMainContainer.llWeatherReportContainer.visibility = View.INVISIBLE
                        layoutMainContainer.flLineNewsContainer.visibility = View.GONE
                    }
                }
            }
        }

        // Runs with or without data, so the top-right view is replaced on every refresh.
        this.request?.doSetRightTopView(this.getRightTopView())

        // The loading indicator is hidden after the first refresh, whatever its outcome.
        layoutMainContainer.pbWeatherLoading.visibility = View.GONE

        try {
            WeatherNotiManager.getInstance().updateWeatherNotiData(mContext)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // 새 유저(isUpdateUser=false)이면 스포트라이트 오버레이 표시
        try {
            // Step one (first flag unset) highlights the click area to invite the user to open
            // details. Step two (first flag set, second unset) highlights the unlock button at the
            // bottom right. When both flags are set, no area is set up, but the touch listener
            // below is still attached.
            if (!highlightShown && !AppDatabase.getDatabase(mContext).isUpdateUser()) {
                val prefs = weatherPreferences.preferences
                val highlightLayout = (mContext as ScreenActivity).highlightView
                var isUnlockHighlight = false
                // 상세 진입 유도를 먼저 표시하고, 그 다음 잠금 해제 유도를 표시
                if (prefs.getBoolean("상세_진입_유도_온보딩_표시", false)) {
                    if (!prefs.getBoolean("잠금_해제_유도_온보딩_표시", false)) {
                        isUnlockHighlight = true
                        highlightLayout.visibility = View.VISIBLE
                        // Positive coordinates show that layout has happened; before that,
                        // highlightShown stays false and a later refresh recomputes the area. For
                        // example, at density 3 with root right at 1080, 132 dp is 396 px, so the
                        // box spans x 684 to 1080. Its height is screenBottomHeight, measured up
                        // from the overlay's bottom.
                        if (layoutMainContainer.root.right > 0 || highlightLayout.bottom > 0) {
                            highlightShown = true
                            highlightLayout.highlightRight =
                                layoutMainContainer.root.right.toFloat()
                            highlightLayout.highlightLeft = highlightLayout.highlightRight -
                                    weatherUtil.convertDpToPxF(mContext, 132f)
                            highlightLayout.highlightBottom =
                                highlightLayout.bottom.toFloat()
                            highlightLayout.highlightTop = highlightLayout.highlightBottom -
                                    (mContext as ScreenActivity).screenBottomHeight
                            // 콘텐츠 뷰 추가 없이 하이라이트 영역만 설정
                            highlightLayout.removeAllViews()
                            highlightLayout.setUnlockHighlight()
                            WeatherEventLogger(highlightLayout.context).writeLog("SPOTLIGHT_UNLOCK_INDUCE_SHOW")
                            (mContext as ScreenActivity).hideCurtainNews()
                        }
                    }
                } else {
                    highlightLayout.visibility = View.VISIBLE
                    // The area is set even before layout, but highlightShown is set only once
                    // viewClickArea has a positive left or top.
                    if (layoutMainContainer.viewClickArea.left > 0 || layoutMainContainer.viewClickArea.top > 0) {
                        highlightShown = true
                    }
                    // The box is inset 8 dp from the click area's left and from the overlay's
                    // right. Its top is the click area's top plus the status bar height, moved up
                    // 16 dp. Its height equals the click area's measured height.
                    highlightLayout.highlightLeft =
                            (layoutMainContainer.viewClickArea.left + weatherUtil.convertDpToPxF(mContext, 8f))
                    highlightLayout.highlightTop =
                            (layoutMainContainer.viewClickArea.top.toFloat() +
                                    GraphicsUtil.getStatusBarHeight(highlightLayout.context) -
                                    weatherUtil.convertDpToPxF(mContext, 16f))
                    highlightLayout.highlightRight = highlightLayout.width -
                            weatherUtil.convertDpToPxF(mContext, 8f)
                    highlightLayout.highlightBottom = highlightLayout.highlightTop +
                            layoutMainContainer.viewClickArea.measuredHeight
                    // 콘텐츠 뷰 추가 없이 하이라이트 영역만 설정
                    highlightLayout.removeAllViews()
                    highlightLayout.setEntryInducement()
                    WeatherEventLogger(highlightLayout.context).writeLog("SPOTLIGHT_WEATHER_INDUCE_SHOW")
                    (mContext as ScreenActivity).hideCurtainNews()
                }
                // 스포트라이트 터치/닫기 리스너
                highlightLayout.setOnContentTouchListener(
                    SpotlightTouchListener(isUnlockHighlight, this@WeatherContentsLoader, highlightLayout)
                )
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 스포트라이트 닫기/터치 시 온보딩 표시 완료를 저장하고 커튼 뉴스를 다시 표시
     */
    private class SpotlightTouchListener(
        private val isUnlockHighlight: Boolean,
        private val loader: WeatherContentsLoader,
        private val layout: OverlayHighlightLayout
    ) : OverlayHighlightLayout.OnContentTouchListener {
        /**
         * Close and touch both store the flag for the current step and show the curtain news
         * again; only the logged event differs.
         */
        override fun onCloseClick() {
            if (isUnlockHighlight) {
                loader.weatherPreferences.preferencesEditor
                    .putBoolean("잠금_해제_유도_온보딩_표시", true)
                    .apply()
                WeatherEventLogger(layout.context).writeLog("SPOTLIGHT_UNLOCK_INDUCE_CLOSE_CLICK")
                (loader.mContext as ScreenActivity).showCurtainNews()
            } else {
                loader.weatherPreferences.preferencesEditor
                    .putBoolean("상세_진입_유도_온보딩_표시", true)
                    .apply()
                WeatherEventLogger(layout.context).writeLog("SPOTLIGHT_WEATHER_INDUCE_CLOSE_CLICK")
                (loader.mContext as ScreenActivity).showCurtainNews()
            }
        }

        override fun onContentTouch() {
            if (isUnlockHighlight) {
                loader.weatherPreferences.preferencesEditor
                    .putBoolean("잠금_해제_유도_온보딩_표시", true)
                    .apply()
                WeatherEventLogger(layout.context).writeLog("SPOTLIGHT_UNLOCK_INDUCE_SPOTLIGHT_CLICK")
                (loader.mContext as ScreenActivity).showCurtainNews()
            } else {
                loader.weatherPreferences.preferencesEditor
                    .putBoolean("상세_진입_유도_온보딩_표시", true)
                    .apply()
                WeatherEventLogger(layout.context).writeLog("SPOTLIGHT_WEATHER_INDUCE_SPOTLIGHT_CLICK")
                (loader.mContext as ScreenActivity).showCurtainNews()
            }
        }
    }

    /**
     * 와이드 배너광고 AB Test 결과에 따라 광고요청 콜백 설정 수행
     */
    fun applyAbTestBanner() {
        // The stored variant comes from fetchAbTestConfig and defaults to end_wide_on.
        // start_wide_on uses the A/B native loader; end_wide_on and unknown values use the regular
        // native loader. start_wide_off asks for the A/B test banner and end_wide_off shows the
        // regular banner, and both return before any layout change.
        val abTestResult = weatherPreferences.preferences.getString(
            "와이드_광고_AB_테스트", "end_wide_on"
        )
        val isNativeAd: Boolean = when (abTestResult) {
            "start_wide_on" -> true
            "end_wide_on" -> false
            "start_wide_off" -> {
                request.doLoadABTestBanner()
                return
            }
            "end_wide_off" -> {
                (mContext as ScreenActivity).showBanner()
                return
            }
            else -> false
        }
        if (request == null) return
        // 중복 광고 요청 방지
        if (bannerRequested) return
        bannerRequested = true

        // Before the ad arrives, the report (if any), news and details are hidden, and
        // viewClickArea is re-anchored to the bottom of the basic info area. restoreWeatherLayout
        // reverses each of these changes.
        val binding = this.binding.layoutMainContainer
        if(hasWeatherReport) binding.llWeatherReportContainer.visibility= View.INVISIBLE
        binding.flLineNewsContainer.visibility = View.INVISIBLE
        binding.flCurrentWeatherDetails.visibility = View.INVISIBLE
        run {
            val lp = binding.viewClickArea.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = binding.flBasicInfoContainer.id
            binding.viewClickArea.layoutParams = lp                      
        }

        binding.wideAdView.visibility = View.VISIBLE

        if (isNativeAd) {
            // A failed load restores the weather layout. A loaded ad is attached only if
            // wideBannerEnabled is still true, since restoreWeatherLayout may have cleared it in
            // the meantime. The ad's close button also restores the layout.
            request.doLoadABTestNativeBanner(this.binding.root, object : FineADListener.SimpleFineADListener() {
                override fun onADFailed(error: FineADError) {
                    super.onADFailed(error)
                    restoreWeatherLayout()
                }

                override fun onADLoaded(view: FineADView) {
                    super.onADLoaded(view)
                    try {
                        if (wideBannerEnabled) {
                            binding.wideAdView.addAdContentsView(view)
                            binding.wideAdView.setCloseButtonListener { restoreWeatherLayout() }
                            wideAdLoaded = true
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        restoreWeatherLayout()
                    }
                }
            })
        } else {
            // Handled the same way as the A/B native request above, through the regular native
            // banner loader.
            request.doLoadNativeBanner(this.binding.root, object : FineADListener.SimpleFineADListener() {
                override fun onADFailed(error: FineADError) {
                    super.onADFailed(error)
                    restoreWeatherLayout()
                }

                override fun onADLoaded(view: FineADView) {
                    super.onADLoaded(view)
                    try {
                        if (wideBannerEnabled) {
                            binding.wideAdView.addAdContentsView(view)
                            binding.wideAdView.setCloseButtonListener { restoreWeatherLayout() }
                            wideAdLoaded = true
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        restoreWeatherLayout()
                    }
                }
            })
        }
    }

    /**
     * 날씨 상세 Activity 실행
     * @param isLeftBottom 좌하단 버튼 클릭 여부
     */
    private fun openWeatherActivity(isLeftBottom: Boolean) {
        // 메인으로 돌아왔을 때 데이터를 새로고침 하도록 한다
        needPlaceRefresh = true

        // The detail screen opens through doUnlockClick. The bottom-left button logs its own
        // event, so only center clicks log CLICK_SCREEN_CENTER.
        request.doUnlockClick(WeatherActivityLauncher.getStartActivityIntent(mContext, true), false)
        if(!isLeftBottom) WeatherEventLogger(mContext).writeLog("CLICK_SCREEN_CENTER")
    }

    /**
     * Turns the wide banner off and reverses applyAbTestBanner. It empties and hides the ad view,
     * shows the details, and gives the slot to the report, or to the news when one-news is
     * enabled. It re-anchors viewClickArea's bottom to the top of the report container. Clearing
     * bannerRequested allows a later request, but only setView can set wideBannerEnabled again.
     */
    fun restoreWeatherLayout() {
        wideBannerEnabled = false
        bannerRequested = false
        val binding = this.binding.layoutMainContainer
        binding.wideAdView.removeAllViews()
        binding.wideAdView.visibility = View.GONE

        binding.flCurrentWeatherDetails.visibility = View.VISIBLE
        if(hasWeatherReport) binding.llWeatherReportContainer.visibility= View.VISIBLE
        else if (AppDatabase.getDatabase(mContext).isOneNewsEnabled()) {
            binding.flLineNewsContainer.visibility = View.VISIBLE
        }
        run {
            val params = binding.viewClickArea.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToTop = binding.llWeatherReportContainer.id
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            binding.viewClickArea.layoutParams = params 
        }
    }

    /**
     * shareDialogShowing is set first so onResume skips banner and fetch work until the dialog is
     * dismissed. The weather area is then put back for the capture: ad hidden, details shown, the
     * report shown if present, and news hidden otherwise. onShareDialogDismiss reverses this.
     */
    fun showShareDialog() {
        try {
            shareDialogShowing = true  // 광고 요청 차단

            val binding = this.binding.layoutMainContainer

            // 공유 화면에 맞게 날씨 영역을 복원
            binding.wideAdView.visibility = View.GONE
            binding.flCurrentWeatherDetails.visibility = View.VISIBLE
            if (hasWeatherReport) binding.llWeatherReportContainer.visibility = View.VISIBLE
            else binding.flLineNewsContainer.visibility = View.GONE

            // 공유 다이얼로그
            shareCaptureDialog = ShareCaptureDialog(mContext, false).also { dialog ->
                dialog.setOnDismissListener { di: DialogInterface? -> onShareDialogDismiss(binding, di)
                }
                dialog.show()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onNativeAdRefresh() {
    }

    /**
     * ABTestManager 원격 설정의 wide_ad_test 값을 가져와 preference에 저장
     */
    fun fetchAbTestConfig() {
        // The result is stored in the preference that applyAbTestBanner reads, so it affects the
        // next banner decision, not one already made. Error is caught as well as Exception, so
        // failures in the A/B library do not propagate out of this method.
        try {
            ABTestManager.getInstance().loadRemoteConfig(object : ConfigOnCompleteListener {
                override fun onComplete(status: Boolean) {
                    if (status) {
                        try {
                            val abResult =
                                ABTestManager.getInstance().getRemoteConfig("wide_ad_test")
                            // A null value leaves the previously stored variant in place.
                            if (abResult != null) {
                                weatherPreferences.preferencesEditor.putString(
                                    "와이드_광고_AB_테스트", abResult
                                ).apply()
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        } catch (e: Error) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: Error) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Forwards clicks via performClick so they go through viewClickArea's listener, which opens
     * the detail screen.
     */
    private class ReportViewClickListener(private val binding: WeatherReportBinding) :
        OnWeatherViewClickListener {
        override fun onClick(view: View?) {
            // 날씨 상세 뷰 클릭을 viewClickArea 클릭으로 전달
            binding.viewClickArea.performClick()
        }
    }

    /**
     * onSuccess fetches again without touching weatherFetching. onFailure shows the no-location
     * screen only when isModalView is false.
     */
    private class LocationCheckCallback(loader: WeatherContentsLoader) : OnLocationCheckListener {
        private val loader: WeatherContentsLoader = loader
        override fun onSuccess() {
            loader.weatherManager?.getWeatherData(false)
        }

        override fun onFailure(isModalView: Boolean) {
            if (!isModalView) {
                loader.showNoLocation()
            }
        }
    }

    /**
     * Runs on the first global layout after inflation and turns a positive measured height into a
     * fixed layout height. The listener removes itself either way, so a zero height on that pass
     * leaves the container without a fixed height.
     */
    private class GlobalLayoutHeightFixer(private val binding: WeatherReportBinding) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // flBasicInfoContainer 의 현재 높이를 고정
            val measuredHeight = binding.flBasicInfoContainer.height
            if (measuredHeight > 0) {
                val containerLayoutParams = binding.flBasicInfoContainer.layoutParams as ConstraintLayout.LayoutParams
                containerLayoutParams.height = measuredHeight
                binding.flBasicInfoContainer.layoutParams = containerLayoutParams
            }
            // 레이아웃 완료 후 리스너 해제
            binding.flBasicInfoContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Line news shows only for a Korean locale with one-news enabled; otherwise the container is
     * hidden. CHubManager is initialized on every call with the font, app keys and ad id. On load,
     * a OneLineNewsView fills the container, and failure hides it.
     */
    private fun loadLineNews(){
        val database = AppDatabase.getDatabase(mContext)
        if (CommonUtil.isKoreanLocale() && database.isOneNewsEnabled()) {
            val configManager = ConfigManager.getInstance(mContext)
            CHubManager.initialize(
                mContext,
                ScreenAPI.getInstance(mContext).isFullVersion,
                AppDatabase.getDatabase(mContext).isLockEnable,
                FineFontManager.getInstance(mContext).currentTypface,
                configManager.appKey,
                configManager.contentsHubAppKey,
                FineADConfig.getInstance(mContext).googleADID,
                object : OnCHubInitializeListener {
                    override fun onLoaded() {
                        try {
                            val view = OneLineNewsView(mContext)
                            view.setNewsView(binding.layoutMainContainer.flLineNewsContainer) { link ->
                                if (link != null) {
                                    // A tapped news link opens the news screen through
                                    // doUnlockClick; a null link does nothing.
                                    request.doUnlockClick(CHubActivityV2.getStartActivityIntent(mContext, link.toString()), false)
                                }
                            }
                            binding.layoutMainContainer.flLineNewsContainer.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }

                    override fun onFailed() {
                        binding.layoutMainContainer.flLineNewsContainer.visibility = View.GONE
                    }
                })
        } else {
            binding.layoutMainContainer.flLineNewsContainer.visibility = View.GONE
        }
    }

    /**
     * This subclass captures WeatherReportData as the target type for Gson.
     */
    private class ReportDataTypeToken : TypeToken<WeatherReportData?>()

    /**
     * Parses the report JSON and fills the report slot. A null parse result returns with the slot
     * unchanged. A report whose notificationId matches the stored isWeatherReportCloseId is
     * skipped in favour of line news, and malformed JSON also falls back to line news.
     */
    private fun showWeatherReport(obj: JsonObject?){
        if (obj != null && !obj.isJsonNull && obj.isJsonObject) {
            val gson = Gson()
            try {
                val reportJson = gson.fromJson<WeatherReportData?>(
                    obj,
                    ReportDataTypeToken().getType()
                ) ?: return

                val isWeatherReportCloseId = weatherPreferences.preferences.getInt("isWeatherReportCloseId", -1)
                if (isWeatherReportCloseId == reportJson.notificationId) {
                    loadLineNews()
                    return
                }

                hasWeatherReport = true
                binding.layoutMainContainer.llWeatherReportContainer.visibility = View.VISIBLE

                try {
                    // An invalid color string, or a background that is not a GradientDrawable,
                    // throws and is logged, leaving the default color.
                    val buttonColor = reportJson.buttonColor
                    if (!TextUtils.isEmpty(buttonColor)) {
                        (binding.layoutMainContainer.tvWeatherReportTitle.background as GradientDrawable).setColor(
                            Color.parseColor(buttonColor!!)
                        )
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // A missing title hides the title view. Missing contents leave the previous
                // description text in place.
                val title = reportJson.title
                if (TextUtils.isEmpty(title)) binding.layoutMainContainer.tvWeatherReportTitle.visibility =
                    View.GONE
                else binding.layoutMainContainer.tvWeatherReportTitle.text = title

                val contents = reportJson.contents
                if (!TextUtils.isEmpty(contents)) binding.layoutMainContainer.tvWeatherReportDescription.text =
                    contents
                try {
                    binding.layoutMainContainer.tvWeatherReportDescription.postDelayed(
                        { this.startMarquee() }, 1000
                    )
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // The listeners capture this report, so the click and close actions use its URL
                // and notification id.
                run {
                    val data = reportJson
                    binding.layoutMainContainer.llWeatherReportContainer
                        .setOnClickListener { v: View -> this.onWeatherReportClick(data, v) }
                    binding.layoutMainContainer.btnWeatherReportClose
                        .setOnClickListener { v: View -> this.onWeatherReportClose(data, v) }
                }
            } catch (e: JsonSyntaxException) {
                LogUtil.printStackTrace(e)
                loadLineNews()
            }
        }
    }

    /**
     * Builds its own manager, reads cached screen data synchronously, inflates into the preview
     * parent and renders with static icons. No data callback is set here, so no fetch result
     * reaches the preview.
     */
    override fun setPreview(themePreviewData: ThemePreviewData) {
        weatherManager = WeatherManager(mContext, false)
        weatherData = weatherManager!!.getWeatherDataForScreen()

        val parentsView = themePreviewData.parentsView
        inflateMainLayout(parentsView)
        this.refreshViews(true)
    }

    /**
     * Reads the wide banner decision before posting, then inflates and renders on the UI thread.
     * If no response has arrived yet, it uses cached screen data. weatherManager must already
     * exist from prepareContents.
     */
    override fun setView(parentsView: LinearLayout) {
        wideBannerEnabled = this.isNeedToShowWideBannerAD
        (mContext as Activity).runOnUiThread {
            inflateMainLayout(parentsView)
            if (weatherData == null) {
                weatherData = weatherManager!!.getWeatherDataForScreen()
            }
            try {
                refreshViews(false)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }
}
