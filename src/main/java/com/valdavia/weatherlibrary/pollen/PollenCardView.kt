/*
 * A card showing today's and tomorrow's pollen icon, grade, grade colour and description from a
 * PollenResponse. setPollenData stores the place key and the detail page URL that the more button
 * passes to PollenDetailActivity. Until setPollenData has run, clicks on the button do nothing. If
 * filling the views throws, the card hides itself.
 */
package com.valdavia.weatherlibrary.pollen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.PollenCardBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.view.WeatherCommonCardView

class PollenCardView(context: Context, attrs: AttributeSet?) : WeatherCommonCardView(context,
    attrs) {
    private lateinit var mPlaceKey: String
    private var pageUrl: String? = null
    /**
     * Inflated without a parent, then attached to this card in init with addView.
     */
    val binding = PollenCardBinding.inflate(LayoutInflater.from(context))

    init {
        binding.cvMoreBtn.setOnClickListener {
            if (::mPlaceKey.isInitialized) {
                PollenDetailActivity.startActivity(context, mPlaceKey, pageUrl)
                WeatherEventLogger(context).writeLog("POLLEN_ACTIVITY_START")
            }
        }

        addView(binding.root)
    }

    fun setPollenData(pollenResponse: PollenResponse, isTransparent: Boolean, placeKey: String) {
        this.mPlaceKey = placeKey

        try {
            // A missing entry leaves that day's views untouched; for example, a single daily entry
            // fills only today.
            pollenResponse.dailies.getOrNull(0)?.run {
                binding.layoutToday.ivIcon.setImageDrawable(weatherUtil.getPollenIcon(context,
                    grade,
                    isTransparent))
                binding.layoutToday.tvDate.setText(R.string.weatherlib_today)
                binding.layoutToday.tvGrade.text = gradeName
                binding.layoutToday.tvGrade.setTextColor(
                    weatherUtil.getPollenGradeColor(context,
                        grade,
                        isTransparent))
                binding.layoutToday.tvDesc.text = desc
            }

            pollenResponse.dailies.getOrNull(1)?.run {
                binding.layoutTomorrow.ivIcon.setImageDrawable(weatherUtil.getPollenIcon(context,
                    grade,
                    isTransparent))
                binding.layoutTomorrow.tvDate.setText(R.string.weatherlib_tomorrow)
                binding.layoutTomorrow.tvGrade.text = gradeName
                binding.layoutTomorrow.tvGrade.setTextColor(
                    weatherUtil.getPollenGradeColor(context,
                        grade,
                        isTransparent))
                binding.layoutTomorrow.tvDesc.text = desc
            }

            // Read only after both days are drawn, so an exception earlier in the block keeps the
            // previous URL.
            pageUrl = pollenResponse.map.pageUrl
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            // Hides the whole card, even if some views were already filled before the failure.
            visibility = GONE
        }
    }
}
