/*
 * Hosts the weather detail screen: it shows one saved place's forecast in a fragment, with an app
 * bar place spinner and a side drawer of menu actions. onCreate runs readLaunchExtras, then
 * setupViews and then startBackgroundServices, in that order. Place data flows from
 * mWeatherDBManager into mPlaces, then through showPlaceContents into both setCurrentFragment and
 * setAppbarContents, with mSelectedPosition as the shared index into that list. Settings that
 * change while the screen is away (font, hour format, temperature unit) are caught in onResume,
 * which relaunches the screen through WeatherActivityLauncher. Purchases, permission results and
 * storm-button timing are kept in preferences or passed back through onActivityResult.
 */
package com.valdavia.weatherlibrary.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lantatix.finead.config.FineADConfig
import com.lantatix.finechubsdk.CHubManager
import com.lantatix.finechubsdk.activity.CHubActivityV2
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener
import com.lantatix.finebillingsdk.BillingManager
import com.lantatix.fineadscreensdk.BatteryOptimizations
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity
import com.lantatix.fineadscreensdk.api.PAPI
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherAppbarBinding
import com.lantatix.fineadscreensdk.databinding.WeatherDetailActivityBinding
import com.lantatix.fineadscreensdk.databinding.WeatherDetailViewNavigationBinding
import com.lantatix.fineadscreensdk.databinding.WeatherStormFloatingBinding
import com.lantatix.fineadscreensdk.external.ExtShareAdapter
import com.lantatix.fineadscreensdk.screen.ScreenManager
import com.lantatix.fineadscreensdk.service.EnglishScreenService
import com.lantatix.fineadscreensdk.view.DrawerCPIAdHelper
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.WeatherActivityLauncher
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.appwidget.AddAppWidgetActivity
import com.valdavia.weatherlibrary.appwidget.WeatherAppWidgetUpdater
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.dialog.FeatureUpdateDialog
import com.valdavia.weatherlibrary.dialog.ShareCaptureDialog
import com.valdavia.weatherlibrary.dialog.TestModeDialog
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.fragment.WeatherDetailFragment
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherSnapshotListener
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.pollen.PollenDetailActivity
import com.valdavia.weatherlibrary.pollen.PollenNotificationScheduler
import com.valdavia.weatherlibrary.util.NotifyConfig
import com.valdavia.weatherlibrary.util.PreferenceHelper
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherScheduler
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.view.WeatherDetailContentView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The fields below are filled in stages: intent extras first, then view setup, then place loading.
 * Most members assume onCreate has already run.
 */
class WeatherContentsActivity : WeatherAdActivity() {
    private lateinit var preferencesManager: PreferenceHelper
    /**
     * Public so that DrawerCloseListener and the hosted fragment can reach the drawer, app bar and
     * floating views.
     */
    lateinit var binding: WeatherDetailActivityBinding

    /**
     * Index into mPlaces for the place being shown. readLaunchExtras sets it to -1 when the launch
     * intent lacks the extra, and showPlaceContents then replaces -1 with a home place index.
     */
    var mSelectedPosition: Int = 0
    var mScrollToViewType: Int = 0
    var isPastWeatherFAEvent: Boolean = false
    var isMiddleAdFAEvent: Boolean = false
    var mClothingABValue: String = "true"

    /**
     * Labels for the place spinner, rebuilt by setAppbarContents. It holds one entry per place
     * plus a trailing location-button entry, so its size is mPlaces.size + 1.
     */
    val mSpinnerItems: MutableList<String> = ArrayList()
    /**
     * Set to the index of the place whose key is "curPlaceKey". It is not reset when no place
     * matches, so it keeps its earlier value.
     */
    var mCurrentLocationPosition: Int = 0
    /**
     * Stays null unless initBilling ran, which happens only for the weather app before the full
     * version is bought. purchaseFullVersion does nothing while it is null.
     */
    private var billingManager: BillingManager? = null

    var mPlaces = ArrayList<Place>()

    /**
     * -2 means onPause has not run yet. onResume skips the font comparison until a real font id
     * has been stored here.
     */
    private var fontId: Int = -2
    private var locationServicesGranted: Boolean = false
    /**
     * Dust standard captured at launch. trackDustTypeChange compares it on destroy and logs a
     * change.
     */
    private var dustTypeWho: Boolean = false
    /**
     * Hour settings captured in setupViews. onResume compares them against the current values and
     * relaunches the screen if either one differs.
     */
    private var is24HourMode: Boolean = false
    private var is24HourFormat: Boolean = false
    private lateinit var mCurTempUnit: String

    private var weatherFragment: WeatherDetailFragment? = null
    /**
     * Mirrors the "isTestModeShow" preference. The header tap handler flips it, and
     * setupNavigationMenu reloads it.
     */
    private var testModeOn = false
    val rootView: View
        get() = binding.dlWeatherDetail // 최상위 루트 레이아웃 반환

    /**
     * Passed through unchanged to WeatherMapActivity from the map menu and from the storm button.
     */
    var mPollenFullViewUrl: String? = null // 폴렌 상세보기 url
    /**
     * Whether this package is the first-screen weather app. It gates billing, the share menu, the
     * widget menu, the full-version menu and the feature popup.
     */
    private var fsWeatherApp: Boolean = true

    /**
     * Header colour for callers that need one: the content view's bgEndColor once the fragment has
     * created that view, otherwise the theme colour.
     */
    val currentBg: Int
        get() {
            val weatherContentView: WeatherDetailContentView? = weatherFragment?.weatherContentView
            if (weatherContentView != null) {
                return weatherContentView.bgEndColor
            }
            return ContextCompat.getColor(this, R.color.apps_theme_color)
        }

    /**
     * Reads mPlaces directly, so it throws IndexOutOfBoundsException if the list is empty or the
     * index is still -1.
     */
    val currentPlaceData: Place
        get() = mPlaces[mSelectedPosition]

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> onCreate")
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")

        // preferencesManager and binding must be assigned before the three setup calls below,
        // because each of them reads these two fields.
        preferencesManager = PreferenceHelper.getInstance(applicationContext)
        binding = WeatherDetailActivityBinding.inflate(layoutInflater)
        setupView(binding.root, true)

