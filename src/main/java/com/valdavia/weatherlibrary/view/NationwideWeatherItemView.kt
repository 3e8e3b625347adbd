/*
 * Shows one area in a nationwide weather view: its name, a temperature with a unit suffix and a
 * sky icon, inflated from a view binding into a frame layout. Callers fill it through the setters,
 * can shrink it with setMiniSize, and play the show or hide animation on the whole item.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.NationwideWeatherItemViewBinding
import com.valdavia.weatherlibrary.util.WeatherUtil

class NationwideWeatherItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TypefaceFrameLayout(context, attrs, defStyleAttr) {
    var binding : NationwideWeatherItemViewBinding

    init {
        // The binding is inflated without a parent, and any existing children are removed so the
        // inflated root becomes the only child.
        binding = NationwideWeatherItemViewBinding.inflate(LayoutInflater.from(context))
        removeAllViews()
        addView(binding.root)
    }

    /**
     * Shrinks the item: a 36dp square icon, the text container moved down 33dp, and 10sp area and
     * temperature text. The casts require both views to sit directly in FrameLayouts.
     */
    fun setMiniSize() {
        val util = WeatherUtil.getInstance()
        (binding.ivWeatherIcon.layoutParams as FrameLayout.LayoutParams).apply {
            width = util.convertDpToPx(context, 36f)
            height = util.convertDpToPx(context, 36f)
        }
        (findViewById<LinearLayout>(R.id.ll_text_container)!!.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = util.convertDpToPx(context, 33f)
        }

        binding.tvAreaName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        binding.tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    fun setName(name : String) {
        // An empty name is ignored, so the previous area name stays on screen.
        if(name.isNotEmpty()) {
            binding.tvAreaName.text = name
        }
    }
    
    fun setTemperature(temperatureSky : Int) {
        // A value of 23 shows as "23" followed by the temperature unit string, with no space
        // between them.
        binding.tvTemperature.text = "${temperatureSky}${context.getString(R.string.weatherlib_temperature_unit_text)}"
    }

    fun setWeatherIcon(code : Int) {
        val iconResId = weatherUtil.getSkyImageResInt(context, false, true, false, code, -1, false)
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
    }

    fun showAnimation() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.weather_nationwide_show_anim))
    }

    fun hideAnimation() {
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.weather_nationwide_hide_anim))
    }
}
