/*
 * Turns the plain text of a radio button into a two-line label: at construction it checks the text
 * against known unit and notification setting titles, builds a matching span with a 17sp title and
 * an optional 13sp description, and sets that span back as the button text. Both colors come from
 * the dark theme flag stored in AppDatabase, read again each time a label is built. The helper
 * from WeatherUtil supplies the sp and dp to pixel conversions and the right-to-left check.
 * onMeasure reuses the same two text sizes, so changing a span size here also means changing the
 * height there.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil

class CustomRadioButton(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {
    private val weatherHelper = WeatherUtil.getInstance()

    init {
        // The first matching title wins, so the order of these checks matters when one title
        // string contains another; text that matches none leaves title null.
        val title = text.let {
            when {
                it.contains(context.getString(R.string.weatherlib_unit_setting_title_metric)) -> buildMetricTitle()
                it.contains(context.getString(R.string.weatherlib_unit_setting_title_yard_pound)) -> buildYardPoundTitle()
                it.contains(context.getString(R.string.weatherlib_unit_setting_title_custom)) -> buildCustomTitle()
                it.contains(context.getString(R.string.weatherlib_notify_setting_everyday)) -> buildEverydayTitle()
                it.contains(context.getString(R.string.weatherlib_notify_setting_specific_weather)) -> buildSpecificWeatherTitle()
                else -> null
            }
        }
        // In right-to-left layouts the label is pushed to the right edge, whether or not a title
        // was built.
        if (weatherHelper.isRtl()) {
            gravity = Gravity.RIGHT
        }
        // A null title leaves the text from the layout untouched, so unknown buttons keep their
        // plain label.
        title?.let {
            setText(it, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Returns null for an empty title; otherwise the title always comes first and the description
     * follows on a new line only when it is not null or blank.
     */
    fun buildTitleWithDescription(title: String, description: String?): SpannableStringBuilder? {
        if (TextUtils.isEmpty(title)) {
            return null
        }
        val context = context
        // Dark theme picks the dark pair of title and sub-text colors; any other value of the flag
        // picks the light pair.
        val (titleColor, descColor) = if (AppDatabase.getDatabase(context).isDarkTheme()) {
            ContextCompat.getColor(context, R.color.fassdk_setting_list_text_dark) to
                    ContextCompat.getColor(context, R.color.fassdk_setting_list_sub_text_dark)
        } else {
            ContextCompat.getColor(context, R.color.fassdk_setting_list_text) to
                    ContextCompat.getColor(context, R.color.fassdk_setting_list_sub_text)
        }

        return SpannableStringBuilder().apply {
            val titleSpannable = SpannableString(title).apply {
                // Each span covers the whole title, and EXCLUSIVE_EXCLUSIVE stops it spreading to
                // the newline and description appended after it.
                setSpan(ForegroundColorSpan(titleColor), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    AbsoluteSizeSpan(weatherHelper.convertSpToPx(context, 17f)),
                    0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            append(titleSpannable)

            if (!description.isNullOrBlank()) {
                append("\n")
                val descSpannable = SpannableString(description).apply {
                    setSpan(ForegroundColorSpan(descColor), 0, description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(
                        AbsoluteSizeSpan(weatherHelper.convertSpToPx(context, 13f)),
                        0,
                        description.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                append(descSpannable)
            }
        }
    }

    fun buildMetricTitle(): SpannableStringBuilder? {
        val title = context.getString(R.string.weatherlib_unit_setting_title_metric)
        // The description resource is a format string that takes the title, so the first line
        // reads as the description with the title filled in.
        val mainDescription = context.getString(R.string.weatherlib_unit_setting_title_metric_desc).format(title)
        // Non-hectopascal is checked before km, so with isHectopascal false and isMetricUnitKm
        // true the result is still metric3, not metric2.
        val subDescription = when {
            !weatherHelper.isHectopascal(context) -> context.getString(R.string.weatherlib_unit_setting_subtitle_metric3)
            weatherHelper.isMetricUnitKm(context) -> context.getString(R.string.weatherlib_unit_setting_subtitle_metric2)
            else -> context.getString(R.string.weatherlib_unit_setting_subtitle_metric)
        }
        return buildTitleWithDescription(mainDescription, subDescription)
    }

    fun buildYardPoundTitle(): SpannableStringBuilder? {
        val title = context.getString(R.string.weatherlib_unit_setting_title_yard_pound)
        val mainDescription = context.getString(R.string.weatherlib_unit_setting_title_yard_pound_desc).format(title)
        // Hectopascal selects the first yard-pound subtitle; every other case gets the second.
        val subDescription = when {
            weatherHelper.isHectopascal(context) -> context.getString(R.string.weatherlib_unit_setting_subtitle_yard_pound)
            else -> context.getString(R.string.weatherlib_unit_setting_subtitle_yard_pound2)
        }
        return buildTitleWithDescription(mainDescription, subDescription)
    }

    /**
     * The custom and everyday labels pass no description, so they render as one title line.
     */
    fun buildCustomTitle(): SpannableStringBuilder? {
        return buildTitleWithDescription(context.getString(R.string.weatherlib_unit_setting_title_custom), null)
    }

    fun buildEverydayTitle(): SpannableStringBuilder? {
        return buildTitleWithDescription(context.getString(R.string.weatherlib_notify_setting_everyday), null)
    }

    fun buildSpecificWeatherTitle(): SpannableStringBuilder? {
        val specificWeatherTitle = context.getString(R.string.weatherlib_notify_setting_specific_weather)
        val specificWeatherDescription = context.getString(R.string.weatherlib_notify_setting_specific_weather_des)
        return buildTitleWithDescription(specificWeatherTitle, specificWeatherDescription)
    }

    /**
     * The height handed on is built from the span sizes: one 17sp line plus a 7dp gap plus one
     * 13sp line, in place of the height spec the parent passed in.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val titleHeight = weatherHelper.convertSpToPx(context, 17f) + weatherHelper.convertDpToPx(context, 7f)
        val descriptionHeight = weatherHelper.convertSpToPx(context, 13f)
        val totalHeight = titleHeight + descriptionHeight
        super.onMeasure(widthMeasureSpec, totalHeight)
    }
}
