package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.databinding.WeatherListRowCalendarBinding
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.data.PastWeatherResponse
import com.valdavia.weatherlibrary.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The past weather card of the weather screen: a month calendar of the place's past days (icon,
 * highest and lowest temperature, precipitation), from POST weather/local/past. The arrows move
 * to the previous or next month the server lists; getPastWeatherData without a month asks for
 * the server's default (the current) month. The card hides itself when the request fails.
 */
class PastWeatherView(context: Context, attrs: AttributeSet? = null) : WeatherCommonCardView(context, attrs) {

    private val container = LinearLayout(context)
    private val tvMonth = TextView(context)
    private val tvPrev = TextView(context)
    private val tvNext = TextView(context)
    private val calendar = LinearLayout(context)
    private val isDarkMode = AppDatabase.getDatabase(context).isDarkTheme

    private var latitude = 0.0
    private var longitude = 0.0
    var pastWeather: PastWeatherResponse.PastWeatherData? = null
        private set

    init {
        visibility = View.GONE
        val pad = weatherUtil.convertDpToPx(context, 16f)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(pad, pad, pad, pad)

        val title = TextView(context)
        title.setText(R.string.weatherlib_past_weather_title)
        title.setTextColor(colorUtil.getModeColor("weatherlib_box_title_text"))
        title.textSize = 16f
        container.addView(title)

        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER
        for (tv in arrayOf(tvPrev, tvMonth, tvNext)) {
            tv.setTextColor(colorUtil.getModeColor("weatherlib_box_title_text"))
            tv.textSize = 15f
            tv.setPadding(pad, pad / 2, pad, pad / 2)
            header.addView(tv)
        }
        tvPrev.text = "<"
        tvNext.text = ">"
        tvPrev.setOnClickListener { moveMonth(-1) }
        tvNext.setOnClickListener { moveMonth(1) }
        container.addView(header)

        calendar.orientation = LinearLayout.VERTICAL
        container.addView(calendar)
        addView(container)
    }

    fun getPastWeatherData(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
        requestPastWeather(null, null)
    }

    fun requestPastWeather(year: Int?, month: Int?) {
        val params = JsonObject().apply {
            addProperty("appKey", ConfigManager.getInstance(context).appKey)
            addProperty("lat", latitude)
            addProperty("lng", longitude)
            addProperty("langCode", Locale.getDefault().language)
            addProperty("countryCode", Locale.getDefault().country)
            addProperty("temperatureUnitType", if (weatherUtil.isFahrenheit(context)) "F" else "C")
            addProperty("os", "AOS")
            if (year != null && month != null) {
                addProperty("year", year)
                addProperty("month", month)
            }
        }
        try {
            ApiClient.getInstance().service.getPastWeather(params).enqueue(object : Callback<PastWeatherResponse> {
                override fun onResponse(call: Call<PastWeatherResponse>, response: Response<PastWeatherResponse>) {
                    val body = response.body()
                    // a failed answer or one without a calendar hides the card
                    if (!response.isSuccessful || body == null || body.resultCode != "0000" || body.data?.pastWeatherCalList.isNullOrEmpty()) {
                        visibility = View.GONE
                        return
                    }
                    setPastWeather(body.data)
                }

                override fun onFailure(call: Call<PastWeatherResponse>, t: Throwable) {
                    LogUtil.printStackTrace(t)
                    visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            visibility = View.GONE
        }
    }

    /** The months the server offers, as year * 100 + month, oldest first. */
    private fun monthKeys(data: PastWeatherResponse.PastWeatherData): List<Int> {
        val keys = ArrayList<Int>()
        val years = data.pastYearList ?: emptyList()
        val months = data.pastMonthList ?: emptyList()
        if (years.size == months.size) {
            for (i in years.indices) keys.add(years[i] * 100 + months[i])
        } else {
            for (m in months) keys.add(data.selectedYear * 100 + m)
        }
        return keys.distinct().sorted()
    }

    private fun moveMonth(step: Int) {
        val data = pastWeather ?: return
        val keys = monthKeys(data)
        val index = keys.indexOf(data.selectedYear * 100 + data.selectedMonth) + step
        if (index < 0 || index >= keys.size) return
        requestPastWeather(keys[index] / 100, keys[index] % 100)
    }

    fun setPastWeather(data: PastWeatherResponse.PastWeatherData) {
        pastWeather = data
        tvMonth.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_past_weather_month), data.selectedYear, data.selectedMonth)
        val keys = monthKeys(data)
        val current = keys.indexOf(data.selectedYear * 100 + data.selectedMonth)
        tvPrev.visibility = if (current > 0) View.VISIBLE else View.INVISIBLE
        tvNext.visibility = if (current >= 0 && current < keys.size - 1) View.VISIBLE else View.INVISIBLE

        calendar.removeAllViews()
        val inflater = LayoutInflater.from(context)
        var week: LinearLayout? = null
        for ((index, day) in data.pastWeatherCalList.withIndex()) {
            if (index % 7 == 0) {
                week = LinearLayout(context)
                week.orientation = LinearLayout.HORIZONTAL
                calendar.addView(week)
            }
            val row = WeatherListRowCalendarBinding.inflate(inflater, week, false)
            row.tvDay.text = day.date.toString()
            row.tvDay.alpha = if (day.thisMonth) 1f else 0.4f
            val detail = day.pastWeather
            if (detail != null && day.thisMonth) {
                row.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context,
                    weatherUtil.getSkyImageResInt(context, false, false, false, detail.weatherIcon, -1, isDarkMode)))
                row.tvMaxTemperature.text = "${detail.maxTemperature.roundToInt()}°"
                row.tvMinTemperature.text = "${detail.minTemperature.roundToInt()}°"
                row.tvPrecipitation.text = if (detail.precipitation > 0f) String.format(Locale.getDefault(), "%.1f", detail.precipitation) else ""
            } else {
                row.ivWeatherIcon.setImageDrawable(null)
                row.tvMaxTemperature.text = ""
                row.tvMinTemperature.text = ""
                row.tvPrecipitation.text = ""
            }
            row.root.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            week!!.addView(row.root)
        }
        visibility = View.VISIBLE
    }
}
