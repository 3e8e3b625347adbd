/*
 * Shows an air-quality detail screen for one stored place. onCreate reads the place key, builds
 * the view, sends the air-quality request and loads a wide banner ad. A successful response is
 * kept in mAirQualityData: its hourly entries feed the bar chart and its daily entries fill the
 * weekly list. Picking a chart bar stores the index in selectedHourIndex and re-binds the overall
 * grade and the pollutant cards for that hour, which also reveals the scroll view and hides the
 * progress. Scroll events log one event each time the bottom is reached.
 */
package com.valdavia.weatherlibrary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AnimationUtils
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.databinding.AirQualityActivityBinding
import com.lantatix.fineadscreensdk.databinding.WeatherlibViewAirQualityWeeklyItemBinding
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.data.AirQualityDetail
import com.valdavia.weatherlibrary.data.AqiBarEntry
import com.valdavia.weatherlibrary.dialog.AqiLegendDialog
import com.valdavia.weatherlibrary.dialog.PollutantDetailDialog
import com.valdavia.weatherlibrary.interfaces.OnScrollViewListener
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.view.ObservableScrollView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 미세먼지 상세 액티비티 클래스
 */
class AirQualityDetailActivity : WeatherAdActivity() {
    /**
     * Assigned in initView, which onCreate calls before loadAirQuality and loadWideAd, since both
     * of those read it.
     */
    lateinit var binding: AirQualityActivityBinding
    /**
     * Holds only a response whose resultCode was "0000"; while it is null, every bind method does
     * nothing.
     */
    var mAirQualityData: AirQualityDetail? = null
    /**
     * Key used to look up the place in mWeatherDBManager; onCreate replaces it with the "placeKey"
     * extra when one is passed.
     */
    private var placeKey: String = "curPlaceKey"
    /**
     * Set only by the chart's selection callback; bind methods index data.hourly with it directly,
     * so it must be inside that list's bounds.
     */
    private var selectedHourIndex: Int = 0          // 선택된 시간대 인덱스
    private var isScrolledToBottom = false          // scrollView 가 하단에 도달했는지 여부

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onInfoClicked(v: View) {
        AqiLegendDialog(this).show()
        WeatherEventLogger(this).writeLog("CLICK_AIR_QUALITY_INFO")
    }

    /**
     * Opens the detail dialog for the pollutant's id and logs a matching event; an id other than
     * the six listed opens the dialog but logs nothing.
     */
    private fun onPollutantClicked(item: AirQualityDetail.Data.Hourly.Pollutant, v: View) {
        PollutantDetailDialog(this, item.pollutantId).show()
        when (item.pollutantId) {
            "CO" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_CO")
            "O3" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_O3")
            "NO2" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_NO2")
            "SO2" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_SO2")
            "PM10" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_PM10")
            "PM2_5" -> WeatherEventLogger(this).writeLog("CLICK_POLLUTANT_PM2_5")
        }      }

