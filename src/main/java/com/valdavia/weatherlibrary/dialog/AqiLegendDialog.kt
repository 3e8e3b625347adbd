/*
 * Builds a dialog that lists six air-quality levels, from excellent to dangerous, and does all of
 * its work in the constructor. The constructor inflates the layout, hands its root view to the
 * parent dialog and calls loadTopAD. It then fills each level's text view with that level's name
 * string and its range string, joined by one space.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.AirQualityDialogBinding

class AqiLegendDialog(context: Context):WeatherProgressDialog(context) {
    lateinit var binding: AirQualityDialogBinding
    init {
        binding = AirQualityDialogBinding.inflate(layoutInflater)
        setDialogContentView(binding.getRoot())
        loadTopAD()

        // The range text is appended exactly as the resource holds it, so any brackets or units in
        // a row come from the range string, not from this code.
        var str: String = context.getString(R.string.weatherlib_aqi_level_excellent) + " " + context.getString(R.string.weatherlib_aqi_level_excellent_range)
        binding.tvAqiLevelExcellent.setText(str)

        str = context.getString(R.string.weatherlib_aqi_level_fair) + " " + context.getString(R.string.weatherlib_aqi_level_fair_range)
        binding.tvAqiLevelFair.setText(str)

        str = context.getString(R.string.weatherlib_aqi_level_poor) + " " + context.getString(R.string.weatherlib_aqi_level_poor_range)
        binding.tvAqiLevelPoor.setText(str)

        str = context.getString(R.string.weatherlib_aqi_level_unhealthy) + " " + context.getString(R.string.weatherlib_aqi_level_unhealthy_range)
        binding.tvAqiLevelUnhealthy.setText(str)

        str = context.getString(R.string.weatherlib_aqi_level_very_unhealthy) + " " + context.getString(R.string.weatherlib_aqi_level_very_unhealthy_range)
        binding.tvAqiLevelVeryUnhealthy.setText(str)

        str = context.getString(R.string.weatherlib_aqi_level_dangerous) + " " + context.getString(R.string.weatherlib_aqi_level_dangerous_range)
        binding.tvAqiLevelDangerous.setText(str)
    }
}