        readLaunchExtras()
        setupViews()
        startBackgroundServices()

    }

    /**
     * Reads the launch extras and logs how the screen was opened. It sets mSelectedPosition and
     * mScrollToViewType and captures the dust standard at launch. Each extras group sits in its
     * own try, so a bad value in one group does not stop the others from being read.
     */
    private fun readLaunchExtras() {
        var isWriteGa = true
        intent.extras?.run {
            // ------------------------ 인텐트 데이터 ------------------------
            try {
                // A missing selectedPagePosition yields -1, which tells showPlaceContents to pick
                // the home place. If reading fails, analytics logging falls back to on.
                mSelectedPosition = getInt("selectedPagePosition", -1)
                isWriteGa = getBoolean("isWriteGa", true)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                isWriteGa = true
            }

            // 특정 컨텐츠로 스크롤
            try {
                mScrollToViewType = getInt("ScrollToView", 0)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            // notifyClickType: 알림 > 날씨상세 로그 분기
            try {
                // notifyClickType is checked only when present. Its default of 1 does not apply
                // when the key is missing; in that case the fcmClickAction branch is checked
                // instead. Values outside 0 to 4 log nothing.
                if (containsKey("notifyClickType")) {
                    val notifyType = getInt("notifyClickType", 1)
                    when (notifyType) {
                        0 ->
                            WeatherEventLogger(this@WeatherContentsActivity).writeLog("CLICK_NOTIFICATION_EVERYDAY")

                        1 ->
                            WeatherEventLogger(this@WeatherContentsActivity).writeLog("CLICK_NOTIFICATION_SPECIFIC_DATE")

                        // Type 2 opens the pollen detail for the screen place key. It logs the
                        // click only when that key exists.
                        2 -> {
                            val screenKey = mWeatherDBManager.getScreenPlaceKey()
                            if (screenKey != null) {
                                PollenDetailActivity.startActivity(this@WeatherContentsActivity, screenKey, null)
                                WeatherEventLogger(this@WeatherContentsActivity).writeLog("CLICK_NOTIFICATION_POLLEN")
                            }
                        }

                        4 ->
                            WeatherEventLogger(this@WeatherContentsActivity).writeLog("NOTIFICATION_RAIN_CLICK")

                        // Type 3 maps the liftNotifyValue extra to a label logged with the click.
                        // A missing key gives null, which falls through to else and logs with no
                        // label.
                        3 -> {
                            val lifeIndexKey = if (containsKey("liftNotifyValue"))
                                getString("liftNotifyValue", "") else null
                            when (lifeIndexKey) {
                                "NOTIFICATION_CASE_1" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "태풍")

                                "NOTIFICATION_CASE_2" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "동파")

                                "NOTIFICATION_CASE_3" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "황사")

                                "NOTIFICATION_CASE_4" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "빙판")

                                "NOTIFICATION_CASE_5" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "미세먼지")

                                "NOTIFICATION_CASE_6" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "고온지속")

                                "NOTIFICATION_CASE_7" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "저온지속")

                                "NOTIFICATION_CASE_8" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "꽃가루")

                                "NOTIFICATION_CASE_9" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "일교차")

                                "NOTIFICATION_CASE_10" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "장마")

                                "NOTIFICATION_CASE_11" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "주말맑음")

                                "NOTIFICATION_CASE_12" -> WeatherEventLogger(applicationContext)
                                    .writeLog("CLICK_NOTIFICATION_SPECIAL", "야외활동")

                                else -> WeatherEventLogger(applicationContext).writeLog("CLICK_NOTIFICATION_SPECIAL")
                            }
                        }
                    }
                } else if (containsKey("fcmClickAction") && getInt("fcmClickAction", 0) == 1) {
                    ClothingByTempActivity.startActivityFcm(
                        this@WeatherContentsActivity
                    )
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        // Ga 로그
        if (isWriteGa) {
            // The detail-view start event is skipped only when the caller passed isWriteGa=false.
            WeatherEventLogger(this@WeatherContentsActivity).writeLog("START_ACTIVITY_WEATHER_DETAIL")
        }
        dustTypeWho =
            mWeatherDBManager.isDefaultWho()

    }

    /**
     * Builds static UI state and wires the app bar. It then starts place loading.
     * setupNavigationMenu runs last and inside a try, so a failure while wiring the drawer does
     * not stop the weather content from showing.
     */
    private fun setupViews() {
        mWeatherUtil.checkAndShowNotificationPermDialog(this)
        is24HourMode =
            WeatherSettingDatabase.getInstance(this@WeatherContentsActivity)
                .is24HourMode()
        is24HourFormat = DateFormat.is24HourFormat(this@WeatherContentsActivity)
        fsWeatherApp = SdkPackageInfo.getInstance(this).isFirstScreenWeatherApp()
        val appbarLayout = binding.appbarLayout

        DrawerCPIAdHelper.addFineCPIViewOnDrawerLayout(this, binding.dlWeatherDetail)

        // nav 너비 화면 80% 비율로 리사이징
        val navWidth = (resources.displayMetrics.widthPixels * 0.8).toInt()
        val params =
            binding.navigationLayout.navView.layoutParams
        params.width = navWidth
        binding.navigationLayout.navView.layoutParams = params

        if (fsWeatherApp && !isFullVersion()) {
            initBilling()
        }

        appbarLayout.appbarViewLayout.menuBtn.setOnClickListener { view: View? ->
            binding.dlWeatherDetail.openDrawer(GravityCompat.START)
        }

        appbarLayout.appbarViewLayout.searchBtn.setOnClickListener { view: View? ->
            PlaceSearchActivity.startActivity(
                this, mSelectedPosition
            )
        }
        appbarLayout.contentLayout.ivFloating.setOnClickListener { view: View? ->
            val weatherContentView = weatherFragment?.weatherContentView
            weatherContentView?.topScrollBar()
        }
        // A pull-to-refresh re-attaches the same fragment instance, then hands it the swipe layout
        // so the fragment can end the refresh indicator itself.
        appbarLayout.contentLayout.swipeWeatherActivity.setOnRefreshListener {
            weatherFragment?.let {
                replaceFragment(it)
                val swipe =
                    appbarLayout.contentLayout.swipeWeatherActivity
                it.refreshWeatherLayout(swipe)
            }
        }

        loadPlaceData() // 장소 데이터 조회 및 화면 표시

        try {
            setupNavigationMenu()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * A non-empty place list is shown at once. If the list is empty, weather data is fetched first
     * and the list is read again in the callback. The listener ignores both callback arguments and
     * relies only on the database having been filled.
     */
    private fun loadPlaceData() { // 저장된 장소가 없으면 날씨 데이터 요청 후 장소 목록을 다시 조회해 날씨화면 표시
        LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> getPlaceData")

        // Hides the app bar place header so it can slide in again once content is ready; the retry
        // path and the location-services path also come through here.
        hideAppbarContentsContainer()

        val weatherLibraryManager: WeatherManager = WeatherManager(this, true)

        mPlaces = mWeatherDBManager.userPlaceData

        if(mPlaces.isNotEmpty()){
            showPlaceContents()
        }else {
            weatherLibraryManager.setOnWeatherDataListener(object : OnWeatherDataListener {
                override fun onResponse(z: Boolean, data: WeatherData?) {
                    LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> getPlaceData > weatherLibraryManager > onResponse")
                    mPlaces = mWeatherDBManager.userPlaceData
                    showPlaceContents()
                }
            })
            weatherLibraryManager.getWeatherData(false)
        }
    }

    /**
     * Chooses the page index when none was given, then builds the fragment and the spinner. With
     * one place, or none marked home, index 0 is used. Example: places [A, B(home), C] with -1
     * give 1. If several places are marked home, the last one wins. Any failure, such as an empty
     * list, is logged and nothing is shown.
     */
    fun showPlaceContents() { // 장소정보 있을 때 날씨화면 표시
        try {
            if (mSelectedPosition < 0) {
                var givenPosition = 0
                if (mPlaces.size > 1) {
                    for ((idx, place) in mPlaces.withIndex()) {
                        if (place.isHome) {
                            givenPosition = idx
                        }
                    }
                }
                mSelectedPosition = givenPosition
            }
            setCurrentFragment()
            setAppbarContents()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    private fun initBilling() {
        try {
            billingManager = BillingManager.getInstance(this)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * The bouncing tooltip appears only with two or more places and only until hideUpdateInfoPopup
     * records that it was seen. The animation reverses forever until it is cleared.
     */
    fun showUpdateInfoPopup() {
        if (mPlaces.size > 1) { // 사용자 등록 장소가 2개 이상일 경우 정보 배너 표시
            if (!preferencesManager.preferences.getBoolean("업데이트 정보 팝업 확인", false)) {
                binding.appbarLayout.llInfoPopup.visibility = View.VISIBLE
                if (isDarkMode) {
                    binding.appbarLayout.llInfoPopup.setBackgroundResource(R.drawable.ws_tooltip_bg_dark)
                } else {
                    binding.appbarLayout.llInfoPopup.setBackgroundResource(R.drawable.ws_tooltip_bg)
                }

                val bounce = AnimationUtils.loadAnimation(this, R.anim.weather_popup_up_down)
                bounce.repeatMode = Animation.REVERSE
                bounce.repeatCount = Animation.INFINITE
                bounce.interpolator = AccelerateDecelerateInterpolator()
                binding.appbarLayout.llInfoPopup.startAnimation(bounce)
            }
        }
    }

    /**
     * Sets the seen flag only when the banner was actually visible, so calling this with no banner
     * showing has no lasting effect.
     */
    fun hideUpdateInfoPopup() {
        if (binding.appbarLayout.llInfoPopup.visibility == View.VISIBLE) { // 정보배너 표시됐을 경우
            val pref = preferencesManager.preferences
            if (!pref.getBoolean("업데이트 정보 팝업 확인", false)) { // 정보배너 표시 이력 없을 경우
                pref.edit().putBoolean("업데이트 정보 팝업 확인", true).apply() // 정보배너 표시 이력 설정
            }
            binding.appbarLayout.llInfoPopup.clearAnimation() // 애니메이션 종료
            binding.appbarLayout.llInfoPopup.visibility = View.GONE
        }
    }

    /**
     * A bias of 0 pins the spinner to the start edge of its constraints instead of centring it.
     */
    fun changeSpinnerLeft() {
        val params =
            binding.appbarLayout.appbarViewLayout.spinnerAddress.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = 0.0f
        binding.appbarLayout.appbarViewLayout.spinnerAddress.layoutParams = params
        binding.appbarLayout.appbarViewLayout.spinnerAddress.gravity =
            Gravity.START
    }

    /**
     * Shows at most one notice, in priority order: the screen-on dialog, the battery optimisation
     * dialog, then a server notice. Only if none of these appears does the one-time feature update
     * dialog show.
     */
    override fun checkBottomNotice() {
        if (ScreenManager(this@WeatherContentsActivity).showScreenOnDialog(false)) {
            // do nothing
        } else if (BatteryOptimizations(this@WeatherContentsActivity).showInfoDialog()) {
            // do nothing
        } else {
            checkNoticePopup { shown, appNotice ->
                if (shown) {
                    startNoticeActivity(appNotice)
                } else { // 공지 팝업 띄울만한 것이 없을 경우
                    // Switches to the main thread before the dialog is shown. The flag is cleared
                    // right after show(), so the dialog appears once per install for the weather
                    // app.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (fsWeatherApp) {
                            // 기능추가 공지팝업 : 1회 노출
                            if (preferencesManager.preferences.getBoolean("기능_업데이트_알림_팝업_표시_여부_v2", true)) {
                                FeatureUpdateDialog(this@WeatherContentsActivity).show()
                                preferencesManager.preferencesEditor.putBoolean(
                                    "기능_업데이트_알림_팝업_표시_여부_v2",
                                    false
                                ).apply()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * commit() throws IllegalStateException once the activity state has been saved. The fallback
     * still swaps the fragment but accepts that the change may be lost on restore.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            supportFragmentManager.beginTransaction()
                .replace(binding.appbarLayout.contentLayout.fragmentContent.id, fragment)
                .commit()
        } catch (e: Exception) {
            supportFragmentManager.beginTransaction()
                .replace(binding.appbarLayout.contentLayout.fragmentContent.id, fragment)
                .commitAllowingStateLoss()
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Always creates a new fragment, keyed by the selected place. weatherFragment is replaced even
     * if the transaction falls back to the state-loss commit.
     */
    fun setCurrentFragment() {
        weatherFragment = WeatherDetailFragment()
        val bundle = Bundle()
        // Arguments 설정
        bundle.putString("placeKey", mPlaces[mSelectedPosition].key)
        weatherFragment?.let {
            it.arguments = bundle
            replaceFragment(it)
        }
    }

    /**
     * Slides the header background down from one full height above its place to its resting spot
     * over 300 ms. It then shows the spinner set to the current page. The isShown check makes
     * repeated calls do nothing while the header is visible.
     */
    fun showAppbarContentsContainer(@ColorInt headerColor: Int) {
        val appbarViewLayout = binding.appbarLayout.appbarViewLayout
        if (!appbarViewLayout.appbarDiv.isShown) {
            appbarViewLayout.appbarContentsBg.setBackgroundColor(headerColor)
            val slideInAnimationY = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f
            )
            slideInAnimationY.interpolator = AccelerateDecelerateInterpolator()
            slideInAnimationY.duration = 300
            appbarViewLayout.appbarContentsBg.startAnimation(slideInAnimationY)
            appbarViewLayout.appbarDiv.visibility = View.VISIBLE
            binding.appbarLayout.appbarViewLayout.spinnerAddress.visibility = View.VISIBLE
            binding.appbarLayout.appbarViewLayout.spinnerAddress.setSelection(mSelectedPosition)
        }
    }

    fun hideAppbarContentsContainer() {
        val appbarViewLayout = binding.appbarLayout.appbarViewLayout
        if (appbarViewLayout.appbarDiv.isShown) {
            appbarViewLayout.appbarContentsBg.setBackgroundColor(Color.TRANSPARENT)
            appbarViewLayout.appbarDiv.visibility = View.GONE
            binding.appbarLayout.appbarViewLayout.spinnerAddress.visibility = View.GONE
        }
    }

    /**
     * Wires the drawer: the hidden test mode toggle, the temperature unit radios and each menu
     * row. Rows are shown or hidden according to fsWeatherApp, the purchase state and the market.
     */
    private fun setupNavigationMenu() {
        val navBinding: WeatherDetailViewNavigationBinding = binding.navigationLayout
        if (fsWeatherApp || SdkPackageInfo.getInstance(this).PACKAGE_NAME.equals(
                "com.lantatix.fineadscreen", ignoreCase = true
            )
        ) {
            navBinding.navHeaderContainer.visibility = View.VISIBLE
            navBinding.ivHeaderIcon.setImageDrawable(LibraryConfig.getApplicationIcon(this))
            // 메뉴 상단 헤더 탭 카운트 초기화
            val clickCount = Ref.IntRef()
            val mHandler = Handler(Looper.getMainLooper())
            val resetRunnable =
                Runnable { clickCount.element = 0 } // 카운트 초기화 함수 : 500ms 이내 연속 클릭만 카운트됨
            navBinding.navHeaderContainer.setOnClickListener {
                if (clickCount.element == 0) { // 첫 클릭
                    mHandler.postDelayed(resetRunnable, 500)
                } else if (clickCount.element > 10) { // 10번 넘게 클릭한 경우
                    mHandler.removeCallbacks(resetRunnable)
                    clickCount.element = 0

                    val alertDialog = ThemedAlertDialog(this, true)
                    if (!preferencesManager.preferences.getBoolean("isTestModeShow", false)) {
                        alertDialog.setMessage("테스트 모드가 활성화 되었습니다.") // 현재 테스트 모드 비활성화인 경우 : 활성화 안내 메시지 노출
                        testModeOn = true
                    } else { // 현재 테스트 모드 활성화인 경우
                        alertDialog.setMessage("테스트 모드가 비활성화 되었습니다.")
                        testModeOn = false
                    }
                    // The preference is saved before the user confirms. When the mode is turned
                    // off, the confirm button also clears the separate "TestModeOn" flag.
                    preferencesManager.preferencesEditor.putBoolean(
                        "isTestModeShow",
                        testModeOn
                    ).apply() // 현재 비활성화인 경우 : true, 현재 활성화인 경우 : false
                    alertDialog.setPositiveButton(
                        "확인"
                    ) { view: View? ->
                        if (testModeOn) { // 테스트모드 활성화시 버튼 표시
                            navBinding.tvTestModeBtn.visibility = View.VISIBLE
                            navBinding.tvTestModeBtn.setOnClickListener { view1: View? ->
                                showTestModeDialog()
                            }
                        } else { // 테스트모드 비활성화시 버튼 숨김
                            preferencesManager.preferencesEditor.putBoolean(
                                "TestModeOn", false
                            ).apply()
                            navBinding.tvTestModeBtn.visibility = View.GONE
                            navBinding.tvTestModeBtn.setOnClickListener(null)
                        }
                        alertDialog.dismiss()
                    }
                    alertDialog.setNotCancelOnTouchOutside()
                    alertDialog.show()
                } else {
                    mHandler.removeCallbacks(resetRunnable)
                    mHandler.postDelayed(resetRunnable, 500)
                }
                clickCount.element++
            }
        }

        // RTL 처리
        if (mWeatherUtil.isRtl()) {
            navBinding.radioUnitTemperatureItem1
                .setBackground(
                    ContextCompat.getDrawable(
                        this, R.drawable.weatherlib_nav_radio_right_selector
                    )
                )
            navBinding.radioUnitTemperatureItem2
                .setBackground(
                    ContextCompat.getDrawable(
                        this, R.drawable.weatherlib_nav_radio_left_selector
                    )
                )
        }

        val settingDatabase: WeatherSettingDatabase =
            WeatherSettingDatabase.getInstance(this)
        // Acts only when the checked radio's text differs from the stored unit. It saves a custom
        // unit group and relaunches the screen so every view redraws. These listeners are attached
        // before the initial check below, so that check also passes through this comparison.
        navBinding.radioUnitTemperatureItem1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (mWeatherUtil.getWeatherUnit(
                        this@WeatherContentsActivity, 0
                    ) != buttonView.text.toString()
                ) {
                    val contentValues = ContentValues()
                    contentValues.put("unitGroup", "custom")
                    contentValues.put("temperatureUnit", getString(R.string.weatherlib_unit_setting_celsius))
                    settingDatabase.insertWeatherUnitSetting(contentValues)
                    WeatherEventLogger(this@WeatherContentsActivity).writeLog("SETTING_WEATHER_UNIT_CELSIUS")
                    try {
                        WeatherActivityLauncher.startActivity(
                            this@WeatherContentsActivity, mSelectedPosition, false
                        )
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        }
        navBinding.radioUnitTemperatureItem2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (mWeatherUtil.getWeatherUnit(
                        this@WeatherContentsActivity, 0
                    ) != buttonView.text.toString()
                ) {
                    try {
                        val contentValues = ContentValues()
                        contentValues.put("unitGroup", "custom")
                        contentValues.put("temperatureUnit", getString(R.string.weatherlib_unit_setting_fahrenheit))
                        settingDatabase.insertWeatherUnitSetting(contentValues)
                        WeatherEventLogger(this@WeatherContentsActivity).writeLog("SETTING_WEATHER_UNIT_FAHRENHEIT", null)
                        WeatherActivityLauncher.startActivity(
                            this@WeatherContentsActivity, mSelectedPosition, false
                        )
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        }

        // The unit is captured here for onResume to compare with later. Anything other than the
        // Fahrenheit string checks the Celsius radio.
        mCurTempUnit = mWeatherUtil.getWeatherUnit(this, 0)
        if (mCurTempUnit == getString(R.string.weatherlib_unit_setting_fahrenheit)) {
            navBinding.radioUnitTemperatureItem2.isChecked = true
        } else {
            navBinding.radioUnitTemperatureItem1.isChecked = true
        }

        // 북마크 추가
        navBinding.navMenuBookmarkContainer.setOnClickListener { view: View? ->
            try {
                PlaceSearchActivity.startActivity(this, mSelectedPosition)
                binding.dlWeatherDetail.closeDrawer(GravityCompat.START)

                WeatherEventLogger(this).writeLog("OPEN_ADD_REGION_SIDE_MENU")
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        // 기상 지도 보기
        navBinding.navMenuWeatherMapContainer.setOnClickListener { view: View? ->
            try {
                // Uses the current page's key. Mode 4 is passed to the map screen, while the storm
                // button passes 6.
                val place = mPlaces[mSelectedPosition]
                WeatherMapActivity.startActivity(
                    this, mSelectedPosition, 4, place.key, mPollenFullViewUrl
                )
                binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        // 앱위젯 추가하기
        if (fsWeatherApp && WeatherAppWidgetUpdater.isAvailableAddWidget(this)) {
            navBinding.navMenuAppWidgetContainer.setOnClickListener { view: View? ->
                binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
                val intent =
                    Intent(
                        this@WeatherContentsActivity,
                        AddAppWidgetActivity::class.java
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                WeatherEventLogger(
                    this
                ).writeLog("위젯_사이드바_상세_위젯추가클릭")
            }
        } else {
            navBinding.navMenuAppWidgetContainer.visibility = View.GONE
        }

        // 종합 날씨 뉴스보기 (CHub)
        navBinding.navMenuWeatherNewsContainer.setOnClickListener { initContentsHub() }

        // 공유하기
        if (fsWeatherApp) {
            navBinding.navMenuShareContainer.visibility = View.VISIBLE
            navBinding.navMenuShareContainer.setOnClickListener { view: View? ->
                onShareClick()
            }
        } else {
            navBinding.navMenuShareContainer.visibility = View.GONE
        }

        // 날씨 영역 공유하기
        navBinding.navMenuWeatherShareContainer.setOnClickListener { view: View? ->
            onShareMenuClick()
        }

        // Shown only for an unpaid weather app installed from Google Play. This matches the
        // conditions under which initBilling created billingManager.
        if (isFullVersion() || !fsWeatherApp || !SdkPackageInfo.getInstance(this).isGoogleMarket()) { // 이미 구매했거나, 퍼스트스크린 날씨앱이 아니거나, 구글 마켓이 아닌 경우 숨김
            navBinding.navMenuFullContainer.visibility = View.GONE
        } else {
            navBinding.navMenuFullContainer.visibility = View.VISIBLE
            navBinding.navMenuFullContainer.setOnClickListener { view: View? ->
                try {
                    purchaseFullVersion()
                    binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        // 설정
        navBinding.navMenuSettingContainer.setOnClickListener { view: View? ->
            onSettingClick()
        }

        // 테스트 모드 버튼
        testModeOn = preferencesManager.preferences.getBoolean("isTestModeShow", false)
        if (testModeOn) { // 테스트 모드 활성화 되어있을 경우 : 테스트 모드 버튼 표시
            navBinding.tvTestModeBtn.visibility = View.VISIBLE
            navBinding.tvTestModeBtn.setOnClickListener { view: View? -> onTestModeClick() }
        } else {
            navBinding.tvTestModeBtn.visibility = View.GONE
            navBinding.tvTestModeBtn.setOnClickListener(null)
        }
    }

    /**
     * 인앱 결제
     */
    private fun purchaseFullVersion() {
        if (billingManager != null) {
            billingManager?.purchaseFullVersion(
                this@WeatherContentsActivity,
                object : BillingManager.BillingListener {
                    override fun onPurchasesUpdated(
                        billingResult: BillingResult?,
                        purchase: Purchase?,
                    ) {
                        // In Play Billing, response code 0 means OK and 7 means the item is
                        // already owned. Both unlock the full version, store it through PAPI and
                        // update the UI. Any other result, or a null result, shows the cancelled
                        // toast.
                        if (billingResult != null && billingResult.responseCode == 0 || billingResult != null && billingResult.responseCode == 7) {
                            Toast.makeText(
                                this@WeatherContentsActivity,
                                this@WeatherContentsActivity.getString(R.string.fassdk_str_thankyou_purhase),
                                Toast.LENGTH_LONG
                            ).show()
                            PAPI.getInstance(this@WeatherContentsActivity)
                                .setFullVersion(true)
                            applyFullVersionUi()
                        } else {
                            Toast.makeText(
                                this@WeatherContentsActivity,
                                this@WeatherContentsActivity.getString(R.string.fassdk_str_cancled_inapp),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            )
        }
    }

    /**
     * Removes paid-only clutter. Each step has its own try, so a missing banner or view does not
     * block the steps after it. onResume also calls this whenever the full version is active.
     */
    private fun applyFullVersionUi() {
        setFullVersion(true)

        try {
            hideBanner()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            binding.navigationLayout.navMenuFullContainer.visibility = View.GONE
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            weatherFragment?.weatherContentView?.removeWideBanner()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Starts the screen service only if it is not already running, then refreshes notifications
     * and widgets. Work is queued for weather and pollen updates.
     */
    private fun startBackgroundServices() {
        if (!EnglishScreenService.isServiceRunning(this)) {
            EnglishScreenService.startService(this)
        }
        try {
            NotifyConfig().checkNotifyList(this)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            WeatherAppWidgetUpdater.updateWeatherAppWidget(this)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        WeatherScheduler().enqueueWorkManager(this)
        PollenNotificationScheduler().enqueueWorkManager(this)
    }

    /**
     * Called from onDestroy. It logs a dust-standard change only when the value differs from the
     * one read at launch, so switching and switching back logs nothing.
     */
    private fun trackDustTypeChange() { // Activity 종료시 미세먼지 측정 기준 변경 여부 GA 로그 작성
        val curDustTypeWho = mWeatherDBManager.isDefaultWho()
        if (dustTypeWho != curDustTypeWho) { // 기존 저장된 상태와 현재 값이 다를 때
            if (curDustTypeWho) { // WHO 기준으로 변경된 경우
                WeatherEventLogger(this@WeatherContentsActivity).writeLog("SETTING_DUST_TYPE", "who")
            } else { // 환경부 기준으로 변경된 경우
                WeatherEventLogger(this@WeatherContentsActivity).writeLog(
                    "SETTING_DUST_TYPE",
                    "ministryOfEnvironment"
                )
            }
        }
    }

    fun showError() {
        showErrorView(onRetryBtnClickListener)
    }

    /**
     * Retry clears the error, shows progress and runs the whole place load again, including the
     * fetch when no places are stored.
     */
    private val onRetryBtnClickListener = View.OnClickListener { v: View? ->
        hideErrorView()
        showProgress()
        loadPlaceData()
    }

    fun setMapMenuText(text: String) {
        binding.navigationLayout.tvMenuWeatherMap.text = text
    }

    /**
     * Builds spinner labels from mPlaces. A tourist-spot place uses its name, falling back to the
     * address. For a domestic administrative place in Seoul's timezone with a Korean address, only
     * the last two words are kept. Example: "A B C" becomes "B C", while "A B" stays whole.
     */
    fun setAppbarContents() {
        val appbarViewLayout: WeatherAppbarBinding =
            binding.appbarLayout.appbarViewLayout

        try {
            val placeList: List<Place> = mPlaces

            mSpinnerItems.clear()

            for ((i, place) in placeList.withIndex()) {
                var placeName = if (place.placeType == "지역_검색_관광지") {
                    place.placeName
                        ?: place.address
                } else {
                    place.address
                }

                if (place.placeType == "지역_검색_행정구역"
                    && "Asia/Seoul" == place.timezone && mWeatherUtil.isProbablyKorean(
                        placeName
                    )
                ) { // 타임존이 서울기준이고 주소가 한국어인 케이스 => 실제 주소가 한국 내 위치인 케이스
                    val addressArr =
                        placeName.split(" ")
                            .toTypedArray()
                    placeName = if (addressArr.size > 2) {
                        // 3개 이상의 단어가 있는 경우 마지막 두 단어 선택
                        addressArr[addressArr.size - 2] + " " + addressArr[addressArr.size - 1]
                    } else {
                        // 3개 미만인 경우 전체 주소 사용
                        placeName
                    }
                    mSpinnerItems.add(placeName)
                } else {
                    mSpinnerItems.add(placeName)
                }

                if (place.key == "curPlaceKey") {
                    mCurrentLocationPosition = i
                }
            }

            mSpinnerItems.add(getString(R.string.weatherlib_location_btn_text))

            // The spinner is filled on the UI thread because this runs from the weather data
            // callback as well as from onCreate.
            runOnUiThread {
                applySpinnerItems(appbarViewLayout)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun applySpinnerItems(appbarLayout: WeatherAppbarBinding) {
        appbarLayout.spinnerAddress.init(mSpinnerItems)
        // Kept hidden until showAppbarContentsContainer reveals the spinner with the selected
        // page.
        appbarLayout.spinnerAddress.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> onDestroy")

        trackDustTypeChange()
    }

    public override fun onPause() {
        super.onPause()
        LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> onPause")
        // Saves the font id so onResume can tell whether the font was changed on another screen.
        fontId = FineFontManager.getInstance(this@WeatherContentsActivity).currentFont.id
    }

    public override fun onResume() {
        super.onResume()
        LogUtil.e("WeatherLibrary", "WeatherContentsActivity >> onResume")
        try {
            val screenKey = mWeatherDBManager.getScreenPlaceKey()
            // With no screen place key stored, the activity is finished.
            if (screenKey == null || screenKey.isEmpty()) { // 잠금 플레이스 키 null or empty 예외처리 => finish
                finish()
            }

            // Relaunches when the saved font id, the app 24-hour setting or the system 24-hour
            // format differs from what was captured. Example: fontId 3 before pausing and 5 now
            // starts a new screen at the same page.
            if (fontId > -2 && fontId != FineFontManager.getInstance(this@WeatherContentsActivity).currentFont.id || is24HourMode != WeatherSettingDatabase.getInstance(
                    this@WeatherContentsActivity
                ).is24HourMode() || is24HourFormat != DateFormat.is24HourFormat(this@WeatherContentsActivity)
            ) { // 폰트/오전오후표시/12-24시간 설정 변경시 날씨화면 반영
                try {
                    WeatherActivityLauncher.startActivity(
                        this@WeatherContentsActivity,
                        mSelectedPosition,
                        false
                    )
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            if (isFullVersion()) {
                applyFullVersionUi()
            }

            // The isInitialized check guards against setupNavigationMenu having failed before it
            // assigned mCurTempUnit.
            if (::mCurTempUnit.isInitialized && mCurTempUnit != mWeatherUtil.getWeatherUnit(
                    this@WeatherContentsActivity,
                    0
                )
            ) { // 기존 설정된 온도 단위와 현재 기준이 다른 경우
                try {
                    WeatherActivityLauncher.startActivity(
                        this@WeatherContentsActivity,
                        mSelectedPosition,
                        false
                    )
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // 30000 is the location-services request. On cancel it only logs; on OK it marks the
            // services granted and reloads places.
            Activity.RESULT_CANCELED -> if (requestCode == 30000) {
                WeatherEventLogger(this@WeatherContentsActivity).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_CANCEL")
            }

            Activity.RESULT_OK -> when (requestCode) {
                10002 // 결제 결과 브로드캐스트
                -> {
                    // Forwards the purchase result as a broadcast so that code outside this
                    // activity can receive the request code, result code and data.
                    val intent = Intent("com.pelrivik.action.BILLING_RESULT").apply {
                        putExtra("requestCode", requestCode)
                        putExtra("resultCode", resultCode)
                        putExtra("data", data)
                    }
                    sendBroadcast(intent)
                }

                30000 // 위치제공 동의 클릭
                -> { // 플레이스데이터 재요청
                    locationServicesGranted = true
                    loadPlaceData()
                    WeatherEventLogger(this@WeatherContentsActivity).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_OK")
                }

                30001 // 액티비티 재시작
                -> try {
                    WeatherActivityLauncher.startActivity(
                        this@WeatherContentsActivity, mSelectedPosition, false
                    )
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 30002 is the request code DrawerCloseListener uses to ask for storage
                // permission. Once permission is granted, the share capture opens. The floating
                // button and banner are hidden during capture and come back when the dialog is
                // dismissed.
                30002 // 저장소 권한 허용시 날씨 공유 다이얼로그 생성
                -> try {
                    if (PermissionChecker(this).isStoragePermissionGrant()) {
                        binding.appbarLayout.contentLayout.ivFloating.visibility =
                            View.INVISIBLE
                        hideBanner()
                        val shareCaptureDialog =
                            ShareCaptureDialog(this@WeatherContentsActivity, true)
                        shareCaptureDialog.setOnDismissListener { dialog: DialogInterface? ->
                            binding.appbarLayout.contentLayout.ivFloating.visibility =
                                View.VISIBLE
                            showBanner()
                        }
                        shareCaptureDialog.show()
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

    }

    private fun onSettingClick() { // 설정 클릭 (메뉴)
        try {
            ScreenSettingActivity.startActivityViaMain(this@WeatherContentsActivity)
            binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onShareClick() { // 공유하기 클릭 (메뉴)
        try {
            val extShareAdapter = ExtShareAdapter.getShareAdapter(this@WeatherContentsActivity)
            if (extShareAdapter != null) extShareAdapter.showShare()
            binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * The drawer is closed first, and the share capture starts from onDrawerClosed, after the
     * drawer has fully closed.
     */
    private fun onShareMenuClick() {
        binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
        binding.dlWeatherDetail.addDrawerListener(DrawerCloseListener(this))
    }

    class DrawerCloseListener(private val activity: WeatherContentsActivity) : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
        }

        /**
         * Removes itself first, so each menu tap handles only one close. Without permission it
         * requests storage access, and the result comes back through onActivityResult with code
         * 30002.
         */
        override fun onDrawerClosed(drawerView: View) {
            activity.binding.dlWeatherDetail.removeDrawerListener(this)

            val permChecker = PermissionChecker(activity)
            if (permChecker.isStoragePermissionGrant()) { // 외부 저장 공간 권한 허용상태일 경우 날씨 공유하기 화면 생성
                activity.binding.appbarLayout.contentLayout.ivFloating.visibility =
                    View.INVISIBLE
                activity.hideBanner()
                val shareCaptureDialog =
                    ShareCaptureDialog(activity, true)
                shareCaptureDialog.setOnDismissListener { di: DialogInterface? ->
                    activity.binding.appbarLayout.contentLayout.ivFloating.visibility =
                        View.VISIBLE
                    activity.showBanner()
                }
                try {
                    shareCaptureDialog.show()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            } else { // 외부 저장 공간 권한 없는 경우 권한 요청 노출
                permChecker.requestStoragePermission(activity, 30002)
            }
        }

        override fun onDrawerStateChanged(newState: Int) {
        }
    }

    /**
     * If the fragment or its content view does not exist yet, the listener is never called.
     */
    fun snapshotReady(listener: OnWeatherSnapshotListener) {
        val weatherContentView = weatherFragment?.weatherContentView
        weatherContentView?.snapshotGoogleMap(listener)
    }


    /**
     * Shows the storm button unless it was clicked or closed today for this place. Both stamps are
     * cut to calendar days, so the difference in days is negative only when the stored day is
     * before today. Example: closed two days ago gives -2, which shows the button. A stamp from
     * earlier today gives 0, which keeps it hidden. The default of 0 is a day long past, so it
     * always shows.
     */
    fun showStormFloating(placeKey: String, stormFloatingMillis: Int) { // 태풍 유도 플로팅 버튼 표시
        val formatter: java.text.DateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var isAfterThreeDaysFromLastTyphoonRecended = false
        try {
            val dateObj = formatter.parse(formatter.format(Date(System.currentTimeMillis())))
            val lastTrackedTyphoonTime =
                preferencesManager.preferences.getLong(
                    "태풍_플로팅_표시_시간_$placeKey",
                    0L
                ) // 태풍 플로팅 버튼을 마지막으로 닫거나 누른 시간
            val lastTrackedTyphoonDate =
                formatter.parse(formatter.format(Date(lastTrackedTyphoonTime)))
            // Any parse failure leaves the flag false, which keeps the button hidden.
            if (dateObj == null || lastTrackedTyphoonDate == null) {
                isAfterThreeDaysFromLastTyphoonRecended = false
            } else {
                var diff = lastTrackedTyphoonDate.time - dateObj.time
                diff /= (24 * 60 * 60 * 1000).toLong() // 일 단위 차이
                isAfterThreeDaysFromLastTyphoonRecended =
                    diff < 0 // 마지막 기록 날짜가 오늘 이전인 경우 : true
            }
        } catch (e: ParseException) {
            LogUtil.printStackTrace(e)
        }

        if (!isAfterThreeDaysFromLastTyphoonRecended) { // 오늘 이미 닫거나 누른 경우 : 플로팅 버튼 노출 안함
            return
        }

        val stormFloatingBinding: WeatherStormFloatingBinding =
            binding.appbarLayout.contentLayout.stormFloating
        val viewFloating = stormFloatingBinding.root

        // 회전 애니메이션 설정
        val rotateAnimation = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500 // 애니메이션 지속 시간 (밀리초)
            repeatMode = Animation.RESTART // 애니메이션 반복 모드
            repeatCount = Animation.INFINITE // 애니메이션 반복 횟수 (무한 반복)
            fillAfter = true // 애니메이션이 끝난 후 상태 유지
            startOffset = 500 // 애니메이션 시작 지연 시간 (밀리초)
        }

        stormFloatingBinding.root.visibility = View.VISIBLE // 플로팅 버튼 표시
        // The button background is tinted with the int passed as stormFloatingMillis, used here as
        // a colour.
        viewFloating.background?.setTint(stormFloatingMillis)
        viewFloating.setOnClickListener { view: View? ->
            onStormFloatingClick(placeKey)
        }

        stormFloatingBinding.btnClose.setOnClickListener { view: View? ->
            onStormFloatingCloseClick(placeKey)
        }
        stormFloatingBinding.ivIcon.startAnimation(rotateAnimation)

        WeatherEventLogger(this).writeLog("STORM_INDUCE_BUTTON_SHOW") // 태풍 유도 플로팅 버튼 노출 로깅
    }

    fun hideStormFloating() {
        val stormFloatingBinding: WeatherStormFloatingBinding =
            binding.appbarLayout.contentLayout.stormFloating
        // Cancels the spinning icon before hiding, so the infinite rotation does not keep running
        // on a hidden view.
        val iconAnimation = stormFloatingBinding.ivIcon.animation
        iconAnimation?.cancel()
        stormFloatingBinding.root.visibility = View.GONE // 플로팅 버튼 미표시
    }

    /**
     * Opens the test mode dialog only when the typed text equals a fixed PIN. The prompt is
     * dismissed whether the PIN matched or not.
     */
    fun showTestModeDialog() { // 테스트 모드 진입 PIN 입력 다이얼로그
        val editText = EditText(this)
        val alertDialog = ThemedAlertDialog(this, true)
        alertDialog.setAlertContentView(editText)
        alertDialog.setPositiveButton("확인") { view: View? ->
            if (editText.text.toString() == "0914") {
                binding.dlWeatherDetail.closeDrawer(GravityCompat.START)
                TestModeDialog(this@WeatherContentsActivity).show()
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun onTestModeClick() {
        showTestModeDialog()
    }

    /**
     * Initialises the content hub on every tap with the purchase state, lock setting, font and
     * keys. The hub activity opens only after loading finishes; on failure nothing happens.
     */
    private fun initContentsHub() {
        val config = ConfigManager.getInstance(this)
        CHubManager.initialize(
            this,
            isFullVersion(),
            AppDatabase.getDatabase(this).isLockEnable(),
            customTypeface,
            config.appKey,
            config.contentsHubAppKey,
            FineADConfig.getInstance(this).googleADID,
            object : OnCHubInitializeListener {
                override fun onFailed() {
                }

                override fun onLoaded() {
                    CHubActivityV2.startActivity(this@WeatherContentsActivity)
                }
            }
        )
    }

    /**
     * Opens the map in mode 6 for the storm place and stores the click time. showStormFloating
     * then keeps the button hidden for the rest of today.
     */
    private fun onStormFloatingClick(placeKey: String) {
        WeatherMapActivity.startActivity(
            this, mSelectedPosition, 6, placeKey, mPollenFullViewUrl
        )
        WeatherEventLogger(this).writeLog("STORM_INDUCE_BUTTON_CLICK") // 상세 화면에서 태풍 플로팅 버튼 클릭
        // 태풍 플로팅 버튼 클릭시 기상지도 화면 이동 + 마지막 클릭 시간 저장
        preferencesManager.preferencesEditor.putLong(
            "태풍_플로팅_표시_시간_$placeKey",
            System.currentTimeMillis()
        ).apply()
        hideStormFloating()
    }

    /**
     * Stores the close time under the same per-place key as a click, so closing hides the button
     * for the same span as clicking.
     */
    private fun onStormFloatingCloseClick(placeKey: String) {
        preferencesManager.preferencesEditor.putLong(
            "태풍_플로팅_표시_시간_$placeKey",
            System.currentTimeMillis()
        ).apply() // 태풍 플로팅 버튼 닫은 시간 저장
        hideStormFloating()
        WeatherEventLogger(this).writeLog("STORM_INDUCE_BUTTON_CLOSE")
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back is consumed step by step: first it dismisses progress, then it closes the drawer.
        // Only then does it exit for paid users or show the closing ad for everyone else.
        if (isShowProgress) {
            hideProgress()
        } else { // 현재 처리중인 프로그래스 없는 경우
            if (binding.dlWeatherDetail.isDrawerOpen(GravityCompat.START)) { // Navigation Drawer 열린 경우
                binding.dlWeatherDetail.closeDrawer(GravityCompat.START) // Drawer 닫기
            } else { // Navigation Drawer 닫힌 경우
                if (isFullVersion()) {
                    super.onBackPressed()
                } else { // 구매하지 않은 경우
                    showCloseAd()
                }
            }
        }
    }
}