    /**
     * 미세먼지 데이터 조회
     */
    private fun loadAirQuality() {
        // If no place is stored under placeKey, no request is sent.
        mWeatherDBManager.getPlaceData(placeKey)?.let { placeData ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("appKey", ConfigManager.getInstance(applicationContext).appKey)
            jsonObject.addProperty("lat", placeData.latitude)
            jsonObject.addProperty("lng", placeData.longitude)
            jsonObject.addProperty("langCode", Locale.getDefault().language)
            jsonObject.addProperty("countryCode", Locale.getDefault().country)
            jsonObject.addProperty("os", "AOS")
            // Retrofit runs the call asynchronously and on Android delivers the callbacks on the
            // main thread by default, so the views can be updated inside them.
            ApiClient.getInstance().service.getAirQuality(jsonObject)
                    .enqueue(object : Callback<AirQualityDetail> {
                        override fun onResponse(call: Call<AirQualityDetail>, response: Response<AirQualityDetail>) {
                            try {
                                // A non-successful HTTP response or a null body is ignored without
                                // logging.
                                if (response.isSuccessful) {
                                    response.body()?.let {
                                        // Only resultCode "0000" counts as success; any other code
                                        // is just logged with its resultMsg.
                                        if (it.resultCode == "0000") {
                                            mAirQualityData = it

                                            // One bar per hourly entry, carrying its date, time,
                                            // overall index and grade id and name; an entry that
                                            // throws while being read is logged and left out, so
                                            // the chart can end up with fewer bars than hourly has
                                            // entries.
                                            val airQualityList = ArrayList<AqiBarEntry>()
                                            for (data in it.data.hourly) {
                                                try {
                                                    airQualityList.add(
                                                        AqiBarEntry(
                                                            data.fcstDate,
                                                            data.fcstTime,
                                                            data.overallPlumeLabsIndex,
                                                            data.overallPlumeLabsGrade.id,
                                                            data.overallPlumeLabsGrade.name,
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    LogUtil.printStackTrace(e)
                                                }
                                            }

                                            binding.bcAqiValue.refreshBarChart(airQualityList)
                                            // Each call appends rows to llWeeklyContainer without
                                            // clearing it first.
                                            bindDailyForecast()
                                        } else try {
                                            LogUtil.e("WeatherLibrary", "AirQuality > onResponse : " + it.resultMsg)
                                        } catch (e: Exception) {
                                            LogUtil.printStackTrace(e)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }

                        // On a network failure the error is logged and the progress hidden, while
                        // the scroll view stays hidden.
                        override fun onFailure(call: Call<AirQualityDetail>, throwable: Throwable) {
                            LogUtil.printStackTrace(throwable)
                            hideProgress()
                        }
                    })
        }
    }

    /**
     * Colors the grade text by the selected hour's grade id and shows the name followed by the
     * floored index, so 42.7 appears as "(42)". Ids 1 to 6 pick a description string, and any
     * other id leaves it empty. Then it hands off to bindPollutants for the same hour.
     */
    private fun bindSelectedHour() {
        mAirQualityData?.let {
            val detail = it.data.hourly[selectedHourIndex]

            val color = detail.overallPlumeLabsGrade.id
            binding.tvAqiLevelName.setTextColor(mWeatherUtil.getAqiColor(this, color))
            binding.tvAqiLevelName.text = "${detail.overallPlumeLabsGrade.name} (${floor(detail.overallPlumeLabsIndex).toInt()})"
            binding.tvAqiLevelDesc.text = when (color) {
                1 -> getString(R.string.weatherlib_aqi_level_excellent_desc)
                2 -> getString(R.string.weatherlib_aqi_level_fair_desc)
                3 -> getString(R.string.weatherlib_aqi_level_poor_desc)
                4 -> getString(R.string.weatherlib_aqi_level_unhealthy_desc)
                5 -> getString(R.string.weatherlib_aqi_level_very_unhealthy_desc)
                6 -> getString(R.string.weatherlib_aqi_level_dangerous_desc)
                else -> ""
            }

            bindPollutants()
        }
    }

    /**
     * Fills cards 1 to 6 in list order. Pollutants past the sixth are skipped, and if fewer than
     * six are present, the remaining cards keep whatever they showed before.
     */
    private fun bindPollutants() {
        mAirQualityData?.let {
            val detail = it.data.hourly[selectedHourIndex]
            for ((index, pollutantInfo) in detail.pollutants.withIndex()) {
                val color = mWeatherUtil.getAqiColor(this, pollutantInfo.plumeLabsGrade.id)

                val cardController = when (index) {
                    0 -> binding.cardPollutants1
                    1 -> binding.cardPollutants2
                    2 -> binding.cardPollutants3
                    3 -> binding.cardPollutants4
                    4 -> binding.cardPollutants5
                    5 -> binding.cardPollutants6
                    else -> null
                }

                cardController?.let {
                    // A Korean locale gets the full-name string. Other locales get the short
                    // string with a fixed character range shrunk to 70% size. Those offsets assume
                    // the resource string is long enough; setSpan throws IndexOutOfBoundsException
                    // if it is not.
                    val isKoreanLocale = CommonUtil.isKoreanLocale()
                    it.tvPollutantName.text = when (pollutantInfo.pollutantId) {
                        "CO" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_carbon_monoxide_full)
                            else getString(R.string.weatherlib_aqi_pollutants_carbon_monoxide)
                        }
                        "O3" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_ozone_full)
                            else {
                                SpannableString(getString(R.string.weatherlib_aqi_pollutants_ozone)).apply {
                                    // Shrinks only the character at offset 1, because the end
                                    // offset 2 is exclusive.
                                    setSpan(RelativeSizeSpan(0.7f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        "NO2" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_nitrogen_dioxide_full)
                            else {
                                SpannableString(getString(R.string.weatherlib_aqi_pollutants_nitrogen_dioxide)).apply {
                                    setSpan(RelativeSizeSpan(0.7f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        "SO2" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_sulfur_dioxide_full)
                            else {
                                SpannableString(getString(R.string.weatherlib_aqi_pollutants_sulfur_dioxide)).apply {
                                    setSpan(RelativeSizeSpan(0.7f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        "PM10" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_pm10_full)
                            else {
                                SpannableString(getString(R.string.weatherlib_aqi_pollutants_pm10)).apply {
                                    setSpan(RelativeSizeSpan(0.7f), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        "PM2_5" -> {
                            if (isKoreanLocale) getString(R.string.weatherlib_aqi_pollutants_pm2_5_full)
                            else {
                                SpannableString(getString(R.string.weatherlib_aqi_pollutants_pm2_5)).apply {
                                    // Shrinks offsets 2, 3 and 4, because the end offset 5 is
                                    // exclusive.
                                    setSpan(RelativeSizeSpan(0.7f), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        else -> ""
                    }
                    it.tvPollutantLevel.setTextColor(color)
                    it.tvPollutantValue.setTextColor(color)

                    it.tvPollutantLevel.text = pollutantInfo.plumeLabsGrade.name
                    // Floored before conversion, so 17.9 shows as "17" and -0.5 as "-1".
                    it.tvPollutantValue.text = floor(pollutantInfo.plumeLabsIndex).toInt().toString()
                    // Replaces the card's previous listener, so a click always opens the dialog
                    // for the pollutant of the last bound hour.
                    it.root.setOnClickListener { v -> onPollutantClicked(pollutantInfo, v) }
                }
            }

            // The content is revealed and the progress hidden only here, after the cards are
            // bound, so the scroll view stays hidden until this point is reached.
            binding.svAirQuality.visibility = View.VISIBLE
            hideProgress()
        }
    }

    /**
     * Adds one row per daily entry. The date is parsed as yyyyMMdd, and Sunday and Saturday get
     * their own theme colors. The current day is labelled with the today string, while other days
     * get a short localized weekday. Every row also shows the month and day plus the grade name
     * with its floored index.
     */
    private fun bindDailyForecast () {
        mAirQualityData?.let {
            val themeManager = ThemeColorManager.getInstance(this)
            val calendar = Calendar.getInstance()
            // getBestDateTimePattern turns the skeletons "EE" and "Mdd" into the field order and
            // separators that fit the locale.
            val dayOfWeekFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EE"), Locale.getDefault())
            val monthDayFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd"), Locale.getDefault())
            for (item in it.data.daily) {
                val view = WeatherlibViewAirQualityWeeklyItemBinding.inflate(this.layoutInflater)
                // An unparseable fcstDate makes parse throw ParseException, which ends this loop
                // and is caught by the outer try in onResponse, so later rows are not added. The
                // calendar is shared across rows, so a null result would leave the previous row's
                // date in place.
                val timeStamp = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(item.fcstDate)
                timeStamp?.let { date ->
                    calendar.time = date
                }
                when(calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> {
                        view.tvDayOfWeek.setTextColor(themeManager.getModeColor("weatherlib_week_sun_text"))
                        view.tvDate.setTextColor(themeManager.getModeColor("weatherlib_week_sun_day_text"))
                    }
                    Calendar.SATURDAY -> {
                        view.tvDayOfWeek.setTextColor(themeManager.getModeColor("weatherlib_week_sat_text"))
                        view.tvDate.setTextColor(themeManager.getModeColor("weatherlib_week_sat_day_text"))
                    }
                    else -> {
                        view.tvDayOfWeek.setTextColor(themeManager.getModeColor("weatherlib_week_text"))
                        view.tvDate.setTextColor(themeManager.getModeColor("weatherlib_week_day_text"))
                    }
                }
                // The today string replaces only the weekday; the date line is still filled below.
                if (item.isCurrent) view.tvDayOfWeek.setText(R.string.weatherlib_today)
                else view.tvDayOfWeek.text = dayOfWeekFormat.format(calendar.time)
                view.tvDate.text = monthDayFormat.format(calendar.time)
                view.tvAirQualityLevel.text = "${item.overallPlumeLabsGrade.name} (${floor(item.overallPlumeLabsIndex).toInt()})"
                view.tvAirQualityLevel.setTextColor(mWeatherUtil.getAqiColor(this, item.overallPlumeLabsGrade.id))

                binding.llWeeklyContainer.addView(view.root)
            }

            try {
                // Hides the divider of the last row. With an empty daily list, getChildAt(-1)
                // returns null, and the resulting exception is swallowed.
                binding.llWeeklyContainer.getChildAt(binding.llWeeklyContainer.childCount - 1).findViewById<View>(R.id.div).visibility = View.INVISIBLE
            } catch (e: Exception) {}

            // Runs once on the whole container after every row has been added.
            GraphicsUtil.setTypepace(binding.llWeeklyContainer)
        }
    }

    private fun loadWideAd() {
        // In the full version no ad is requested and the container is hidden at once. Otherwise
        // the banner fades in when it loads, and the container is hidden if loading fails.
        if (!isFullVersion()) {
            FineADManager.Builder(this, binding.wideAd.root)
                .showAd(true)
                .loadWideBannerAd(
                    true,
                    "wide_sub",
                    object : FineADListener.SimpleFineADListener() {
                        override fun onADLoaded(v: FineADView?) {
                            val anim = AnimationUtils.loadAnimation(this@AirQualityDetailActivity, R.anim.fassdk_wide_banner_fade_in)
                            binding.wideAd.root.startAnimation(anim)

                        }

                        override fun onADFailed(e: FineADError) {
                            binding.wideAdContainer.visibility = View.GONE
                        }
                    }
                ).build()
        } else binding.wideAdContainer.visibility = View.GONE
    }

    /**
     * Applies the status-bar color and theme before inflating. The scroll view is hidden until
     * bindPollutants reveals it, and the progress is shown meanwhile.
     */
    fun initView() {
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        binding = AirQualityActivityBinding.inflate(layoutInflater).also {
            it.svAirQuality.visibility = View.GONE
            setupView(it.root, false)

            it.btnBack.setOnClickListener { v -> onBackClicked(v) }
            it.ivInfoBtn.setOnClickListener { v -> onInfoClicked(v) }
            // Stores the tapped bar's index before re-binding, since bindSelectedHour and
            // bindPollutants read selectedHourIndex.
            it.bcAqiValue.setOnChartSelectedListener { index ->
                selectedHourIndex = index
                bindSelectedHour()
            }

            it.svAirQuality.setOnScrollViewListener(object : OnScrollViewListener {
                override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
                    // This checks whether the view can scroll down any further. The event is
                    // logged once per arrival, and the
                    // flag resets when the view scrolls back up, so a later arrival logs again.
                    if (!scrollView.canScrollVertically(1)) {
                        if (!isScrolledToBottom) {
                            isScrolledToBottom = true
                            WeatherEventLogger(this@AirQualityDetailActivity).writeLog("SCROLL_TO_AIR_QUALITY_BOTTOM")
                        }
                    }
                    else {
                        isScrolledToBottom = false
                    }
                }
            })

            // 로딩 프로그래스를 노출한다.
            showProgress()
        }
    }

    /**
     * initView must run before loadAirQuality and loadWideAd, because both use binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            // Falls back to "curPlaceKey" when the extras lack the key; with no extras at all, the
            // field keeps that same default.
            placeKey = it.getString("placeKey", "curPlaceKey")
        }

        initView()
        loadAirQuality()
        loadWideAd()
        WeatherEventLogger(this).writeLog("START_ACTIVITY_AIR_QUALITY")
    }

    /**
     * Companion object this allows other classes to start this activity.
     */
    companion object {
        /**
         * Start this activity.
         */
        fun startActivity(context: Context, placeKey: String) {
            LogUtil.e("WeatherLibrary", "AirQualityDetailActivity >> startActivity")

            // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
            // instead of a new one being created.
            val starter = Intent(context, AirQualityDetailActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("placeKey", placeKey)
            context.startActivity(starter)
        }
    }
}
