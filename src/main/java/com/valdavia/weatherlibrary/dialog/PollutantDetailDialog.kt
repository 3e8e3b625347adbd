/*
 * Shows one pollutant's name, a description and a bar chart of its hourly index, plus a coloured
 * label for the hour picked on the chart. The constructor does all the setup. It chooses the name
 * texts by locale and `pollutantId`, then reads hourly forecasts from the host
 * `AirQualityDetailActivity` into `hourlyValues`. It then fills the chart, whose selection
 * callback updates `selectedIndex` and redraws the label through `refreshPollutantLevel`.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.PollutantBinding
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.AirQualityDetailActivity
import com.valdavia.weatherlibrary.data.AqiBarEntry
import kotlin.math.floor

/**
 * `context` must be an `AirQualityDetailActivity`, because the cast further down throws
 * ClassCastException for any other context. Any `pollutantId` outside the six handled ids leaves
 * the name and description texts empty.
 */
class PollutantDetailDialog(context: Context, pollutantId : String) : WeatherProgressDialog(context) {

    var binding : PollutantBinding
    /**
     * Holds one entry per hourly forecast, in forecast order; chart indexes refer to positions in
     * this list.
     */
    private val hourlyValues = arrayListOf<AqiBarEntry>()
    /**
     * Starts at 0, so the label first shows the first hour; the chart listener changes it
     * afterwards.
     */
    private var selectedIndex = 0

