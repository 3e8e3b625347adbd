/*
 * Shows PM10 and PM2.5 dust readings as two grade graphs, with two tabs that switch the grading
 * scale, and a forecast row for the next two days. init must run first: it stores the readings,
 * inflates a fresh binding, hides the section of any negative reading and posts a click on the
 * selected tab. That click runs the listener installed by firstTabClick or secondTabClick, which
 * builds or rescales the graphs through setDustGraphView and may replay their animation.
 * bindDustForecast reads forecast entries "1" and "2" and turns each grade into an icon and label
 * through applyGradeIndicator.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.DustDetailBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every init inflates a new binding, so the tab and guide listeners must be installed after each
 * init; listeners set on an earlier binding no longer appear on screen.
 */
class WeatherDetailFineDustView(
    context: Context, attrs: AttributeSet?
) : WeatherCommonCardView(context, attrs) {
    /**
     * Reading this before the first init throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DustDetailBinding
    /**
     * init resets this to false; while it is true, each tab click replays both graph animations.
     */
    var mIsAnimShow = false
    private var typeface2: Typeface? = null
    /**
     * A negative reading means no value: init hides that title and container, and setDustGraphView
     * skips that graph.
     */
    private var pm10Value = 0
    private var pm25Value = 0

    /**
     * Each stays null while its value is negative.
     */
    private var pm10GraphView: DustGradeGraphView? = null
    private var pm25GraphView: DustGradeGraphView? = null

    // The PM10 graph if present, otherwise the PM2.5 graph
    val graphView: DustGradeGraphView?
        get() = pm10GraphView ?: pm25GraphView

    /**
     * Each graph gets five thresholds and a maximum, chosen by tab: for PM10 the second tab uses
     * 15,30,50,100,101 with 170, and the first uses 15,30,80,150,151 with 240. The first call
     * after init creates the graph with the stored reading; later calls only pass the new range
     * and maximum to changeValue.
     */
    private fun setDustGraphView(isSecondTab: Boolean) {
        if (pm10Value >= 0) {
            var customRange: IntArray
            val maxValue10: Int
            if (isSecondTab) {
                customRange = intArrayOf(15, 30, 50, 100, 101)
                maxValue10 = 170
            } else {
                customRange = intArrayOf(15, 30, 80, 150, 151)
                maxValue10 = 240
            }
            if (pm10GraphView == null) {
                pm10GraphView = DustGradeGraphView(context, 5, pm10Value, customRange,maxValue10)
                pm10GraphView!!.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Clearing first keeps exactly one graph in the container.
                binding.flGraphViewContainer1.removeAllViews()
                binding.flGraphViewContainer1.addView(pm10GraphView)
            } else {
                // The existing graph keeps the reading it was built with; only its scale changes
                // on a tab switch.
                pm10GraphView!!.changeValue(customRange, maxValue10)
            }
        }
        // Same steps for PM2.5, with thresholds 7,15,25,50,51 and maximum 90 on the second tab, or
        // 7,15,35,75,76 and 135 on the first.
        if (pm25Value >= 0) {
            var customRange: IntArray
            val maxValue25: Int
            if (isSecondTab) {
                customRange = intArrayOf(7, 15, 25, 50, 51)
                maxValue25 = 90
            } else {
                customRange = intArrayOf(7, 15, 35, 75, 76)
                maxValue25 = 135
            }
            if (pm25GraphView == null) {
                pm25GraphView = DustGradeGraphView(context, 5, pm25Value, customRange,maxValue25)
                pm25GraphView!!.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.flGraphViewContainer2.removeAllViews()
                binding.flGraphViewContainer2.addView(pm25GraphView)
            } else {
                pm25GraphView!!.changeValue(customRange, maxValue25)
            }
        }
    }
    /**
     * The handler styles tab 1 as selected, calls the caller's listener, then rescales the graphs,
     * so the listener runs before the graphs exist on the first click after init.
     */
    fun firstTabClick(listener: View.OnClickListener?) {
        with(binding) {
            clDustTab1.setOnClickListener { v: View? ->
                tvDustTab1.isSelected = true
                tvDustTab1.setTypeface(typeface2, Typeface.BOLD)
                divDustTab1.visibility = VISIBLE
                tvDustTab2.isSelected = false
                tvDustTab2.setTypeface(typeface2, Typeface.NORMAL)
                divDustTab2.visibility = GONE
                tvDustIndex.text = context.getString(R.string.weatherlib_detail_fine_dust_standard_text1)
                listener?.onClick(v)

                // false selects the first tab's wider ranges.
                setDustGraphView(false)

                if (mIsAnimShow) startDustAnimation()
            }
        }
    }

    /**
     * Mirror of firstTabClick: it selects tab 2 and applies the second tab's tighter ranges.
     */
    fun secondTabClick(listener: View.OnClickListener?) {
        with(binding) {
            clDustTab2.setOnClickListener { v: View? ->
                tvDustTab1.isSelected = false
                tvDustTab1.setTypeface(typeface2, Typeface.NORMAL)
                divDustTab1.visibility = GONE
                tvDustTab2.isSelected = true
                tvDustTab2.setTypeface(typeface2, Typeface.BOLD)
                divDustTab2.visibility = VISIBLE
                tvDustIndex.text = context.getString(R.string.weatherlib_detail_fine_dust_standard_text2)
                listener?.onClick(v)

                setDustGraphView(true)

                if (mIsAnimShow) startDustAnimation()
            }
        }
    }

    fun indexGuideButtonClick(listener: View.OnClickListener?) {
        binding.llDustIndexBtnContainer.setOnClickListener { v: View? ->
            listener?.onClick(v)
        }
    }

    /**
     * Rebuilds the whole card. Graphs are built only later, when the posted tab click reaches a
     * listener, so if neither tab handler has been registered by then, no graph is shown.
     */
    fun init(
        typeface: Typeface?,
        pm10: Int,
        pm25: Int,
        dustForecastObject: JsonObject?,
        secondTabSelected: Boolean,
        timeZoneId: String?
    ) {
        mIsAnimShow = false
        typeface2 = typeface
        pm10Value = pm10
        pm25Value = pm25
        // Drops the previous binding's root, since a new one is inflated without a parent and
        // added at the end.
        removeAllViews()
        binding = DustDetailBinding.inflate(LayoutInflater.from(context))
        // Clearing the references makes setDustGraphView create new graphs inside the new
        // containers with the new readings, instead of rescaling views that are no longer
        // attached.
        pm10GraphView = null
        pm25GraphView = null
        try {
            if (pm10Value < 0) {
                binding.tvDustTitle1.visibility = GONE
                binding.flGraphViewContainer1.visibility = GONE
            }
            if (pm25Value < 0) {
                binding.tvDustTitle2.visibility = GONE
                binding.flGraphViewContainer2.visibility = GONE
            }

            // Posting runs the click on a later message-loop turn, after the new root has been
            // added, so the listener sees the finished layout.
            if (secondTabSelected) {
                binding.clDustTab2.post {
                    binding.clDustTab2.performClick()
                }
            } else {
                binding.clDustTab1.post {
                    binding.clDustTab1.performClick()
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        bindDustForecast(dustForecastObject, timeZoneId)
        // The typeface is applied after the forecast text is set, so that text gets it too.
        if (typeface2 != null) {
            GraphicsUtil.setTypepace(binding.root, typeface2)
        }
        addView(binding.root)
    }

    /**
     * Hides the whole forecast block when the object is missing, when both entries are missing, or
     * when any step throws; otherwise each day is shown or hidden on its own.
     */
    private fun bindDustForecast(dustForecastObject: JsonObject?, timeZoneId: String?) {
        try {
            if (dustForecastObject == null || dustForecastObject.isJsonNull || dustForecastObject.isJsonObject.not()) {
                binding.llDustForecast.visibility = GONE
                return
            }

            val jsonHelper = JsonHelper.getInstance()
            val tomorrowForecast = jsonHelper.getAsJsonObject(dustForecastObject, "1")
            val afterTomorrowForecast = jsonHelper.getAsJsonObject(dustForecastObject, "2")
            if (tomorrowForecast == null && afterTomorrowForecast == null) {
                binding.llDustForecast.visibility = GONE
                return
            }

            binding.llDustForecast.visibility = VISIBLE

            val calendar = Calendar.getInstance()
            // timeZoneChanged is true only when an id is given and it differs, ignoring case, from
            // the default calendar's zone id.
            val timeZoneProvided = TextUtils.isEmpty(timeZoneId).not()
            val timeZoneChanged =
                timeZoneProvided && calendar.timeZone.id.equals(timeZoneId, ignoreCase = true).not()
            if (timeZoneProvided.not()) {
                // timeZoneId를 전달받지 못하면 현재 TimeZone을 그대로 사용한다.
            } else {
                calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
            }

            binding.dustForecast.run {
                if (tomorrowForecast == null) {
                    tvDustTomorrowDate.visibility = GONE
                    llDustTomorrowContainerPm10.visibility = GONE
                    llDustTomorrowContainerPm25.visibility = GONE
                } else {
                    val tomorrowPm10Grade = jsonHelper.getAsInt(tomorrowForecast, "pm10Grade")
                    val tomorrowPm25Grade = jsonHelper.getAsInt(tomorrowForecast, "pm25Grade")
                    // Date text is written only for a changed zone or a non-Korean default
                    // language; otherwise the layout's own text for that date view is left as it
                    // is.
                    if (timeZoneChanged ||
                        Locale.KOREAN.language.equals(Locale.getDefault().language, ignoreCase = true).not()
                    ) {
                        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                        val dateFormat = weatherUtil.getTimeZoneDateFormat(pattern, timeZoneId)
                        // The calendar is shifted in place, so the next day's block adds one more
                        // day. For example, starting on the 10th, tomorrow shows the 11th and the
                        // day after the 12th.
                        calendar.add(Calendar.DATE, 1)
                        tvDustTomorrowDate.text = dateFormat.format(calendar.time)
                    }

                    // The day is hidden only when both grades fall outside 1..4; if just one is
                    // valid, the other is drawn with the error indicator by applyGradeIndicator.
                    if (tomorrowPm10Grade !in 1..4 && tomorrowPm25Grade !in 1..4) {
                        tvDustTomorrowDate.visibility = GONE
                        llDustTomorrowContainerPm10.visibility = GONE
                        llDustTomorrowContainerPm25.visibility = GONE
                    } else {
                        applyGradeIndicator(tomorrowPm10Grade, ivDustTomorrowPm10, tvDustTomorrowPm10)
                        applyGradeIndicator(tomorrowPm25Grade, ivDustTomorrowPm25, tvDustTomorrowPm25)
                    }
                }

                if (afterTomorrowForecast == null) {
                    tvDustAfterTomorrowDate.visibility = GONE
                    llDustAfterTomorrowContainerPm10.visibility = GONE
                    llDustAfterTomorrowContainerPm25.visibility = GONE
                } else {
                    val afterTomorrowPm10Grade = jsonHelper.getAsInt(afterTomorrowForecast, "pm10Grade")
                    val afterTomorrowPm25Grade = jsonHelper.getAsInt(afterTomorrowForecast, "pm25Grade")
                    if (timeZoneChanged ||
                        Locale.KOREAN.language.equals(Locale.getDefault().language, ignoreCase = true).not()
                    ) {
                        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                        val dateFormat = weatherUtil.getTimeZoneDateFormat(pattern, timeZoneId)
                        // When tomorrow's entry is missing, the calendar has not been shifted yet,
                        // so two days are added: the 10th becomes the 12th.
                        calendar.add(Calendar.DATE, if (tomorrowForecast == null) 2 else 1)
                        tvDustAfterTomorrowDate.text = dateFormat.format(calendar.time)
                    }

                    if (afterTomorrowPm10Grade !in 1..4 && afterTomorrowPm25Grade !in 1..4) {
                        tvDustAfterTomorrowDate.visibility = GONE
                        llDustAfterTomorrowContainerPm10.visibility = GONE
                        llDustAfterTomorrowContainerPm25.visibility = GONE
                    } else {
                        applyGradeIndicator(afterTomorrowPm10Grade, ivDustAfterTomorrowPm10, tvDustAfterTomorrowPm10)
                        applyGradeIndicator(afterTomorrowPm25Grade, ivDustAfterTomorrowPm25, tvDustAfterTomorrowPm25)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure hides the whole block instead of showing a partly filled forecast.
            binding.llDustForecast.visibility = GONE
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Grade 1..4 maps to icon, text and colour index 2..5; for example, grade 3 uses
     * weatherlib_dust_ico_4 and colour weatherlib_dust_4. Any other value, including a missing
     * grade, gets the error icon, the data-exception text and the error colour.
     */
    fun applyGradeIndicator(gradeValue: Int, imageView: ImageView, textView: TextView) {
        val resId: Int
        val gradeText: String
        val textColor: Int
        when (gradeValue) {
            1 -> {
                resId = R.drawable.weatherlib_dust_ico_2
                gradeText = context.getString(R.string.weatherlib_grade_graph_index2)
                textColor = ThemeColorManager.getInstance(context).getModeColor("weatherlib_dust_2")
            }

            2 -> {
                resId = R.drawable.weatherlib_dust_ico_3
                gradeText = context.getString(R.string.weatherlib_grade_graph_index3)
                textColor = ThemeColorManager.getInstance(context).getModeColor("weatherlib_dust_3")
            }

            3 -> {
                resId = R.drawable.weatherlib_dust_ico_4
                gradeText = context.getString(R.string.weatherlib_grade_graph_index4)
                textColor = ThemeColorManager.getInstance(context).getModeColor("weatherlib_dust_4")
            }

            4 -> {
                resId = R.drawable.weatherlib_dust_ico_5
                gradeText = context.getString(R.string.weatherlib_grade_graph_index5)
                textColor = ThemeColorManager.getInstance(context).getModeColor("weatherlib_dust_5")
            }

            else -> {
                resId = R.drawable.weatherlib_dust_ico_6
                gradeText = context.getString(R.string.weatherlib_data_exception_text)
                textColor = ContextCompat.getColor(context, R.color.weatherlib_error_Color)
            }
        }

        try {
            // An empty label leaves the old text and colour in place, but the icon is still
            // replaced.
            if (gradeText.isNotEmpty()) {
                textView.text = gradeText
                textView.setTextColor(textColor)
            }
            imageView.setImageResource(resId)
            // The icon is tinted with the same colour as the label.
            imageView.setColorFilter(textColor)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * Only graphs that exist are animated, so a negative reading's graph is skipped.
     */
    fun startDustAnimation() {
        pm10GraphView?.startAnimation()
        pm25GraphView?.startAnimation()
    }
}
