/*
 * Shows the pollen forecast for one saved place. onCreate reads the place key and an optional map
 * URL from the intent, then initView inflates the layout, wires the ads and click handlers, and
 * starts a fetch for the place's coordinates. When the listener gets a response, it is kept in
 * pollenItem and drives the today card, the weekly rows and, if no URL was passed, the web map.
 * The map page loads on the next global layout through MapLoadListener, which prefers pollenMapUrl
 * and falls back to the response's page URL. A null response hides the whole scroll view instead.
 */
package com.valdavia.weatherlibrary.pollen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.databinding.PollenActivityBinding
import com.lantatix.fineadscreensdk.databinding.PollenWeeklyForecastBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PollenDetailActivity : WeatherAdActivity() {

    lateinit var binding: PollenActivityBinding
    private var pollenMapUrl: String? = null
    /**
     * Default used when the intent has no place key; onCreate passes the same literal as the
     * getString fallback.
     */
    private var placeKey: String = "curPlaceKey"
    /**
     * Stays null until the listener delivers a non-null response, so every render method and both
     * map click handlers do nothing before then.
     */
    private var pollenItem: PollenDetailResponse? = null


    companion object {
        /**
         * SINGLE_TOP reuses an instance already on top, and NEW_TASK lets a non-Activity context
         * start it. A null map URL is simply not put, so onCreate then reads null.
         */
        fun startActivity(context: Context, placeKey: String, pollenMapUrl: String?) {
            LogUtil.e("WeatherLibrary", "PollenDetailActivity >> startActivity")
            val intent = Intent(context, PollenDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("placeKey", placeKey)
            if (pollenMapUrl != null)
                intent.putExtra("pollenMapUrl", pollenMapUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which branches on pollenMapUrl and fetches data for placeKey;
        // with no extras both defaults stay in place.
        intent.extras?.let {
            placeKey = it.getString("placeKey", "curPlaceKey")
            pollenMapUrl = it.getString("pollenMapUrl", null)
        }
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is a lateinit that initView assigns during onCreate, so it is set by the time
        // the activity is destroyed.
        binding.webMap.destroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        // Assigned before anything else touches binding, because setPollenMap, the ads and the
        // fetch callback all read it.
        binding = PollenActivityBinding.inflate(layoutInflater)
        setupView(binding.root, false)
        // With an intent URL the map is prepared now; without one, the response handler calls
        // setPollenMap later, once pollenItem exists.
        if (pollenMapUrl != null) {
            setPollenMap()
        }
        loadPollenData()
        if (isFullVersion()) {
            binding.fineAdMiddle.visibility = View.GONE
            binding.wideAdContainer.visibility = View.GONE
        } else {
            loadMiddleAd()
            showBottomAD()
        }
        binding.btnBack.setOnClickListener { finish() }
        binding.ivInfoBtn.setOnClickListener {
            PollenDialog(this).show()
        }
        // Returning true consumes every touch, so the page inside the WebView never gets gestures
        // itself. The full map opens only on ACTION_UP and only after data has arrived.
        binding.webMap.setOnTouchListener { _, event ->
            try {
                if (event.action == MotionEvent.ACTION_UP) {
                    pollenItem?.let {
                        WeatherMapActivity.startActivity(
                            this,
                            -1,
                            3,
                            placeKey,
                            it.data.map.fullViewUrl
                        )
                    }
                }
                WeatherEventLogger(this).writeLog("POLLEN_MAP_MORE_CLICK")
                true
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                false
            }
        }
        // Same navigation as tapping the map, but the click is logged only when pollenItem is
        // present.
        binding.llMoreBtn.setOnClickListener {
            pollenItem?.let {
                WeatherMapActivity.startActivity(
                    this,
                    -1,
                    3,
                    placeKey,
                    it.data.map.fullViewUrl
                )
                WeatherEventLogger(this).writeLog("POLLEN_MAP_MORE_CLICK")
            }
        }
    }

    /**
     * A failed banner hides its slot so no empty space stays. Exceptions from the builder are
     * logged and otherwise ignored.
     */
    private fun loadMiddleAd() {
        try {
            FineADManager.Builder(binding.fineAdMiddle)
                .showAd(true)  // 광고 표시 여부
                .loadBannerAd(
                    true, "banner_m1",
                    object : FineADListener.SimpleFineADListener() {
                        override fun onADFailed(fineADError: FineADError) {
                            binding.fineAdMiddle.visibility = View.GONE
                        }
                    })
                .build()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun setPollenMap() {
        // Returns when there is neither a response nor a usable URL. For example, an intent URL of
        // "" passes the null check in initView but returns here, because pollenItem is still null.
        if (pollenItem == null && (pollenMapUrl == null || pollenMapUrl!!.isEmpty())) {
            return
        }
        try {
            binding.webMap.isClickable = false
            binding.webMap.settings.javaScriptEnabled = true
            WeatherUtil.getInstance().setWebViewLayerTypeSoft(this, binding.webMap)
            binding.webMap.webViewClient = WebViewClient()
            binding.webMap.webChromeClient = WebChromeClient()
            // Loading waits for the next layout pass; MapLoadListener removes itself, so the URL
            // loads once per call to this method.
            val observer = binding.webMap.viewTreeObserver
            observer?.addOnGlobalLayoutListener(MapLoadListener(binding.webMap, this))
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun setTodayPollenInfo() {
        pollenItem?.let {
            val format =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val todayFormat =
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
            val date = format.parse(it.data.today.fcstDate)
            binding.tvDate.text = mWeatherUtil.getTimeZoneDateFormat(
                todayFormat, null
            ).format(date)
            binding.tvTemperature.text = mWeatherUtil.convertWeatherUnitText(
                this,
                0,
                it.data.curTemp
            )
            // The night flag for this place picks the day or night variant of the sky icon.
            val isNight = mWeatherUtil.getIsNight(this, placeKey)
            binding.ivWeatherIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    mWeatherUtil.getSkyImageResInt(
                        this,
                        false,
                        true,
                        isNight,
                        it.data.weatherIcon,
                        -1,
                        isDarkMode
                    )
                )
            )
            binding.ivPollenIcon.setImageDrawable(
                mWeatherUtil.getPollenIcon(
                    this,
                    it.data.today.grade,
                    isDarkMode
                )
            )
            binding.tvPollenGrade.text = it.data.today.gradeName
            binding.tvPollenGrade.setTextColor(
                mWeatherUtil.getPollenGradeColor(
                    this,
                    it.data.today.grade,
                    isDarkMode
                )
            )
            binding.tvPollenDesc.text = it.data.today.desc

            // A blank summary hides its card; otherwise the text is filled into the card.
            if (it.data.today.summary.isNullOrBlank()) {
                binding.cvPollenSummary.visibility = View.GONE
            } else {
                binding.tvPollenSummary.text = it.data.today.summary
            }
        }
    }

    fun setPollenWeeklyForecast() {
        pollenItem?.let {
            val dailies = it.data.dailies
            if (dailies.isNotEmpty()) {
                val format =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val weekFormat =
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                // One Calendar is reused for all rows. If a date fails to parse to a value, the
                // calendar keeps the previous row's day. Row 0 is always labeled with the today
                // string, whatever its date.
                val calendar = Calendar.getInstance()
                dailies.forEachIndexed { index, pollen ->
                    val binding = PollenWeeklyForecastBinding.inflate(layoutInflater)
                    val date = format.parse(pollen.fcstDate)
                    if (date != null) {
                        calendar.time = date
                    }
                    binding.tvDayOfWeek.text = if (index == 0) {
                        getString(R.string.weatherlib_today)
                    } else {
                        calendar.getDisplayName(
                            Calendar.DAY_OF_WEEK,
                            Calendar.SHORT,
                            Locale.getDefault()
                        )
                    }
                    binding.tvDate.text =
                        mWeatherUtil.getTimeZoneDateFormat(weekFormat, null).format(date)
                    binding.tvPollenType.text = pollen.typeName
                    binding.tvPollenGrade.text = pollen.gradeName
                    binding.tvPollenGrade.setTextColor(
                        mWeatherUtil.getPollenGradeColor(
                            this,
                            pollen.grade,
                            isDarkMode
                        )
                    )
                    this.binding.llWeeklyContainer.addView(binding.root)
                }
            }
        }
    }

    private fun loadPollenData() {
        // If the database has no place for the key, no fetcher is created and the listener never
        // runs.
        mWeatherDBManager.getPlaceData(placeKey)?.let { place ->
            PollenFetcher(
                ConfigManager.getInstance(baseContext).appKey,
                place.latitude,
                place.longitude,
                object : PollenListener {
                    override fun getResponse(response: PollenDetailResponse?) {
                        hideProgress()
                        // A null response hides the scroll view, so the screen shows none of the
                        // pollen content.
                        if (response == null) {
                            HideScrollAction(
                                this@PollenDetailActivity
                            ).invoke()
                        } else {
                            pollenItem = response
                            setTodayPollenInfo()
                            // With an intent URL the map was already set up in initView, so it is
                            // only set up here when none was passed.
                            if (pollenMapUrl == null) {
                                setPollenMap()
                            }
                            setPollenWeeklyForecast()
                        }
                    }
                })
        }
    }

    fun showBottomAD() {
        try {
            // Same pattern as the middle banner: a failed wide banner hides its container, and
            // builder exceptions are logged.
            FineADManager.Builder(binding.wideAd.root)
                .showAd(true)  // 광고 표시 여부
                .loadWideBannerAd(
                    true, "wide_sub",
                    object : FineADListener.SimpleFineADListener() {
                        override fun onADFailed(fineADError: FineADError) {
                            binding.wideAdContainer.visibility = View.GONE
                        }
                    })
                .build()
        } catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * As a nested class it can read the activity's private pollenMapUrl and pollenItem.
     */
    class MapLoadListener(private val view: WebView, private val activity: PollenDetailActivity) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            try {
                // Removed before loading so later layout passes do not reload the page.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // The intent URL wins. When it is null or empty, the response's page URL is used,
                // and if no response has arrived yet, nothing loads.
                if (activity.pollenMapUrl.isNullOrEmpty()) {
                    activity.pollenItem?.let {
                        view.loadUrl(it.data.map.pageUrl)
                    }
                } else {
                    view.loadUrl(activity.pollenMapUrl!!)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * A function-typed class, invoked as an action to hide the scroll view when the fetch returns
     * nothing.
     */
    class HideScrollAction(private val activity: PollenDetailActivity) : () -> Unit {
        override fun invoke() {
            activity.binding.svPollen.visibility = View.GONE
        }
    }
}
