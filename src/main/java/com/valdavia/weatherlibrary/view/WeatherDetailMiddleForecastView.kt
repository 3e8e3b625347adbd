/*
 * Builds a card that lists multi-day forecasts, one row per day, from the midTermForecasts JSON
 * inside a WeatherDetailData. init reads the base time and the forecasts array, and calls
 * buildDateInfo and then createItemView for each day, adding each row to the container. As each
 * row is built, its date and temperature containers are collected into two parallel lists. A
 * one-shot layout listener later gives every date column the width of the widest date column, and
 * does the same for the temperature columns. timeZoneId and isReversed are set in init before any
 * row is built, and both helpers read them.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.MiddleForecastItemBinding
import com.lantatix.fineadscreensdk.databinding.WeatherMiddleForecastBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.DailyForecast
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * Card view whose content is built by init rather than at construction, so it shows nothing until
 * init succeeds with non-empty forecast JSON.
 */
class WeatherDetailMiddleForecastView(context: Context, attrs: AttributeSet?) :
    WeatherCommonCardView(context, attrs) {
    /**
     * Assigned only inside init when the forecast JSON is non-empty; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WeatherMiddleForecastBinding
    /**
     * A null or empty value is treated by buildDateInfo as the device's own time zone.
     */
    private var timeZoneId: String? = null
    /**
     * Swaps which temperature view gets the min and max values, and suppresses the day/night label
     * texts on the first row.
     */
    private var isReversed = false

    private val themeColorManager = ThemeColorManager.getInstance(context)

    /**
     * Parallel lists indexed by row: entry i of each comes from the same item view, which the
     * width-matching pass relies on.
     */
    private val dateContainers = ArrayList<LinearLayout>()
    private val tempContainers = ArrayList<LinearLayout>()

    @SuppressLint("SimpleDateFormat")
    fun init(weatherData: WeatherDetailData, timeZoneId: String?, isReversed: Boolean) {
        val middleTermForecasts = weatherData.midTermForecasts
        if (middleTermForecasts != null && !JsonHelper.getInstance()
                .isJsonEmpty(middleTermForecasts)
        ) {
            // Inflated without a parent, so it is attached only by the addView near the end of
            // init.
            binding = WeatherMiddleForecastBinding.inflate(LayoutInflater.from(context))
            this.timeZoneId = timeZoneId
            this.isReversed = isReversed

            // Expected in yyyyMMddHHmm form, as parsed below; a parse failure only leaves the
            // base-time label unset.
            val baseTime = JsonHelper.getInstance().getAsString(middleTermForecasts, "baseTime")
            try {

                val baseTimeDateFormat = weatherUtil.getTimeZoneDateFormat(
                    "yyyyMMddHHmm", null
                )
                val date: Date? = baseTimeDateFormat.parse(baseTime)

                // The skeleton is localized to the device locale, so the date order and separators
                // can differ from the skeleton's "yyyy.MM.dd".
                val pattern = if (DateFormat.is24HourFormat(context)) {
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy.MM.dd HH:mm")
                } else {
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy.MM.dd a h:mm")
                }
                val dateFormat = weatherUtil.getTimeZoneDateFormat(pattern, null)

                if (date != null) {
                    binding.tvMiddleForecastBaseTime.text = dateFormat.format(date)
                }

            } catch (e: ParseException) {
                LogUtil.printStackTrace(e)
            }

            val forecastsArray: JsonArray? =
                JsonHelper.getInstance().getAsJsonArray(middleTermForecasts, "forecasts")
            if (forecastsArray != null && forecastsArray.size() > 0) {

                // The TypeToken subclass keeps the generic element type, which Gson needs to build
                // DailyForecast objects instead of generic maps.
                val forecasts: ArrayList<DailyForecast>? =
                    Gson().fromJson(
                        forecastsArray,
                        object : TypeToken<ArrayList<DailyForecast>>() {}.type
                    )
                if (forecasts != null) {

                    // A row whose fcstDate does not parse is skipped entirely, but the index still
                    // counts it, so the labels and the min/max override stay tied to index 0 even
                    // when that row is dropped.
                    for (index in forecasts.indices) {
                        val forecast = forecasts[index]

                        val dateFormat = weatherUtil.getTimeZoneDateFormat(
                            "yyyyMMdd", null
                        )

                        try {

                            val fcstDate: Date = dateFormat.parse(forecast.fcstDate)
                            val forecastDate = buildDateInfo(fcstDate)

                            // Only the first row shows the day/night column labels.
                            val isInfoShow = index == 0
                            if (index == 0) {

                                // Values at or below -100 count as absent, so the first day keeps
                                // its own forecast value then; otherwise e.g. a minTemp of 3.6
                                // becomes 4.0f.
                                if (weatherData.minTemp > -100) {
                                    forecast.minTemperature = weatherData.minTemp.roundToInt().toFloat()
                                }

                                if (weatherData.maxTemp > -100) {
                                    forecast.maxTemperature = weatherData.maxTemp.roundToInt().toFloat()
                                }

                            }
                            val itemView = createItemView(forecastDate, forecast, isInfoShow)
                            binding.llMiddleForecastContainer.addView(itemView)

                        } catch (e: ParseException) {
                            LogUtil.printStackTrace(e)
                        }

                    }
                    // Give every date and temperature column the width of the widest one
                    binding.llMiddleForecastContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        // Runs after the rows have been measured, so each container's width is
                        // known; e.g. date widths 40, 52 and 47 all become 52.
                        override fun onGlobalLayout() {

                            // Removed first so the listener runs once; changing layoutParams below
                            // triggers another layout pass, which would otherwise call it again.
                            binding.llMiddleForecastContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            var maxDateWidth = 0
                            var maxTempWidth = 0

                            for ((index, view) in dateContainers.withIndex()) {
                                try {

                                    // If createItemView threw between its two adds, tempContainers
                                    // is shorter than dateContainers; the catch then logs the
                                    // index error and goes on to the next row.
                                    maxDateWidth = maxDateWidth.coerceAtLeast(view.width)
                                    maxTempWidth =
                                        maxTempWidth.coerceAtLeast(tempContainers[index].width)


                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }

                            }

                            for ((index, view) in dateContainers.withIndex()) {
                                try {

                                    // The cast assumes each container sits directly in a
                                    // ConstraintLayout in the item layout; any other parent makes
                                    // it throw, and the catch logs it.
                                    var param = view.layoutParams as ConstraintLayout.LayoutParams
                                    param.width = maxDateWidth
                                    view.layoutParams = param

                                    val tempView = tempContainers[index]
                                    param = tempView.layoutParams as ConstraintLayout.LayoutParams
                                    param.width = maxTempWidth
                                    tempView.layoutParams = param

                                } catch (e: Exception) {
                                    LogUtil.printStackTrace(e)
                                }


                            }

                        }
                    })

                }

                GraphicsUtil.setTypepace(binding.root)
                // Clearing first keeps a repeated init from stacking a second card under the old
                // one.
                removeAllViews()
                this.addView(binding.root)


            }
        }
    }

    /**
     * Decides how a forecast day is labelled: either a single today/tomorrow word, or month,
     * zero-padded day and a locale-formatted month/day string together. The day-of-week name is
     * set in every case.
     */
    private fun buildDateInfo(
        date: Date
    ): ForecastDate {
        var month: String? = null
        var day: String? = null
        var dayOfWeek: String? = null
        var todayOrTomorrow: String? = null
        var monthAndDayDate: String? = null

        val defaultCalendar = Calendar.getInstance()
        // Null or empty timeZoneId counts as the same zone; otherwise the default zone id is
        // compared ignoring case.
        var isSameTimeZone = TextUtils.isEmpty(timeZoneId)
        if (!isSameTimeZone) {
            isSameTimeZone = defaultCalendar.timeZone.id.equals(timeZoneId, ignoreCase = true)
        }

        // Cloned before the time is set, so targetCalendar keeps the default zone and locale while
        // defaultCalendar still holds "now".
        val targetCalendar = defaultCalendar.clone() as Calendar
        targetCalendar.time = date

        val baseTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
        val baseTimeDateFormat = weatherUtil.getTimeZoneDateFormat(
            baseTimePattern, null
        )
        // Only the day-of-month fields of the two calendars are compared.
        if (targetCalendar[Calendar.DATE] == defaultCalendar[Calendar.DATE]) { // 오늘인 경우
            // 프랑스어, 다른지역 날짜포맷으로 표기
            if (!isSameTimeZone || Locale.FRENCH.language == Locale.getDefault().language || "mn" == Locale.getDefault().language || "vi" == Locale.getDefault().language || "ru" == Locale.getDefault().language) {
                monthAndDayDate = baseTimeDateFormat.format(targetCalendar.time)
                // Calendar.MONTH is zero-based, so January (0) gives "1".
                month = (targetCalendar[Calendar.MONTH] + 1).toString()
                // Pads to two digits, e.g. 5 becomes "05", so the fallback text in createItemView
                // reads like "1.05".
                day = String.format(Locale.getDefault(), "%02d", targetCalendar[Calendar.DATE])
            } else todayOrTomorrow = context.getString(R.string.weatherlib_today)
        } else {
            // Moves defaultCalendar forward one day so it can be compared with the target for
            // "tomorrow"; targetCalendar is a separate clone and is not affected.
            defaultCalendar.add(Calendar.DATE, 1)
            // 한국어 AND 같은지역 날짜 AND 내일
            if (isSameTimeZone && Locale.KOREAN.language.equals(
                    Locale.getDefault().language,
                    ignoreCase = true
                ) && targetCalendar[Calendar.DATE] == defaultCalendar[Calendar.DATE]
            ) todayOrTomorrow = context.getString(R.string.weatherlib_tomorrow) else {
                monthAndDayDate = baseTimeDateFormat.format(targetCalendar.time)
                month = (targetCalendar[Calendar.MONTH] + 1).toString()
                day = String.format(Locale.getDefault(), "%02d", targetCalendar[Calendar.DATE])
            }
        }
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY).
        when (targetCalendar[Calendar.DAY_OF_WEEK]) {
            1 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_sun)
            2 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_mon)
            3 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_tue)
            4 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_wed)
            5 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_thu)
            6 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_fri)
            7 -> dayOfWeek = context.getString(R.string.weatherlib_day_of_week_sat)
        }

        return ForecastDate(month, day, dayOfWeek, todayOrTomorrow, monthAndDayDate)
    }

    /**
     * Inflates one forecast row and fills in its labels, date, icons, precipitation and
     * temperatures. It records the row's date and temperature containers for the width-matching
     * pass. Any exception leaves the row partly filled, but the row is still returned and added.
     */
    private fun createItemView(
        data: ForecastDate, item: DailyForecast, isInfoShow: Boolean
    ): View {
        val itemView = MiddleForecastItemBinding.inflate(LayoutInflater.from(context))
        try {

            // When reversed, the labels are shown with whatever text the layout defines.
            if (isInfoShow) {
                itemView.tvMiddleForecastAmText.visibility = VISIBLE
                if (!isReversed)
                    itemView.tvMiddleForecastAmText.text =
                        context.getString(R.string.weatherlib_detail_time_day_text)

                itemView.tvMiddleForecastPmText.visibility = VISIBLE
                if (!isReversed)
                    itemView.tvMiddleForecastPmText.text =
                        context.getString(R.string.weatherlib_detail_time_night_text)
            }
            // Weekend colouring is chosen by comparing the name against the localized Sunday and
            // Saturday strings, so it follows the same resources buildDateInfo used.
            if (!TextUtils.isEmpty(data.dayOfWeek)) {
                itemView.tvMiddleForecastDayofweek.text = data.dayOfWeek
                if (context.getString(R.string.weatherlib_day_of_week_sun) == data.dayOfWeek) {
                    itemView.tvMiddleForecastDayofweek.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_sun_text")
                    )
                    itemView.tvMiddleForecastDate.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_sun_day_text")
                    )
                } else if (context.getString(R.string.weatherlib_day_of_week_sat) == data.dayOfWeek) {
                    itemView.tvMiddleForecastDayofweek.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_sat_text")
                    )
                    itemView.tvMiddleForecastDate.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_sat_day_text")
                    )
                }
            }
            // Priority is today/tomorrow word, then the formatted month/day, then a plain
            // month.day string.
            if (!data.todayOrTomorrow.isNullOrEmpty()) { //오늘/내일
                itemView.tvMiddleForecastDate.text = data.todayOrTomorrow
            } else if (!data.monthAndDayDate.isNullOrEmpty()) { //출력할 날짜형식이 지정되어 있을 때
                itemView.tvMiddleForecastDate.text = data.monthAndDayDate
            } else { //날짜 직접 계산해서 표기
                if (!data.month.isNullOrEmpty() && !data.day.isNullOrEmpty()) {

                    val dateInfo = "${data.month}.${data.day}"

                    itemView.tvMiddleForecastDate.text = dateInfo
                }
            }

            // Added before the temperature container; see the catch in the layout listener for
            // what happens if code between the two adds throws.
            dateContainers.add(itemView.llDateContainer)

            val amIcon = item.weatherIconAm
            val pmIcon = item.weatherIconPm
            // Dark-mode state is read from the app database for every row.
            val isDarkMode = AppDatabase.getDatabase(context).isDarkTheme

            itemView.ivMiddleForecastAm.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    weatherUtil.getSkyImageResInt(
                        context,
                        false,
                        true,
                        false,
                        amIcon,
                        -1,
                        isDarkMode
                    )
                )
            )

            // Both branches currently request the same resource; a null drawable leaves the PM
            // icon at its layout default.
            val pmDrawable: Drawable?
            if (isReversed) {
                pmDrawable = ContextCompat.getDrawable(
                    context,

                    weatherUtil.getSkyImageResInt(
                        context,
                        false,
                        true,
                        false,
                        pmIcon,
                        -1,
                        isDarkMode
                    )
                )


            } else {
                pmDrawable = ContextCompat.getDrawable(
                    context,
                    weatherUtil.getSkyImageResInt(
                        context,
                        false,
                        true,
                        false,
                        pmIcon,
                        -1,
                        isDarkMode
                    )
                )
            }
            pmDrawable?.let {

                itemView.ivMiddleForecastPm.setImageDrawable(
                    pmDrawable

                )
            }

            // Each percentage is shown when it is at least 60 (59 stays hidden) or when the
            // period's icon code is one of the listed values.
            val amPrecipitationProbability = item.precipitationProbabilityAm
            val pmPrecipitationProbability = item.precipitationProbabilityPm
            if (amPrecipitationProbability >= 60 || amIcon == 8 || amIcon == 13 || amIcon == 9 || amIcon == 14 || amIcon == 10 || amIcon == 15 || amIcon == 5 || amIcon == 24 || amIcon == 6 || amIcon == 25 || amIcon == 7 || amIcon == 26 || amIcon == 17 || amIcon == 22) {
                itemView.tvMiddleForecastAmPrecipitationProbability.visibility = VISIBLE
                itemView.tvMiddleForecastAmPrecipitationProbability.text = String.format(
                    Locale.getDefault(), context.getString(
                        R.string.weatherlib_percent_unit_text
                    ), amPrecipitationProbability
                )
            }
            if (pmPrecipitationProbability >= 60 || pmIcon == 8 || pmIcon == 13 || pmIcon == 9 || pmIcon == 14 || pmIcon == 10 || pmIcon == 15 || pmIcon == 5 || pmIcon == 24 || pmIcon == 6 || pmIcon == 25 || pmIcon == 7 || pmIcon == 26 || pmIcon == 17 || pmIcon == 22) {
                itemView.tvMiddleForecastPmPrecipitationProbability.visibility = VISIBLE
                itemView.tvMiddleForecastPmPrecipitationProbability.text = String.format(
                    Locale.getDefault(), context.getString(
                        R.string.weatherlib_percent_unit_text
                    ), pmPrecipitationProbability
                )
            }

            // Temperatures at or below -100 show the null-text placeholder instead of a number.
            val minTemperature = item.minTemperature
            val maxTemperature = item.maxTemperature
            // When not reversed, the min value goes into the view bound as tvMiddleForecastMaxTemp
            // and the max into tvMiddleForecastMinTemp, so the two slots swap places with
            // isReversed.
            if (minTemperature <= -100f) {
                (if (isReversed) itemView.tvMiddleForecastMinTemp else itemView.tvMiddleForecastMaxTemp).text =
                    context.getString(R.string.weatherlib_null_text)
            } else {
                // Unit code 0 is passed together with the temperature; the colour below differs
                // between the min and max values.
                val minTemperatureText  = weatherUtil.convertWeatherUnitText(context, 0, minTemperature)
                if (isReversed) {
                    itemView.tvMiddleForecastMinTemp.text = minTemperatureText
                    itemView.tvMiddleForecastMinTemp.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_day_text")
                    )

                } else {
                    itemView.tvMiddleForecastMaxTemp.text = minTemperatureText
                    itemView.tvMiddleForecastMaxTemp.setTextColor(
                        themeColorManager.getModeColor("weatherlib_week_day_text")
                    )
                }
            }
            if (maxTemperature <= -100f) {
                (if (isReversed) itemView.tvMiddleForecastMaxTemp else itemView.tvMiddleForecastMinTemp).text =
                    context.getString(R.string.weatherlib_null_text)
            } else {
                val maxTemperatureText  = weatherUtil.convertWeatherUnitText(context, 0, maxTemperature)
                if (isReversed) {
                    itemView.tvMiddleForecastMaxTemp.text = maxTemperatureText
                    itemView.tvMiddleForecastMaxTemp.setTextColor(
                        themeColorManager.getModeColor("weatherlib_box_title_text")
                    )

                } else {
                    itemView.tvMiddleForecastMinTemp.text = maxTemperatureText
                    itemView.tvMiddleForecastMinTemp.setTextColor(
                        themeColorManager.getModeColor("weatherlib_box_title_text")
                    )
                }
            }

            // Added last, so any exception earlier in the row leaves this list shorter than
            // dateContainers.
            tempContainers.add(itemView.llTempContainer)

        } catch (e: Exception) {
            // Failures are only logged, and the partly filled row is still returned.
            LogUtil.printStackTrace(e)
        }

        return itemView.root
    }

    /**
     * Carries buildDateInfo's result: either todayOrTomorrow is set, or month, day and
     * monthAndDayDate are all set, and dayOfWeek is set in both cases.
     */
    class ForecastDate(
        val month: String?,
        val day: String?,
        val dayOfWeek: String?,
        val todayOrTomorrow: String?,
        val monthAndDayDate: String?
    )
}