    init {
        binding = PollutantBinding.inflate(layoutInflater)
        setDialogContentView(binding.root)
        loadTopAD()

        // In the Korean locale, the full resource name goes straight into the main name view.
        // Other locales show a short name and put the full name in parentheses below it.
        when (CommonUtil.isKoreanLocale()) {
            true -> {
                binding.tvPollutantName.text = when (pollutantId) {
                    "CO" -> context.getString(R.string.weatherlib_aqi_pollutants_carbon_monoxide_full)
                    "O3" -> context.getString(R.string.weatherlib_aqi_pollutants_ozone_full)
                    "NO2" -> context.getString(R.string.weatherlib_aqi_pollutants_nitrogen_dioxide_full)
                    "SO2" -> context.getString(R.string.weatherlib_aqi_pollutants_sulfur_dioxide_full)
                    "PM10" -> context.getString(R.string.weatherlib_aqi_pollutants_pm10_full)
                    "PM2_5" -> context.getString(R.string.weatherlib_aqi_pollutants_pm2_5_full)
                    else -> ""
                }
                // The full name is already in the main view, so the secondary line is hidden.
                binding.tvPollutantFullName.visibility = View.GONE
            }

            false -> {
                val fullName = when (pollutantId) {
                    "CO" -> {
                        binding.tvPollutantName.text = context.getString(R.string.weatherlib_aqi_pollutants_carbon_monoxide)
                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_carbon_monoxide_full) + ")"
                    }

                    "O3" -> {
                        val str = context.getString(R.string.weatherlib_aqi_pollutants_ozone)
                        val spanString = SpannableString(str)
                        // Shrinks to 70% the single character at index 1 of the resource string,
                        // since the end index 2 is exclusive. setSpan throws if the string is
                        // shorter than two characters.
                        spanString.setSpan(RelativeSizeSpan(0.7f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvPollutantName.text = spanString

                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_ozone_full) + ")"
                    }

                    "NO2" -> {
                        val str = context.getString(R.string.weatherlib_aqi_pollutants_nitrogen_dioxide)
                        val spanString = SpannableString(str)
                        // The range 2..3 shrinks exactly one character, the third.
                        spanString.setSpan(RelativeSizeSpan(0.7f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvPollutantName.text = spanString

                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_nitrogen_dioxide_full) + ")"
                    }

                    "SO2" -> {
                        val str = context.getString(R.string.weatherlib_aqi_pollutants_sulfur_dioxide)
                        val spanString = SpannableString(str)
                        spanString.setSpan(RelativeSizeSpan(0.7f), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvPollutantName.text = spanString

                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_sulfur_dioxide_full) + ")"
                    }

                    "PM10" -> {
                        val str = context.getString(R.string.weatherlib_aqi_pollutants_pm10)
                        val spanString = SpannableString(str)
                        // The range 2..4 shrinks two characters, the third and fourth.
                        spanString.setSpan(RelativeSizeSpan(0.7f), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvPollutantName.text = spanString

                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_pm10_full) + ")"
                    }

                    "PM2_5" -> {
                        val str = context.getString(R.string.weatherlib_aqi_pollutants_pm2_5)
                        val spanString = SpannableString(str)
                        // The range 2..5 shrinks three characters, starting at the third.
                        spanString.setSpan(RelativeSizeSpan(0.7f), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvPollutantName.text = spanString

                        "(" + context.getString(R.string.weatherlib_aqi_pollutants_pm2_5_full) + ")"
                    }

                    else -> {
                        // An unknown id hides both name views and sets the full name to an empty
                        // string.
                        binding.tvPollutantName.visibility = View.GONE
                        binding.tvPollutantFullName.visibility = View.GONE
                        ""
                    }
                }

                binding.tvPollutantFullName.text = fullName
            }
        }

        binding.tvPollutantLevelDesc.text = when (pollutantId) {
            "CO" -> context.getString(R.string.weatherlib_aqi_pollutant_co)
            "O3" -> context.getString(R.string.weatherlib_aqi_pollutant_o3)
            "NO2" -> context.getString(R.string.weatherlib_aqi_pollutant_no2)
            "SO2" -> context.getString(R.string.weatherlib_aqi_pollutant_so2)
            "PM10" -> context.getString(R.string.weatherlib_aqi_pollutant_pm10)
            "PM2_5" -> context.getString(R.string.weatherlib_aqi_pollutant_pm2_5)
            else -> ""
        }

        val activity: AirQualityDetailActivity = context as AirQualityDetailActivity
        val data = activity.mAirQualityData
        if (data != null) {
            // Each hourly forecast becomes one bar entry. If the pollutant is missing from that
            // hour's list, the entry keeps the defaults 0.0, 0 and "".
            data.data.hourly.forEach {
                try {
                    val date = it.fcstDate
                    val time = it.fcstTime
                    var value = 0.0
                    var id = 0
                    var name = ""

                    for (grade in it.pollutants) {
                        if (grade.pollutantId == pollutantId) {
                            value = grade.plumeLabsIndex
                            id = grade.plumeLabsGrade.id
                            name = grade.plumeLabsGrade.name
                            break
                        }
                    }

                    hourlyValues.add(AqiBarEntry(date, time, value, id, name))

                } catch (exc: Exception) {
                    LogUtil.printStackTrace(exc)
                }
            }

            binding.bcPollutantValue.refreshBarChart(hourlyValues)
            // The index is stored before the refresh, because `refreshPollutantLevel` reads the
            // entry through `selectedIndex`.
            binding.bcPollutantValue.setOnChartSelectedListener { index: Int ->
                this@PollutantDetailDialog.selectedIndex = index
                refreshPollutantLevel()
            }
        }
        // The guard avoids an IndexOutOfBounds on `hourlyValues[0]` when there is no data or every
        // hour failed.
        if (hourlyValues.isNotEmpty()) refreshPollutantLevel()
    }

    /**
     * Colours the label by grade id and prints the grade name with the index floored to an
     * integer. For example, name "Moderate" with index 42.7 gives "Moderate (42)".
     */
    private fun refreshPollutantLevel() {
        val level = hourlyValues[selectedIndex].id
        binding.tvPollutantLevel.setTextColor(mWeatherUtil.getAqiColor(context, level))
        val levelName = hourlyValues[selectedIndex].name
        val levelValue = floor(hourlyValues[selectedIndex].overallPlumeLabsIndex).toInt()
        val levelText = "$levelName ($levelValue)"
        binding.tvPollutantLevel.text = levelText
    }
}
