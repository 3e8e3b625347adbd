package com.valdavia.weatherlibrary.view

import android.content.Context
import com.lantatix.fineadscreensdk.R

/**
 * am,pm
 */
class AmPmAdapter(val context: Context) : ValuePickerAdapter() {
    /**
     * get max text value length
     */
    override fun getTextWithMaximumLength(): String {
        // Sizing uses only the AM label.
        return context.getString(R.string.weatherlib_detail_time_am_text)
    }

    /**
     * get picker view value
     *
     * @param position value position
     */
    override fun getValue(position: Int): String {
        // Position 0 is AM and 1 is PM, matching Calendar.AM_PM. Any other position yields an
        // empty string.
        return when (position) {
            0 -> context.getString(R.string.weatherlib_detail_time_am_text)
            1 -> context.getString(R.string.weatherlib_detail_time_pm_text)
            else -> ""
        }
    }

    /**
     * get position of value.
     *
     * @param vale picker view value
     */
    override fun getPosition(vale: String): Int {
        // Unrecognized text falls back to position 0 (AM).
        return when (vale) {
            context.getString(R.string.weatherlib_detail_time_am_text) -> {
                0
            }
            context.getString(R.string.weatherlib_detail_time_pm_text) -> {
                1
            }
            else -> 0
        }
    }
}
