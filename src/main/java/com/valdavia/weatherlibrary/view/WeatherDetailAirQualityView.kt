/*
 * Inflates its own air-quality layout in init and fills it from an AirQuality in setAQIData. The
 * gauge, the numeric value and the grade name all take the colour that weatherUtil picks for the
 * grade id. The grade description goes into the info text.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lantatix.fineadscreensdk.databinding.WeatherlibDetailAirQualityBinding
import com.valdavia.weatherlibrary.data.AirQuality
import kotlin.math.floor

internal class WeatherDetailAirQualityView constructor(context: Context, attrs: AttributeSet?) : WeatherCommonCardView(context, attrs) {

    var binding: WeatherlibDetailAirQualityBinding
    init {
        binding = WeatherlibDetailAirQualityBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    fun setAQIData(data: AirQuality) {
        val aqi = data.overallPlumeLabsIndex
        val gradeId = data.overallPlumeLabsGrade.id
        val aqiColor = weatherUtil.getAqiColor(context, gradeId)
        // The gauge shows at most 250
        binding.seekbarAqi.progress = if(aqi > 250) 250f else aqi.toFloat()
        // Disabled so the gauge does not respond to touch.
        binding.seekbarAqi.isEnabled = false
        binding.seekbarAqi.setCircleProgressColor(aqiColor)
        binding.seekbarAqi.pointerColor = aqiColor

        binding.tvAqiValue.setTextColor(aqiColor)
        // The text is floored, not capped like the gauge: an index of 312.7 gives progress 250 but
        // shows "312".
        binding.tvAqiValue.text = floor(aqi).toInt().toString()
        binding.tvAqiGrade.setTextColor(aqiColor)

        val text = data.overallPlumeLabsGrade.name
        val info = data.overallPlumeLabsGrade.desc
        binding.tvAqiGrade.text = text
        binding.tvAqiInfo.text = info
    }
}
