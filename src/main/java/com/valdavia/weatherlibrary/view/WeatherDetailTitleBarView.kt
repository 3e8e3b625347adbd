/*
 * Shows a title bar with an address spinner and, only when the given time zone differs from the
 * device's default, a clock for that zone. setTitle must run before refreshTime, because it
 * creates the binding that refreshTime writes to and stores the zone refreshTime reads.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lantatix.fineadscreensdk.databinding.TitleBarBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.util.Calendar
import java.util.TimeZone

class WeatherDetailTitleBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val mWeatherUtil = WeatherUtil.getInstance()

    lateinit var binding : TitleBarBinding
    private var timeZoneId: String? = null

    /**
     * Does nothing while no zone is stored, so the clock text is only set after setTitle has kept
     * a zone.
     */
    fun refreshTime() {
        if (!timeZoneId.isNullOrEmpty()) {

            val timeCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
            val hour = timeCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = timeCalendar.get(Calendar.MINUTE)

            binding.tvTitleClock.text = WeatherUtil.getInstance().getHoursModeSystem(context, hour, minute)
        }

    }

    /**
     * Each call inflates a fresh binding and replaces every child view, so repeated calls do not
     * stack title bars.
     */
    fun setTitle(addrList: MutableList<String>, mTimeZoneId: String?, pos:Int) {
        binding = TitleBarBinding.inflate(LayoutInflater.from(context))

        this.timeZoneId = mTimeZoneId
        val spinnerParams = binding.spinnerAddress.layoutParams as LinearLayout.LayoutParams
        try {
            val c = Calendar.getInstance()

            // An empty or null zone falls back to the device zone id, so later refreshTime calls
            // still have a zone to read.
            if (this.timeZoneId.isNullOrEmpty()) {
                this.timeZoneId = c.timeZone.id
                spinnerParams.topMargin = mWeatherUtil.convertDpToPx(context, 17f)
            } else if (this.timeZoneId ==  c.timeZone.id) {
                spinnerParams.topMargin = mWeatherUtil.convertDpToPx(context, 17f)
            } else {
                // 시간 노출
                binding.llTitleClockContainer.visibility = VISIBLE
                refreshTime()
                // The spinner's top margin drops from 17dp to 11dp when the clock is shown, which
                // makes room for it.
                spinnerParams.topMargin = mWeatherUtil.convertDpToPx(context, 11f)
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        binding.spinnerAddress.layoutParams = spinnerParams
        binding.spinnerAddress.init(addrList)

        removeAllViews()

        GraphicsUtil.setTypepace(binding.root)
        addView(binding.root)
    }

}
