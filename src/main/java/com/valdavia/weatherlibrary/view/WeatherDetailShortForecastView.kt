/*
 * Renders a short-term forecast card: a horizontally scrolling graph with weather, wind and
 * humidity tabs, a date header that follows the scroll, an optional minutecast row and one-time
 * hint popups. init stores the data and flags, attaches the inflated layout and calls setUi. setUi
 * wires the scroll, tab and button listeners and then clicks the weather tab. Each tab click calls
 * populateTab, which parses shortTermForecasts, builds graph entries and passes them to the graph
 * view. populateTab also fills the day-label fields the scroll listener reads, so the header can
 * only show those labels after it runs.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherDetailShortForecastBinding
import com.lantatix.finechubsdk.util.overscroll.OverScrollUtil
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.ShortForecastData
import com.valdavia.weatherlibrary.data.ShortForecastGraphData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.dialog.WindInfoDialog
import com.valdavia.weatherlibrary.interfaces.OnHorizontalScrollViewListener
import com.valdavia.weatherlibrary.interfaces.OnShortForecastViewListener
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * init must be called before anything else, because setUi and populateTab read lateinit fields
 * that only init assigns. Calling init again reuses the same binding and registers every listener
 * again.
 */
class WeatherDetailShortForecastView(
    context: Context,
    attrs: AttributeSet? = null
) : WeatherCommonCardView(context, attrs) {

    /**
     * Receives the value of the yesterdayPopupShow preference each time showYesterdayForecastPopup
     * gets past its hasYesterday check; it starts false.
     */
    private var yesterdayPopupShown = false

    /**
     * Day labels for the date header, filled by populateTab and read by the scroll listener.
     * todayDateText is set only when isOtherTimeZone is true. The other three are set only when an
     * hourly entry at hour 0 falls one, two or three days after today, so they stay null until
     * such an entry has been processed.
     */
    private var todayDateText: String? = null
    private var tomorrowDateText: String? = null
    private var dayAfterTomorrowDateText: String? = null
    private var threeDaysDateText: String? = null

    /**
     * True when a non-empty timeZoneId differs, ignoring case, from the device's default zone ID;
     * recomputed on every setUi call. Zones with equal offsets but different IDs still count as
     * different, which switches the header to the formatted date labels.
     */
    private var isOtherTimeZone = false
    /**
     * Raw data for the card; populateTab parses its shortTermForecasts JSON again on every tab
     * switch.
     */
    private lateinit var weatherData: WeatherDetailData
    /**
     * Used only for the now entry's weather icon; hourly entries decide day or night from sunrise
     * and sunset hours.
     */
    private var isNight = false
    /**
     * May be empty; then isOtherTimeZone stays false and the forecast clock in populateTab falls
     * back to the device's zone.
     */
    private lateinit var timeZoneId: String
    /**
     * Selects the white variants of the sky, sunrise and sunset icons.
     */
    private var useWhiteIcons = false
    /**
     * Read by the weather tab to show or hide the minutecast row; the wind and humidity tabs
     * always hide it.
     */
    private var hasMinutecast = false
    /**
     * Caller's switch for the yesterday hint popup; both it and the stored preference must allow
     * the popup.
     */
    private var showYesterdayPopup = false

    /**
     * Receives every touch on the scroll container; init assigns it before setUi registers the
     * touch listener that uses it.
     */
    private lateinit var shortForecastListener: OnShortForecastViewListener

    /**
     * Shared preferences holding the one-time flags for the wind gust and yesterday popups.
     */
    private val preferences = WeatherPreferences.getInstance(context).preferences
    /**
     * Unit conversion and formatting helper used for every displayed value and for the RTL checks.
     */
    private val weatherUnitUtil = WeatherUtil.getInstance()

    /**
     * Inflated without a parent; init adds its root to this view after removing all children, so
     * repeated init calls never stack roots.
     */
    private val binding = WeatherDetailShortForecastBinding.inflate(LayoutInflater.from(context))

    /**
     * Entry point. It stores all arguments before setUi runs, because setUi's first tab click ends
     * in populateTab, which needs weatherData, timeZoneId and the flags. The listener must stay
     * usable for the lifetime of the view because the touch handler calls it directly.
     */
    fun init(
        weatherData: WeatherDetailData,
        isNight: Boolean,
        timeZoneId: String,
        useWhiteIcons: Boolean,
        hasMinutecast: Boolean,
        showYesterdayPopup: Boolean,
        onShortForecastViewListener: OnShortForecastViewListener
    ) {
        this.weatherData = weatherData
        this.isNight = isNight
        this.timeZoneId = timeZoneId
        this.useWhiteIcons = useWhiteIcons
        this.hasMinutecast = hasMinutecast
        this.showYesterdayPopup = showYesterdayPopup
        this.shortForecastListener = onShortForecastViewListener

        // Clearing first keeps the single binding root from being added twice when init is called
        // again with new data.
        removeAllViews()
        addView(binding.root)
        setUi()
    }

    /**
     * The ClickableViewAccessibility suppression covers the touch listener below, which returns
     * false without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUi() {
        LogUtil.e("WeatherLibrary", "WeatherDetailShortForecastView > setTab")
        val shortForecastJson = weatherData.shortTermForecasts

        // Empty forecast JSON hides the whole card and leaves every listener unset, so no tab is
        // ever built.
        if (JsonHelper.getInstance().isJsonEmpty(shortForecastJson)) {
            binding.root.visibility = GONE
        } else {

            // Compared as IDs, not offsets; for example, a timeZoneId equal to the device zone's
            // ID in different letter case still yields false.
            isOtherTimeZone = if (!TextUtils.isEmpty(timeZoneId)) {
                val currentTimeZoneId = Calendar.getInstance().timeZone.id
                !currentTimeZoneId.equals(timeZoneId, true)
            } else {
                false
            }

            // Resets the container to its right edge in RTL and its left edge otherwise, before
            // any data is populated.
            if (weatherUnitUtil.isRtl()) {
                binding.hsvShortForecastContainer.fullScroll(View.FOCUS_RIGHT)
            } else {
                binding.hsvShortForecastContainer.fullScroll(View.FOCUS_LEFT)
            }

            // Forwards each touch to the caller and returns false, so the scroll view still
            // consumes the event and keeps scrolling.
            binding.hsvShortForecastContainer.setOnTouchListener { view, event ->
                shortForecastListener.onScrollViewTouch(view, event)
                false
            }

            // Keeps the date header in step with the scroll position. The header changes, and
            // hideTimeLineDate is called with the day index, only when the text differs from the
            // target, so repeated scroll callbacks inside one day do no work. Same-zone labels use
            // the today, tomorrow and later string resources, with a short weekday name in
            // parentheses for Korean. Other zones use the formatted date fields.
            binding.hsvShortForecastContainer.setOnScrollViewListener(object :
                OnHorizontalScrollViewListener {
                override fun onScrollChanged(
                    scrollView: HorizontalScrollView?,
                    l: Int,
                    t: Int,
                    oldl: Int,
                    oldt: Int
                ) {
                    // RTL adds the container width to l and moves to a later day as x drops below
                    // each threshold. Above mTimeLineWidth1 means today, above mTimeLineWidth2
                    // means tomorrow, and anything else means the day after tomorrow. This branch
                    // never selects the day 3 label.
                    if (weatherUnitUtil.isRtl()) {
                        val x = l + binding.hsvShortForecastContainer.width
                        if (x > binding.viewShortForecastGraph.mTimeLineWidth1) {
                            if (isOtherTimeZone) {
                                if (binding.tvShortForecastDate.text != todayDateText) {
                                    binding.tvShortForecastDate.text = todayDateText
                                    binding.viewShortForecastGraph.hideTimeLineDate(0)
                                }
                            } else {
                                if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_today)) {
                                    var dateText = ""
                                    if (Locale.KOREAN.language.equals(
                                            Locale.getDefault().language,
                                            true
                                        )
                                    ) {
                                        // Weekday of the device clock, not of timeZoneId; this
                                        // path only runs when the two zones match.
                                        dateText = "(${Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                    }
                                    binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_today)}${dateText}"
                                    binding.viewShortForecastGraph.hideTimeLineDate(0)
                                }
                            }
                        } else if (x > binding.viewShortForecastGraph.mTimeLineWidth2) {

                            if (isOtherTimeZone) {
                                // 타임존이 다른 경우
                                if (binding.tvShortForecastDate.text != tomorrowDateText) {
                                    binding.tvShortForecastDate.text = tomorrowDateText
                                    binding.viewShortForecastGraph.hideTimeLineDate(1)
                                }
                            } else {
                                if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_tomorrow)) {
                                    var dateText = ""
                                    if (Locale.KOREAN.language.equals(
                                            Locale.getDefault().language,
                                            true
                                        )
                                    ) {
                                        // Adds one calendar day to the device date so the weekday
                                        // suffix names tomorrow; for example, a Friday device date
                                        // yields Saturday.
                                        val cal = Calendar.getInstance()
                                        cal.add(Calendar.DAY_OF_MONTH, 1)
                                        dateText =
                                            "(${cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                    }
                                    binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_tomorrow)}${dateText}"
                                    binding.viewShortForecastGraph.hideTimeLineDate(1)
                                }
                            }
                        } else {
                            // 타임존이 다르거나 한국어가 아닌 경우
                            if (isOtherTimeZone || !Locale.KOREAN.language.equals(
                                    Locale.getDefault().language, true
                                )
                            ) {
                                // Other zones and non-Korean locales show the formatted date. If
                                // no hour-0 entry for day 2 was built, the field is null or empty
                                // and the header keeps its current text.
                                if (!dayAfterTomorrowDateText.isNullOrEmpty() && binding.tvShortForecastDate.text != dayAfterTomorrowDateText) {
                                    binding.tvShortForecastDate.text = dayAfterTomorrowDateText
                                    binding.viewShortForecastGraph.hideTimeLineDate(2)
                                }
                            } else {
                                // The Korean same-zone path appends the weekday two days ahead of
                                // the device date.
                                if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_day_after_tomorrow)) {
                                    val cal = Calendar.getInstance()
                                    cal.add(Calendar.DAY_OF_MONTH, 2)
                                    val dateText =
                                        "(${cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                    binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_day_after_tomorrow)}${dateText}"
                                    binding.viewShortForecastGraph.hideTimeLineDate(2)
                                }
                            }
                        }
                    } else {
                        // LTR adds the yesterday label width to l, matching the header's start
                        // margin set after layout, so the boundary is tested where the header
                        // sits. x below mTimeLineWidth1 means today and below mTimeLineWidth2
                        // means tomorrow; beyond that it is day 2 or day 3. Example: with l 300,
                        // label width 60 and thresholds 400 and 900, x is 360 and the header shows
                        // today.
                        val x = l + binding.viewShortForecastGraph.getYesterdayTextWidth()
                        if (x < binding.viewShortForecastGraph.mTimeLineWidth1) {
                            if (isOtherTimeZone) {
                                // 타임존이 다른 경우
                                if (binding.tvShortForecastDate.text != todayDateText) {
                                    binding.tvShortForecastDate.text = todayDateText
                                    binding.viewShortForecastGraph.hideTimeLineDate(0)
                                }
                            } else {
                                if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_today)) {
                                    var dateText = ""
                                    if (Locale.KOREAN.language.equals(
                                            Locale.getDefault().language,
                                            true
                                        )
                                    ) {
                                        dateText =
                                            "(${Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                    }
                                    binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_today)}${dateText}"
                                    binding.viewShortForecastGraph.hideTimeLineDate(0)
                                }
                            }
                        } else if (x < binding.viewShortForecastGraph.mTimeLineWidth2) {
                            if (isOtherTimeZone) {
                                // 타임존이 다른 경우
                                if (binding.tvShortForecastDate.text != tomorrowDateText) {
                                    binding.tvShortForecastDate.text = tomorrowDateText
                                    binding.viewShortForecastGraph.hideTimeLineDate(1)
                                }
                            } else {
                                if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_tomorrow)) {
                                    var dateText = ""
                                    if (Locale.KOREAN.language.equals(
                                            Locale.getDefault().language,
                                            true
                                        )
                                    ) {
                                        val cal = Calendar.getInstance()
                                        cal.add(Calendar.DAY_OF_MONTH, 1)
                                        dateText =
                                            "(${cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                    }
                                    binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_tomorrow)}${dateText}"
                                    binding.viewShortForecastGraph.hideTimeLineDate(1)
                                }
                            }
                        } else {
                            // Day 3 needs a boundary position above 0, and that position is
                            // compared with the adjusted position x. Otherwise the header stays on
                            // day 2.
                            if (binding.viewShortForecastGraph.mTimeLineWidth3 in 1..x) {
                                // 타임존이 다르거나 한국어가 아닌 경우
                                if (isOtherTimeZone || !Locale.KOREAN.language.equals(
                                        Locale.getDefault().language, true
                                    )
                                ) {
                                    // 3일 후
                                    if (!threeDaysDateText.isNullOrEmpty() && binding.tvShortForecastDate.text != threeDaysDateText) {
                                        // Example for the range test above: with mTimeLineWidth3
                                        // 1500, x 1520 passes 1..x and reaches this day-3 label,
                                        // while x 1490 falls back to the day-2 label below.
                                        binding.tvShortForecastDate.text = threeDaysDateText
                                        binding.viewShortForecastGraph.hideTimeLineDate(3)
                                    }
                                } else {
                                    // The Korean same-zone label for day 3 adds three days to the
                                    // device date for its weekday.
                                    if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_three_days_from_today)) {
                                        val cal = Calendar.getInstance()
                                        cal.add(Calendar.DAY_OF_MONTH, 3)
                                        val dateText =
                                            "(${cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                        binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_three_days_from_today)}${dateText}"
                                        binding.viewShortForecastGraph.hideTimeLineDate(3)
                                    }
                                }
                            } else {
                                // 모레
                                if (isOtherTimeZone || !Locale.KOREAN.language.equals(
                                        Locale.getDefault().language, true
                                    )
                                ) {
                                    if (!dayAfterTomorrowDateText.isNullOrEmpty() && binding.tvShortForecastDate.text != dayAfterTomorrowDateText) {
                                        binding.tvShortForecastDate.text = dayAfterTomorrowDateText
                                        binding.viewShortForecastGraph.hideTimeLineDate(2)
                                    }
                                } else {
                                    if (binding.tvShortForecastDate.text != context.getString(R.string.weatherlib_day_after_tomorrow)) {
                                        val cal = Calendar.getInstance()
                                        cal.add(Calendar.DAY_OF_MONTH, 2)
                                        val dateText =
                                            "(${cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                                        binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_day_after_tomorrow)}${dateText}"
                                        binding.viewShortForecastGraph.hideTimeLineDate(2)
                                    }
                                }
                            }
                        }
                    }
                }
            })
            // Cleared before the click listeners are set so that the performClick at the end
            // passes the already-selected guard. Because no tab is selected at that point, that
            // first click also skips the tab-switch log.
            binding.btnShortForecastWeather.isSelected = false
            // Weather tab: ignores taps on the already-selected tab and logs only real switches.
            // It bolds its label, shows its divider, restores the minutecast row from
            // hasMinutecast, hides the wind index button and rebuilds the graph. Exceptions are
            // logged, so a failed rebuild does not crash the click.
            binding.btnShortForecastWeather.setOnClickListener{ view ->
                try {
                    if (binding.btnShortForecastWeather.isSelected) {
                        return@setOnClickListener;
                    }

                    if (binding.btnShortForecastWind.isSelected || binding.btnShortForecastHumidity.isSelected) {
                        WeatherEventLogger(context).writeLog("SELECT_SHORT_TAB_WEATHER")
                    }

                    binding.tvShortForecastWeather.isSelected = true
                    binding.tvShortForecastWeather.setTypeface(typeface, Typeface.BOLD)
                    binding.divShortForecastWeather.visibility = View.VISIBLE
                    binding.tvShortForecastWind.isSelected = false
                    binding.tvShortForecastWind.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastWind.visibility = View.GONE
                    binding.tvShortForecastHumidity.isSelected = false
                    binding.tvShortForecastHumidity.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastHumidity.visibility = View.GONE

                    // Button selection is what the other tabs' guards and log checks read, so it
                    // must match the label states set above.
                    binding.btnShortForecastWeather.isSelected = true
                    binding.btnShortForecastWind.isSelected = false
                    binding.btnShortForecastHumidity.isSelected = false

                    if (hasMinutecast) {
                        binding.llShortForecastMinutecast.visibility = View.VISIBLE
                    } else {
                        binding.llShortForecastMinutecast.visibility = View.GONE
                    }

                    binding.btnShortForecastWindIndex.visibility = View.GONE

                    populateTab(0)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            binding.btnShortForecastWind.isSelected = false
            // Wind tab: same sequence with the wind label and divider. It always hides the
            // minutecast row and shows the wind index button before rebuilding with index 1.
            binding.btnShortForecastWind.setOnClickListener { view ->
                try {
                    if (binding.btnShortForecastWind.isSelected) {
                        return@setOnClickListener;
                    }

                    if (binding.btnShortForecastWeather.isSelected || binding.btnShortForecastHumidity.isSelected) {
                        WeatherEventLogger(context).writeLog("SELECT_SHORT_TAB_WIND")
                    }

                    binding.tvShortForecastWeather.isSelected = false
                    binding.tvShortForecastWeather.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastWeather.visibility = View.GONE
                    binding.tvShortForecastWind.isSelected = true
                    binding.tvShortForecastWind.setTypeface(typeface, Typeface.BOLD)
                    binding.divShortForecastWind.visibility = View.VISIBLE
                    binding.tvShortForecastHumidity.isSelected = false
                    binding.tvShortForecastHumidity.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastHumidity.visibility = View.GONE

                    binding.btnShortForecastWeather.isSelected = false
                    binding.btnShortForecastWind.isSelected = true
                    binding.btnShortForecastHumidity.isSelected = false

                    binding.llShortForecastMinutecast.visibility = View.GONE

                    binding.btnShortForecastWindIndex.visibility = View.VISIBLE

                    populateTab(1)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            binding.btnShortForecastHumidity.isSelected = false
            // Humidity tab: same sequence with index 2; both the minutecast row and the wind index
            // button are hidden.
            binding.btnShortForecastHumidity.setOnClickListener { view ->
                try {
                    if (binding.btnShortForecastHumidity.isSelected) {
                        return@setOnClickListener;
                    }

                    if (binding.btnShortForecastWeather.isSelected || binding.btnShortForecastWind.isSelected) {
                        WeatherEventLogger(context).writeLog("SELECT_SHORT_TAB_HUMIDITY")
                    }

                    binding.tvShortForecastWeather.isSelected = false
                    binding.tvShortForecastWeather.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastWeather.visibility = View.GONE
                    binding.tvShortForecastWind.isSelected = false
                    binding.tvShortForecastWind.setTypeface(typeface, Typeface.NORMAL)
                    binding.divShortForecastWind.visibility = View.GONE
                    binding.tvShortForecastHumidity.isSelected = true
                    binding.tvShortForecastHumidity.setTypeface(typeface, Typeface.BOLD)
                    binding.divShortForecastHumidity.visibility = View.VISIBLE

                    binding.btnShortForecastWeather.isSelected = false
                    binding.btnShortForecastWind.isSelected = false
                    binding.btnShortForecastHumidity.isSelected = true

                    binding.llShortForecastMinutecast.visibility = View.GONE

                    binding.btnShortForecastWindIndex.visibility = View.GONE

                    populateTab(2)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
            // Opens the wind info dialog with argument 0; the gust popup opens the same dialog
            // with 1.
            binding.btnShortForecastWindIndex.setOnClickListener { view ->
                val windInfoDialog =
                    WindInfoDialog(context, 0)
                windInfoDialog.show()
            }
            // Builds the initial graph through the weather tab handler. Since the handler ends in
            // populateTab(0), the day-label fields are filled during setUi.
            binding.btnShortForecastWeather.performClick()
        }
    }

    /**
     * Sets the minutecast text and tap target and shows the row, whichever tab is selected; the
     * next weather tab click resets its visibility from hasMinutecast. A tap opens link through
     * ACTION_VIEW only when it is non-empty and logs the click in either case. Any exception from
     * startActivity, such as no handler for the URI, is only logged.
     */
    fun setMinutecast(desc: String, link: String) {
        binding.tvShortForecastMinutecast.text = desc
        binding.llShortForecastMinutecast.setOnClickListener {
            try {
                if (!TextUtils.isEmpty(link)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    context.startActivity(intent)
                }
                WeatherEventLogger(context).writeLog("CLICK_MINUTECAST")
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        binding.llShortForecastMinutecast.visibility = View.VISIBLE

        // In RTL the arrow image is mirrored by rotating it 180 degrees about its vertical axis.
        if (weatherUtil.isRtl()) {
            binding.ivMinutecastBtn.rotationY = 180f
        }
    }

    /**
     * Builds the graph list for one tab: 0 weather, 1 wind, 2 humidity. The now entry comes first;
     * then, for each kept hourly item, any sunrise marker, any sunset marker and the item itself.
     * A value at the sentinel -100 drops an hour entirely. It also updates the day-label fields,
     * the header text, the wind unit label and both hint popups. If the JSON is empty or parses to
     * no items, the whole card is hidden.
     */
    private fun populateTab(index: Int) {
        val shortForecastJson = weatherData.shortTermForecasts
        // Hidden on every rebuild; only the wind tab with a valid current speed shows it again.
        binding.tvShortForecastWindUnit.visibility = View.GONE
        if (!JsonHelper.getInstance().isJsonEmpty(shortForecastJson)) {
            val gson = Gson()
            // ShortForecastListType carries the full generic type so Gson builds ShortForecastData
            // elements rather than untyped maps.
            val forecastList: ArrayList<ShortForecastData>? = gson.fromJson(shortForecastJson,
                ShortForecastListType().type
            )
            if (forecastList != null && forecastList.size > 0) {
                val forecastGraphList = ArrayList<ShortForecastGraphData>()
                // The first graph entry always stands for the current moment. It is added even
                // when the selected tab's current value is missing, with only type, dateType and
                // time set.
                val nowForecastData = ShortForecastGraphData()
                nowForecastData.type = "nowTerm"
                nowForecastData.dateType = 0
                nowForecastData.time = context.getString(R.string.weatherlib_now)
                // hasValue becomes true once any kept hour has a yesterday object; it decides the
                // yesterday popup and is passed to the graph.
                var hasValue = false
                // Counts precipitation evidence for tab 0: 1 if it is raining now, plus 1 for each
                // kept hour with precipitation above 0. The other tabs leave it at 0.
                var hasPrecipitationData = 0
                // Set only on the wind tab when the current gust value is valid; it decides
                // between showing and hiding the gust popup.
                var hasWindGust = false

                when (index) {
                    0 -> {
                        // curTemp above -100 marks a valid reading. Current rainfall above 0
                        // forces a 90 percent probability for the now entry; otherwise the now
                        // entry borrows the first hourly item's probability.
                        if (weatherData.curTemp > -100) {
                            if (weatherData.curPrecipitation > 0) {
                                nowForecastData.precipitationProbability = 90
                                hasPrecipitationData = 1
                            } else {
                                nowForecastData.precipitationProbability = forecastList[0].precipitationProbability
                                hasPrecipitationData = 0
                            }
                            if (hasPrecipitationData > 0) {
                                // Formats the current amount with unit type 2; when it is not
                                // raining the text is empty.
                                nowForecastData.precipitationData = weatherUnitUtil.convertWeatherUnitText(context, 2, weatherData.curPrecipitation)
                            } else if (hasPrecipitationData == 0) {
                                nowForecastData.precipitationData = ""
                            }

                            val convertedCurTemp = weatherUnitUtil.convertWeatherUnit(
                                context,
                                0,
                                weatherData.curTemp
                            )
                            // Both temperatures are converted before subtracting, so the
                            // difference is in the display unit even if that conversion has an
                            // offset. The result is truncated by toInt: 3.6 becomes 3 and -3.6
                            // becomes -3.
                            val yesterdayTempDiff = convertedCurTemp - weatherUnitUtil.convertWeatherUnit(
                                context,
                                0,
                                weatherData.curTemp - weatherData.temperatureChange
                            )
                            // Uses the isNight passed to init, not the sunrise and sunset hours
                            // used for the hourly icons.
                            nowForecastData.iconResId = getSkyImageRes(isNight, weatherData.weatherStateCode)
                            nowForecastData.value = convertedCurTemp.toInt()
                            nowForecastData.yesterdayValue = yesterdayTempDiff.toInt()
                            nowForecastData.unit = context.getString(R.string.weatherlib_temperature_unit_text)
                        }
                    }
                    1 -> {
                        // curWindSpeed above -1 marks a valid reading. The grade comes from the
                        // rounded raw speed before unit conversion. For example, 3.4 rounds to 3
                        // and gives grade 0, 8.5 rounds to 9 and gives grade 2, and anything above
                        // 13 after rounding gives 3.
                        if (weatherData.curWindSpeed > -1) {
                            binding.tvShortForecastWindUnit.visibility = View.VISIBLE
                            when {
                                weatherData.curWindSpeed.roundToInt() <= 3 -> {
                                    nowForecastData.windGrade = 0
                                }
                                weatherData.curWindSpeed.roundToInt() <= 8 -> {
                                    nowForecastData.windGrade = 1
                                }
                                weatherData.curWindSpeed.roundToInt() <= 13 -> {
                                    nowForecastData.windGrade = 2
                                }
                                else -> {
                                    nowForecastData.windGrade = 3
                                }
                            }

                            val unitText =
                                weatherUnitUtil.getWeatherUnit(context, 1)
                            // Header unit label, formatted from the unit text for type 1.
                            binding.tvShortForecastWindUnit.text = context.getString(R.string.weatherlib_detail_short_forecast_unit, unitText)

                            // 오늘 수치
                            val convertedCurWindSpeed = weatherUnitUtil.convertWeatherUnit(
                                context,
                                1,
                                weatherData.curWindSpeed
                            ).toInt()
                            // 전날 데이터 수치
                            val convertedYesterdayWindSpeed = weatherUnitUtil.convertWeatherUnit(
                                context,
                                1, (weatherData.curWindSpeed - weatherData.windSpeedChange)
                            ).toInt()
                            // 풍속 차이
                            val yesterdayWindSpeedDiff = convertedCurWindSpeed - convertedYesterdayWindSpeed
                            // Direction icon from weatherData.vec, using the same flags as the
                            // hourly wind entries.
                            nowForecastData.iconResId = weatherUnitUtil.getWindDrawableId(
                                context,
                                weatherData.vec,
                                true,
                                false
                            )
                            // value and yesterdayValue use the truncated converted speeds computed
                            // above. For example, converted speeds 12.9 today and 10.2 yesterday
                            // give value 12 and yesterdayValue 12 - 10 = 2.
                            nowForecastData.value = convertedCurWindSpeed
                            nowForecastData.yesterdayValue = yesterdayWindSpeedDiff
                            nowForecastData.unit = unitText

                            // A gust above -100 marks a valid reading. Grades use the rounded raw
                            // gust with upper bounds 14, 18, 21, 25, 29 and 33: 17.6 rounds to 18
                            // and gives grade 2, and 33 or more gives 6. The stored gust value is
                            // converted and truncated separately.
                            if (weatherData.windGust > -100) {
                                when {
                                    weatherData.windGust.roundToInt() < 14 -> {
                                        nowForecastData.windGustGrade = 0
                                    }
                                    weatherData.windGust.roundToInt() < 18 -> {
                                        nowForecastData.windGustGrade = 1
                                    }
                                    weatherData.windGust.roundToInt() < 21 -> {
                                        nowForecastData.windGustGrade = 2
                                    }
                                    weatherData.windGust.roundToInt() < 25 -> {
                                        nowForecastData.windGustGrade = 3
                                    }
                                    weatherData.windGust.roundToInt() < 29 -> {
                                        nowForecastData.windGustGrade = 4
                                    }
                                    weatherData.windGust.roundToInt() < 33 -> {
                                        nowForecastData.windGustGrade = 5
                                    }
                                    else -> {
                                        nowForecastData.windGustGrade = 6
                                    }
                                }
                                hasWindGust = true
                                nowForecastData.windGust = weatherUnitUtil.convertWeatherUnit(
                                    context,
                                    1, weatherData.windGust
                                ).toInt()
                            }
                        }
                    }
                    2 -> {
                        // curHumidity above -1 marks a valid reading. Humidity is not passed
                        // through unit conversion, and humidityChange is used as the yesterday
                        // difference directly.
                        if (weatherData.curHumidity > -1) {
                            nowForecastData.iconResId = weatherUnitUtil.getHumidityDrawableId(
                                context, weatherData.curHumidity, true, false
                            )
                            nowForecastData.value = weatherData.curHumidity
                            nowForecastData.yesterdayValue = weatherData.humidityChange
                        }
                    }
                }
                forecastGraphList.add(nowForecastData)

                // The Calendar is moved to timeZoneId when one is given, so nowHour and nowMinute
                // are the location's clock; with an empty ID they are the device's.
                val timeZone = Calendar.getInstance()
                if (!TextUtils.isEmpty(timeZoneId)) {
                    timeZone.timeZone = TimeZone.getTimeZone(timeZoneId)
                }
                val nowHour = timeZone.get(Calendar.HOUR_OF_DAY)
                val nowMinute = timeZone.get(Calendar.MINUTE)
                // displayDateFormat renders the locale's best month-day pattern in the location's
                // zone for the day labels. todayDateFormat, fixed to yyyyMMdd, is used only to
                // compare whole days.
                val datePattern =
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                val displayDateFormat =
                    weatherUnitUtil.getTimeZoneDateFormat(datePattern, timeZoneId)
                val todayDateFormat =
                    weatherUnitUtil.getTimeZoneDateFormat("yyyyMMdd", timeZoneId)
                // Today's date string in the location's zone. Parsing it back below yields that
                // zone's midnight, matching how each item's fcstDate is parsed.
                val nowDate = todayDateFormat.format(System.currentTimeMillis())

                // The header is set here only when scrollX is 0 or equals the container width. A
                // rebuild at any other scroll position leaves the header that the scroll listener
                // chose.
                if (isOtherTimeZone) {
                    todayDateText = displayDateFormat.format(timeZone.time)
                    if (binding.hsvShortForecastContainer.scrollX == 0 || binding.hsvShortForecastContainer.scrollX == binding.hsvShortForecastContainer.width) {
                        binding.tvShortForecastDate.text = todayDateText
                    }
                } else {
                    // The same-zone header uses the today string plus, for Korean, the device's
                    // short weekday in parentheses. This matches the scroll listener's format, so
                    // its text comparison works.
                    var dateText = ""
                    if (Locale.KOREAN.language.equals(Locale.getDefault().language, true)) {
                        dateText = "(${Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())})"
                    }
                    if (binding.hsvShortForecastContainer.scrollX == 0 || binding.hsvShortForecastContainer.scrollX == binding.hsvShortForecastContainer.width) {
                        binding.tvShortForecastDate.text = "${context.getString(R.string.weatherlib_today)}${dateText}"
                    }
                }

                // Each iteration is wrapped in a try, so a malformed date, time or sun string
                // drops only that hour.
                for (i in forecastList.indices) {
                    val item = forecastList[i]
                    val newForecastGraphData = ShortForecastGraphData()
                    try {
                        val todayDate = todayDateFormat.parse(nowDate)
                        val itemDate = todayDateFormat.parse(item.fcstDate)
                        var dateDiff = -1L
                        if (todayDate != null && itemDate != null) {
                            // Whole days between the item's date and today, both at midnight of
                            // the same zone: an item one day later gives 86,400,000 / 86,400,000 =
                            // 1. If either parse returns null, dateDiff stays -1 and the item is
                            // skipped.
                            dateDiff = (itemDate.time - todayDate.time) / (1000 * 60 * 60 * 24)
                        }
                        // fcstTime must start with a two-digit hour: 0900 gives 9. Shorter strings
                        // throw and skip the item.
                        val itemTime = item.fcstTime.substring(0, 2).toInt()
                        val timeUnitText = weatherUnitUtil.getHoursModeSetting(
                            context,
                            itemTime, 0, false
                        )
                        val sunrise: String?
                        val sunset: String?
                        val sunriseTime: Int
                        val sunsetTime: Int
                        // Keeps future hours only: later days, or today with an hour after the
                        // current one. With nowHour 14, today's 1400 item is skipped because the
                        // now entry covers it, and 1500 is kept.
                        if (dateDiff > 0 || (dateDiff == 0L && nowHour < itemTime)) {
                            // Picks the sun times for the item's day. Days 0 to 2 read their
                            // sunrise and sunset strings, whose first two characters are the hour,
                            // and fall back to hours 5 and 18 when either string is blank. Day 3
                            // and later use those defaults with no strings, so no sun markers are
                            // added for them.
                            when (dateDiff) {
                                0L -> {
                                    sunrise = weatherData.sunrise
                                    sunset = weatherData.sunset
                                    if (sunrise.isNullOrBlank() || sunset.isNullOrBlank()) {
                                        sunsetTime = 18
                                        sunriseTime = 5
                                    } else {
                                        sunriseTime = sunrise.substring(0, 2).toInt()
                                        sunsetTime = sunset.substring(0, 2).toInt()
                                    }
                                }
                                1L -> {
                                    sunrise = weatherData.sunriseTomorrow
                                    sunset = weatherData.sunsetTomorrow
                                    if (sunrise.isNullOrBlank() || sunset.isNullOrBlank()) {
                                        sunsetTime = 18
                                        sunriseTime = 5
                                    } else {
                                        sunriseTime = sunrise.substring(0, 2).toInt()
                                        sunsetTime = sunset.substring(0, 2).toInt()
                                    }
                                    // The first hour of tomorrow marks a day boundary in the entry
                                    // and records tomorrowDateText for the header. The date string
                                    // is attached to the entry only for other zones.
                                    if (itemTime == 0) {
                                        newForecastGraphData.dateType = 1
                                        tomorrowDateText = displayDateFormat.format(itemDate)
                                        if (isOtherTimeZone) {
                                            newForecastGraphData.dateStr = tomorrowDateText
                                        }
                                    }
                                }
                                2L -> {
                                    sunrise = weatherData.sunriseDayAfterTomorrow
                                    sunset = weatherData.sunsetDayAfterTomorrow
                                    if (sunrise.isNullOrBlank() || sunset.isNullOrBlank()) {
                                        sunsetTime = 18
                                        sunriseTime = 5
                                    } else {
                                        sunriseTime = sunrise.substring(0, 2).toInt()
                                        sunsetTime = sunset.substring(0, 2).toInt()
                                    }
                                    if (itemTime == 0) {
                                        // Days 2 and 3 also attach their date string for
                                        // non-Korean locales, because the Korean same-zone labels
                                        // come from string resources instead.
                                        newForecastGraphData.dateType = 2
                                        dayAfterTomorrowDateText = displayDateFormat.format(itemDate)
                                        if (isOtherTimeZone || !CommonUtil.isKoreanLocale()) {
                                            newForecastGraphData.dateStr = dayAfterTomorrowDateText
                                        }
                                    }
                                }
                                3L -> {
                                    if (itemTime == 0) {
                                        newForecastGraphData.dateType = 3
                                        threeDaysDateText = displayDateFormat.format(itemDate)
                                        if (isOtherTimeZone || !CommonUtil.isKoreanLocale()) {
                                            newForecastGraphData.dateStr = threeDaysDateText
                                        }
                                    }
                                    sunrise = null
                                    sunset = null
                                    sunsetTime = 18
                                    sunriseTime = 5
                                }
                                else -> {
                                    sunrise = null
                                    sunset = null
                                    sunsetTime = 18
                                    sunriseTime = 5
                                }
                            }
                            var value = 0
                            // Items whose cate is ultraShortTerm keep that type; every other item,
                            // including one with a null or empty cate, becomes shortTerm.
                            if (!TextUtils.isEmpty(item.cate) && item.cate == "ultraShortTerm") {
                                newForecastGraphData.type = "ultraShortTerm"
                            } else {
                                newForecastGraphData.type = "shortTerm"
                            }

                            when (index) {
                                0 -> {
                                    try {
                                        // An hour counts as day when it is after the sunrise hour
                                        // and at most the sunset hour. With the defaults 5 and 18,
                                        // hours 6 to 18 get day icons, while 5 and 19 get night
                                        // icons. An icon failure leaves the entry without an icon
                                        // but still processes it.
                                        newForecastGraphData.iconResId = getSkyImageRes(
                                            !(itemTime > sunriseTime && itemTime <= sunsetTime), item.weatherIcon
                                        )
                                    } catch (e: Exception) {
                                        LogUtil.printStackTrace(e)
                                    }
                                    newForecastGraphData.unit = context.getString(R.string.weatherlib_temperature_unit_text)
                                    // Temperatures at or below -100 become the -100 sentinel,
                                    // which drops the hour further down.
                                    value = if (item.curTemp <= -100.0f) {
                                        -100
                                    } else {
                                        weatherUnitUtil.convertWeatherUnit(
                                            context,
                                            0,
                                            item.curTemp
                                        ).toInt()
                                    }
                                }
                                1 -> {
                                    newForecastGraphData.iconResId =
                                        weatherUnitUtil.getWindDrawableId(
                                            context, item.vec, true, false
                                        )
                                    newForecastGraphData.unit =
                                        weatherUnitUtil.getWeatherUnit(
                                            context, 1
                                        )
                                    // A negative speed becomes the sentinel. Hourly grades use the
                                    // same rounded raw speed bounds as the now entry, written as
                                    // ranges: 8.5 rounds to 9, which is in 9..13 and gives grade
                                    // 2.
                                    value = if (item.windSpeed < 0.0f) {
                                        -100
                                    } else {
                                        when (item.windSpeed.roundToInt()) {
                                            in 0..3 -> {
                                                newForecastGraphData.windGrade = 0
                                            }
                                            in 4..8 -> {
                                                newForecastGraphData.windGrade = 1
                                            }
                                            in 9..13 -> {
                                                newForecastGraphData.windGrade = 2
                                            }
                                            else -> {
                                                newForecastGraphData.windGrade = 3
                                            }
                                        }

                                        weatherUnitUtil.convertWeatherUnit(
                                            context,
                                            1,
                                            item.windSpeed
                                        ).toInt()
                                    }
                                    // Same gust bounds as the now entry; a gust at or below -100
                                    // leaves the entry's gust fields as constructed.
                                    if (item.windGust > -100) {
                                        when {
                                            item.windGust.roundToInt() < 14 -> {
                                                newForecastGraphData.windGustGrade = 0
                                            }
                                            item.windGust.roundToInt() < 18 -> {
                                                newForecastGraphData.windGustGrade = 1
                                            }
                                            item.windGust.roundToInt() < 21 -> {
                                                newForecastGraphData.windGustGrade = 2
                                            }
                                            item.windGust.roundToInt() < 25 -> {
                                                newForecastGraphData.windGustGrade = 3
                                            }
                                            item.windGust.roundToInt() < 29 -> {
                                                newForecastGraphData.windGustGrade = 4
                                            }
                                            item.windGust.roundToInt() < 33 -> {
                                                newForecastGraphData.windGustGrade = 5
                                            }
                                            else -> {
                                                newForecastGraphData.windGustGrade = 6
                                            }
                                        }
                                        newForecastGraphData.windGust = weatherUnitUtil.convertWeatherUnit(
                                            context,
                                            1, item.windGust
                                        ).toInt()
                                    }
                                }
                                2 -> {
                                    newForecastGraphData.iconResId = weatherUnitUtil.getHumidityDrawableId(
                                        context, item.humidity, true, false
                                    )
                                    // Humidity is rounded up, so 54.2 becomes 55; any negative
                                    // result becomes the sentinel.
                                    value = Math.ceil(item.humidity.toDouble())
                                        .toInt()
                                    if (value < 0) {
                                        value = -100
                                    }
                                }
                            }

                            // Only hours with a usable value get a time label, sun markers and an
                            // entry; the sentinel check skips the rest.
                            if (value > -100) {
                                newForecastGraphData.value = value
                                newForecastGraphData.time = timeUnitText

                                try {
                                    // 일출/일몰 시각 (시, 분)
                                    var sunHour = 0
                                    var sunMinute = 0
                                    // A sunrise marker goes before the first hour after sunrise.
                                    // For later items the test is previous raw item hour <=
                                    // sunrise hour < this hour; for example, previous 05, this 06,
                                    // sunrise 0547. The previous hour comes from forecastList, so
                                    // a skipped item still counts. For the first item the current
                                    // minute must also be before the sunrise minute: at 05:30 the
                                    // marker appears, at 05:50 it does not.
                                    val needSunrise: Boolean =
                                        if (!TextUtils.isEmpty(sunrise)) {
                                            sunHour = sunrise!!.substring(0, 2).toInt()
                                            sunMinute = sunrise.substring(2, 4).toInt()

                                            if (i == 0) {
                                                nowHour <= sunriseTime && sunriseTime < itemTime && nowMinute < sunMinute
                                            } else {
                                                val prevForecastHour = forecastList[i - 1].fcstTime.substring(0, 2).toInt()
                                                prevForecastHour <= sunriseTime && sunriseTime < itemTime
                                            }
                                        } else {
                                            false
                                        }

                                    if (needSunrise) {
                                        // The marker copies the hour's value and shows the exact
                                        // sun time through getHoursModeSetting with its last
                                        // argument true, whereas regular hours pass false.
                                        val sunRiseForecastGraphData = ShortForecastGraphData()
                                        sunRiseForecastGraphData.type = "sunRise"
                                        sunRiseForecastGraphData.time = weatherUnitUtil.getHoursModeSetting(
                                            context,
                                            sunHour, sunMinute, true
                                        )
                                        sunRiseForecastGraphData.iconResId = if (useWhiteIcons) com.lantatix.fineadscreensdk.R.drawable.weatherlib_sunrise_white else com.lantatix.fineadscreensdk.R.drawable.weatherlib_sunrise
                                        sunRiseForecastGraphData.value = value
                                        forecastGraphList.add(sunRiseForecastGraphData)
                                    }

                                    // Sunset uses the same rule with the sunset hour and minute.
                                    // sunHour and sunMinute are overwritten here, so the sunrise
                                    // marker must be built before this point.
                                    val needSunset: Boolean = if (!TextUtils.isEmpty(sunset)) {
                                        sunHour = sunset!!.substring(0, 2).toInt()
                                        sunMinute = sunset.substring(2, 4).toInt()
                                        if (i == 0) {
                                            nowHour <= sunsetTime && sunsetTime < itemTime && nowMinute < sunMinute
                                        } else {
                                            val prevForecastHour = forecastList[i - 1].fcstTime.substring(0, 2).toInt()
                                            prevForecastHour <= sunsetTime && sunsetTime < itemTime
                                        }
                                    } else {
                                        false
                                    }
                                    if (needSunset) {
                                        val sunsetForecastGraphData = ShortForecastGraphData()
                                        sunsetForecastGraphData.type = "sunSet"
                                        sunsetForecastGraphData.time =  weatherUnitUtil.getHoursModeSetting(context, sunHour, sunMinute, true)
                                        sunsetForecastGraphData.iconResId = if (useWhiteIcons) com.lantatix.fineadscreensdk.R.drawable.weatherlib_sunset_white else com.lantatix.fineadscreensdk.R.drawable.weatherlib_sunset
                                        sunsetForecastGraphData.value = value
                                        forecastGraphList.add(sunsetForecastGraphData)
                                    }
                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }

                                // Yesterday comparisons are value minus yesterday's reading.
                                // Yesterday's reading is converted the same way as value for
                                // temperature and wind, and used raw for humidity. Example: value
                                // 20 and a yesterday curTemp of 17 in a unit needing no conversion
                                // give yesterdayValue 3.
                                val yesterdayForecastObject = item.yesterday
                                when (index) {
                                    0 -> {
                                        if (yesterdayForecastObject != null) {
                                            hasValue = true
                                            val yesterdayTemp: Int = JsonHelper.getInstance().getAsInt(yesterdayForecastObject, "curTemp")
                                            newForecastGraphData.yesterdayValue = value - weatherUnitUtil.convertWeatherUnit(
                                                context,
                                                0,
                                                yesterdayTemp.toFloat()
                                            ).toInt()
                                        }
                                        // Negative precipitation leaves precipitationData as
                                        // constructed and zero sets empty text. Positive amounts
                                        // get formatted text and bump the counter that later sets
                                        // hasPrecipitation.
                                        newForecastGraphData.precipitationProbability = item.precipitationProbability
                                        if (item.precipitation >= 0) {
                                            if (item.precipitation > 0) {
                                                hasPrecipitationData++
                                                newForecastGraphData.precipitationData = weatherUnitUtil.convertWeatherUnitText(
                                                    context,
                                                    2, item.precipitation
                                                )
                                            } else {
                                                newForecastGraphData.precipitationData = ""
                                            }
                                        }
                                    }
                                    1 -> {
                                        if (yesterdayForecastObject != null) {
                                            hasValue = true
                                            val yesterdayWindSpeed: Float = JsonHelper.getInstance().getAsFloat(yesterdayForecastObject, "windSpeed")
                                            newForecastGraphData.yesterdayValue = value - weatherUnitUtil.convertWeatherUnit(
                                                context,
                                                1, yesterdayWindSpeed
                                            ).toInt()
                                        }
                                    }
                                    2 -> {
                                        if (yesterdayForecastObject != null) {
                                            hasValue = true
                                            newForecastGraphData.yesterdayValue = value - JsonHelper.getInstance().getAsInt(yesterdayForecastObject, "humidity")
                                        }
                                    }
                                }
                                // The hour's own entry follows any sun markers added for it.
                                forecastGraphList.add(newForecastGraphData)
                            }
                        }
                    } catch (e2: Exception) {
                        LogUtil.printStackTrace(e2)
                    }
                }

                var hasPrecipitation = false
                // Precipitation display applies only to the weather tab.
                if (index == 0 && hasPrecipitationData > 0) {
                    hasPrecipitation = true
                }

                try {
                    // Hands the whole list to the graph, then attaches the overscroll effect to
                    // the container. Failures here are logged, and the layout step and popups
                    // below still run.
                    binding.viewShortForecastGraph.setForecastData(
                        forecastGraphList,
                        index, hasPrecipitation, hasValue
                    )
                    // 좌우로 scroll 되는 뷰에는 super bounce effect 를 적용시킨다.
                    OverScrollUtil.setUpOverScroll(binding.hsvShortForecastContainer)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    // In LTR, once the graph has laid out, the header's start margin is set to the
                    // yesterday label width, the same width the scroll listener adds to l. The
                    // listener removes itself on its first call. The header is made visible and
                    // bold in a posted step after the new layout params are applied. In RTL this
                    // block is skipped and the header's visibility is not changed here.
                    if (!weatherUnitUtil.isRtl()) {
                        binding.viewShortForecastGraph.viewTreeObserver.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.viewShortForecastGraph.viewTreeObserver.removeOnGlobalLayoutListener(
                                        this
                                    )
                                    val layoutParams =
                                        binding.tvShortForecastDate.layoutParams as ConstraintLayout.LayoutParams
                                    layoutParams.marginStart =
                                        binding.viewShortForecastGraph.getYesterdayTextWidth()
                                    binding.tvShortForecastDate.layoutParams = layoutParams
                                    binding.tvShortForecastDate.post {
                                        binding.tvShortForecastDate.visibility = View.VISIBLE
                                        binding.tvShortForecastDate.setTypeface(typeface, Typeface.BOLD);
                                    }
                                }
                            })
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
                // Both popups are checked after each rebuild, but their preference flags limit
                // each to a single showing.
                showYesterdayForecastPopup(hasValue, hasPrecipitation)
                if (hasWindGust) {
                    showWindGustPopup()
                } else {
                    // Tabs without a valid gust hide the gust popup, even if it was showing.
                    binding.popupWindGust.root.visibility = GONE
                }
            } else {
                binding.root.visibility = View.GONE
            }
        } else {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Wraps getSkyImageResInt with the fixed arguments false, true and -1 plus this view's
     * useWhiteIcons, so callers vary only the night flag and the state code.
     */
    private fun getSkyImageRes(isNight: Boolean, stateCode: Int): Int {
        return weatherUnitUtil.getSkyImageResInt(
            context,
            false,
            true,
            isNight,
            stateCode,
            -1,
            useWhiteIcons
        )
    }

    /**
     * Shows the gust hint at most once: the windGustPopupShow flag defaults to true and is cleared
     * as soon as the popup is shown, before any tap. If firstInstallTime equals lastUpdateTime,
     * the app has not been updated since install. That case shows the new-user text, and tapping
     * anywhere opens the wind dialog. Otherwise the update text shows a link that opens the
     * dialog, and tapping the popup itself only hides it. Any exception, including a package
     * lookup failure, is logged.
     */
    private fun showWindGustPopup() {
        try {
            if (preferences.getBoolean("windGustPopupShow", true)) {
                preferences.edit().putBoolean("windGustPopupShow", false).apply()
                val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                val popupViewBinding = binding.popupWindGust
                popupViewBinding.root.visibility = View.VISIBLE
                if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    popupViewBinding.tvWindGustPopup.setText(R.string.weatherlib_detail_wind_gust_popup_new)
                    popupViewBinding.root.setOnClickListener { view ->
                        WindInfoDialog(
                            context,
                            1
                        ).show()
                        popupViewBinding.root.visibility = View.GONE
                        WeatherEventLogger(context).writeLog("돌풍안내팝업_클릭")
                    }
                } else {
                    popupViewBinding.tvWindGustPopup.setText(R.string.weatherlib_detail_wind_gust_popup_update)
                    popupViewBinding.tvUpdateUserMore.visibility = View.VISIBLE
                    popupViewBinding.tvUpdateUserMore.setOnClickListener { view ->
                        WindInfoDialog(
                            context,
                            1
                        ).show()
                        popupViewBinding.root.visibility = View.GONE
                        WeatherEventLogger(context).writeLog("돌풍안내팝업_클릭")
                    }
                    popupViewBinding.root.setOnClickListener {
                        popupViewBinding.root.visibility = View.GONE
                    }
                }
                // A separate log event is written once per showing, for both text variants.
                WeatherEventLogger(context).writeLog("돌풍안내팝업_노출")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Shows the yesterday hint only when some hour had yesterday data, the caller allows it and
     * the yesterdayPopupShow flag is still true. The flag is cleared on showing and again on tap.
     * When the caller disallows the popup or it was already shown, the popup is hidden. Without
     * yesterday data the method returns before touching the popup, leaving its visibility as it
     * was.
     */
    private fun showYesterdayForecastPopup(hasYesterday: Boolean, hasPrecipitation: Boolean) {
        if (!hasYesterday) return
        try {
            yesterdayPopupShown = preferences.getBoolean("yesterdayPopupShow", true)
            if (yesterdayPopupShown && showYesterdayPopup) {
                preferences.edit().putBoolean("yesterdayPopupShow", false).apply()
                val yesterdayPopupBinding = binding.popupShortForecast
                yesterdayPopupBinding.root.visibility = VISIBLE
                // With a precipitation row, the popup's bottom margin grows by 32dp. Since the
                // flag allows a single showing, the margin is added only once.
                if (hasPrecipitation) {
                    val layoutParams =
                        yesterdayPopupBinding.root.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin =
                        layoutParams.bottomMargin + weatherUnitUtil.convertDpToPx(
                            context,
                            32f
                        )
                    yesterdayPopupBinding.root.layoutParams = layoutParams
                }
                yesterdayPopupBinding.root.setOnClickListener {
                    yesterdayPopupBinding.root.visibility =
                        GONE
                    preferences.edit().putBoolean("yesterdayPopupShow", false)
                        .apply()
                }
                // RTL swaps in the mirrored background and flips the arrow image horizontally.
                if (weatherUnitUtil.isRtl()) {
                    yesterdayPopupBinding.tvShortForecastPopup.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.weatherlib_short_forecast_popup_rtl_bg
                        )
                    yesterdayPopupBinding.ivShortForecastPopup.rotationY = 180.0f
                }
            } else {
                binding.popupShortForecast.root.visibility = GONE
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * TypeToken subclass that captures ArrayList<ShortForecastData> at runtime, which a plain
     * class literal cannot do because of generic erasure.
     */
    internal class ShortForecastListType : TypeToken<ArrayList<ShortForecastData>>()
}
