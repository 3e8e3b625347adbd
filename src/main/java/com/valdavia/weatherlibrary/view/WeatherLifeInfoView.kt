/*
 * Builds a row of small weather cards from one WeatherData snapshot and shows it inside this frame
 * layout. The cards cover fine dust, pollen or UV, wind, humidity, rainfall, dew point, pressure
 * and visibility. init picks the cards whose data is present, inflates one LifeInfoItemBinding per
 * card and passes it to a bind helper that chooses a plain or shadow icon and formats the value.
 * It then wraps the row in a horizontal scroll view when there are more than four cards and makes
 * all card heights equal. The dust readings and the dust card binding are kept in fields so
 * refreshFineDust can redraw that card later, and the wind card's rotation animator is cancelled
 * by init and paused or resumed with window attach and detach.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.LifeInfoItemBinding
import com.lantatix.fineadscreensdk.util.ThemeUtil
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.OnWeatherViewClickListener
import com.valdavia.weatherlibrary.util.BitmapEffects
import com.valdavia.weatherlibrary.util.JsonHelper
import java.util.Locale
import kotlin.math.roundToInt
import android.animation.ObjectAnimator

/**
 * The view holds no cards until init is called; each call to init replaces every child, so it can
 * be called again whenever new WeatherData arrives.
 */
class WeatherLifeInfoView(context: Context, attrs: AttributeSet? = null) : TypefaceFrameLayout(context, attrs) {

    /**
     * Called only when the row is tapped in the non-shadow style, because init attaches the row
     * click handler only in that branch.
     */
    private var clickListener: OnWeatherViewClickListener? = null

    /**
     * Points at the dust card from the most recent init that built one; updateFineDust writes
     * through it, so refreshFineDust has no effect until such a card exists (the uninitialized
     * access is caught and logged there).
     */
    lateinit var fineDustBinding: LifeInfoItemBinding

    /**
     * The dust readings and grades are copied from WeatherData in init and kept so refreshFineDust
     * can recompute the dust grade without the original data object.
     */
    private var pm10Value = 0

    private var pm25Value = 0

    private var pm10Grade = 0

    private var pm25Grade = 0

    /**
     * Passed to weatherUtil.getDustGrade together with the four readings; refreshFineDust can
     * change it after init.
     */
    private var isFineDustEnabled = false

    /**
     * Chooses between the shadow drawables with transparent cards and the plain drawables on
     * tinted cards, and also switches several size and margin adjustments throughout the bind
     * helpers.
     */
    private var isShadowStyle = false

    /**
     * Spins the wind card's centre icon; it stays null when the wind speed is not positive, so
     * every use of it has to be null-safe.
     */
    private var windAnimator: ObjectAnimator? = null

    fun setOnViewClickListener(clickListener: OnWeatherViewClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Maps a UV gradeInt from 1 to 5 onto the matching sun drawable, using the shadow set when
     * isShadowStyle is true; any other grade, including 0 or 6, leaves the result at 0.
     */
    private fun getSunDrawableId(gradeInt: Int): Int {
        var drawableId = 0
        if (gradeInt > 0) {
            if (isShadowStyle) {
                when (gradeInt) {
                    1 -> drawableId = R.drawable.weatherlib_sun_shadow_1
                    2 -> drawableId = R.drawable.weatherlib_sun_shadow_2
                    3 -> drawableId = R.drawable.weatherlib_sun_shadow_3
                    4 -> drawableId = R.drawable.weatherlib_sun_shadow_4
                    5 -> drawableId = R.drawable.weatherlib_sun_shadow_5
                }
            } else {
                when (gradeInt) {
                    1 -> drawableId = R.drawable.weatherlib_sun_1
                    2 -> drawableId = R.drawable.weatherlib_sun_2
                    3 -> drawableId = R.drawable.weatherlib_sun_3
                    4 -> drawableId = R.drawable.weatherlib_sun_4
                    5 -> drawableId = R.drawable.weatherlib_sun_5
                }
            }
        }
        return drawableId
    }

    /**
     * Stores both flags before doing anything else because the bind helpers called below read
     * them. The card list is built in a fixed order: dust, or pollen/UV, first, then wind,
     * humidity, rainfall, dew point, pressure and visibility. Each card is inflated and bound,
     * then the row is attached, and finally the card heights are made equal.
     */
    fun init(weatherData: WeatherData, isFineDustEnabled: Boolean, forShadowStyle: Boolean) {

        this.isFineDustEnabled = isFineDustEnabled
        this.isShadowStyle = forShadowStyle

        // The previous wind animator is cancelled before the old cards are dropped; otherwise it
        // would keep rotating a detached icon, and a rebuild without wind would keep the stale
        // reference.
        windAnimator?.cancel()
        windAnimator = null

        val lifeInfoLayout = LinearLayout(context)
        lifeInfoLayout.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        val pollenInfo: JsonObject?
        var uvIconGrade: Int
        var uvIndexString: String? = null
        var pollenGradeName: String? = null
        var pollenGrade: String? = null
        uvIconGrade = 0
        // Card width comes from the display width minus fixed side space, split four ways. For
        // example, a 1080 px display where 49 dp converts to 147 px gives (1080 - 147) / 4 = 233
        // in shadow style. If 4 dp converts to 12 px, viewHeight is then 221.
        val displayWidth = weatherUtil.getDisplayWidth(context, false)
        var viewWidth = 0
        // Shadow style pads the row by 20 dp on both sides and gets no click handler, while the
        // plain style reserves 59 dp and forwards taps to clickListener.
        if (isShadowStyle) {
            val shadowPadding = weatherUtil.convertDpToPx(context, 20f)
            lifeInfoLayout.setPadding(shadowPadding, 0, weatherUtil.convertDpToPx(context, 20f), 0)
            viewWidth = (displayWidth - weatherUtil.convertDpToPx(context, 49f)) / 4
        } else {
            viewWidth = (displayWidth - weatherUtil.convertDpToPx(context, 59f)) / 4
            lifeInfoLayout.setOnClickListener { v ->
                clickListener?.onClick(v)
            }
        }
        // viewHeight is what each card receives as its width in the loop below; the real card
        // height is set later from the measured row.
        var viewHeight = viewWidth - weatherUtil.convertDpToPx(context, 4f)

        // Info item types: 0 fine dust, 1 UV index, 2 wind, 3 humidity, 4 rainfall, 5 pressure, 6 dew point, 7 visibility, 8 pollen
        var pos = mutableListOf<Int>()

        // Both readings below zero means no dust data, so the first card becomes pollen if a daily
        // grade name exists, and UV otherwise. If either reading is zero or more, the dust card is
        // used instead and neither pollen nor UV is shown.
        if (weatherData.pm10Value < 0 && weatherData.pm25Value < 0) {
            pollenInfo = weatherData.pollen
            // Pollen is parsed only when the JSON object is present and not empty. Only the first
            // daily entry is read, and the card is queued only when its grade name is not blank.
            val jsonHelper = JsonHelper.getInstance()
            val pollen =
                if (pollenInfo == null || jsonHelper.isJsonEmpty(pollenInfo)) null else jsonHelper.getFromPollen(
                    pollenInfo
                )
            if (pollen != null) {
                pollenGradeName = pollen.dailies[0].gradeName
                pollenGrade = pollen.dailies[0].grade
                if (!pollenGradeName.isNullOrBlank()) {
                    pos.add(8)
                }
            }

            // UV is a fallback shown only when no pollen card was queued. It reads "grade" for the
            // text and "gradeInt" for the icon from the "today" object, and it is queued only when
            // the grade text is not blank.
            if (pollenGradeName.isNullOrBlank()) {
                weatherData.uvIndex?.let { uvIndex ->
                    val today = if (uvIndex.isJsonNull || !uvIndex.isJsonObject) {
                        null
                    } else {
                        uvIndex.getAsJsonObject("today")
                    }

                    if (today != null) {
                        uvIndexString = JsonHelper.getInstance().getAsString(today, "grade")
                        uvIconGrade = JsonHelper.getInstance().getAsInt(today, "gradeInt")

                        if (!uvIndexString.isNullOrBlank()) {
                            pos.add(1)
                        }
                    }
                }
            }
        } else {
            // Queuing dust also copies the four readings into fields, because updateFineDust reads
            // the fields rather than weatherData.
            pos.add(0)

            pm10Value = weatherData.pm10Value
            pm25Value = weatherData.pm25Value
            pm10Grade = weatherData.pm10Grade
            pm25Grade = weatherData.pm25Grade
        }

        // Negative values mark missing data for wind, humidity, rainfall, pressure and visibility,
        // so a value of zero still gets a card. Dew point can be legitimately negative, so any
        // value above -100 counts as present.
        if (weatherData.curWindSpeed >= 0f) {
            pos.add(2)
        }

        if (weatherData.curHumidity >= 0) {
            pos.add(3)
        }
        if (weatherData.curPrecipitation >= 0f) {
            pos.add(4)
        }

        // Dew point (6) is queued before pressure (5), so the cards appear in that order and not
        // in numeric order.
        if (weatherData.dewPoint > -100f) {
            pos.add(6)
        }

        if (weatherData.pressure >= 0f) {
            pos.add(5)
        }

        if (weatherData.visibility >= 0f) {
            pos.add(7)
        }


        // Each card is built inside its own try block, so an exception while inflating or binding
        // one card is logged and only that card is left out. The unknown-type branch throws into
        // the same catch.
        for (p in pos) {
            try {
                val view = LifeInfoItemBinding.inflate(LayoutInflater.from(context), this, false)
                // The card width is set to viewHeight and the height is left at wrap_content, with
                // 1.5 dp of margin on each side.
                val layoutParams = LinearLayout.LayoutParams(viewHeight, LinearLayout.LayoutParams.WRAP_CONTENT)
                val margin =
                    weatherUtil.convertDpToPxF(context, 1.5f).toInt()
                layoutParams.marginStart = margin
                layoutParams.marginEnd = margin
                view.root.layoutParams = layoutParams

                // Shadow cards get a transparent background; plain cards get the parsed tinted
                // colour.
                view.cardLifeInfoContainer.setCardBackgroundColor(if (isShadowStyle) Color.TRANSPARENT else Color.parseColor("#1A000000"))


                weatherUtil.setLayerTypeSoft(view.ivLifeInfoIcon)
                // Shadow style enlarges the icon to 28 dp, adds 5 dp above and below the value,
                // and puts a drop shadow on both texts with a lighter name colour. These changes
                // happen before the type-specific binding, so the bind helpers see the adjusted
                // layout.
                if (isShadowStyle) {
                    val iconParams = view.ivLifeInfoIcon.layoutParams as ConstraintLayout.LayoutParams
                    iconParams.width = weatherUtil.convertDpToPx(context, 28f)
                    iconParams.height = weatherUtil.convertDpToPx(context, 28f)
                    view.ivLifeInfoIcon.layoutParams = iconParams

                    view.tvLifeInfoValue.setShadowLayer(8f, 0f, 3f, Color.parseColor("#80000000"))
                    val valueParams = view.tvLifeInfoValue.layoutParams as ConstraintLayout.LayoutParams
                    valueParams.topMargin = weatherUtil.convertDpToPx(context, 5f)
                    valueParams.bottomMargin = weatherUtil.convertDpToPx(context, 5f)
                    view.tvLifeInfoValue.layoutParams = valueParams
                    view.tvLifeInfoName.setShadowLayer(8f, 0f, 3f, Color.parseColor("#80000000"))
                    view.tvLifeInfoName.setTextColor(Color.parseColor("#ccffffff"))
                }
                when (p) {
                    0 -> {
                        // The dust card binding must be stored before updateFineDust runs, because
                        // that method writes only through fineDustBinding.
                        this.fineDustBinding = view
                        view.tvLifeInfoName.setText(R.string.weatherlib_detail_fine_dust_pm10)
                        updateFineDust()
                    }

                    1 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_uv_text)
                        view.ivLifeInfoIcon.setImageDrawable(ContextCompat.getDrawable(context, getSunDrawableId(uvIconGrade)))
                        view.tvLifeInfoValue.text = uvIndexString
                    }
                    2 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_wind_speed_text)

                        // The wind card hides the normal icon but keeps it INVISIBLE rather than
                        // GONE, so the card layout keeps its space. The two-part wind icon is
                        // shown in its own 28 dp container instead.
                        view.ivLifeInfoIcon.visibility = View.INVISIBLE

                        val layoutParams = view.flLifeWindIconContainer.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.width = weatherUtil.convertDpToPx(context, 28f)
                        layoutParams.height = weatherUtil.convertDpToPx(context, 28f)
                        view.flLifeWindIconContainer.layoutParams = layoutParams
                        view.flLifeWindIconContainer.visibility = View.VISIBLE

                        weatherUtil.setLayerTypeSoft(view.flLifeWindIconContainer)

                        // The raw wind speed is passed on; bindWindSpeed starts the rotation and
                        // writes either a Korean wind grade label or a unit-converted value.
                        bindWindSpeed(view.ivLifeInfoWindBottomIcon, view.ivLifeInfoWindCenterIcon, view.tvLifeInfoValue, weatherData.curWindSpeed)
                    }
                    3 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_humidity_text)
                        bindHumidity(view.ivLifeInfoIcon, view.tvLifeInfoValue, weatherData.curHumidity)
                    }
                    4 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_rainfall_text2)
                        bindRainfall(
                            view.ivLifeInfoIcon,
                            view.tvLifeInfoValue,
                            view.tvLifeInfoName,
                            weatherData.curPrecipitation,
                            weatherData.chanceOfRain
                        )
                    }
                    5 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_pressure_text)
                        bindPressure(view.ivLifeInfoIcon, view.tvLifeInfoValue, weatherData.pressure)
                    }
                    6 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_dewpoint_text)
                        bindDewPoint(view.ivLifeInfoIcon, view.tvLifeInfoValue, weatherData.dewPoint)
                    }
                    7 -> {
                        view.tvLifeInfoName.setText(R.string.weatherlib_visibility_text)
                        bindVisibility(view.ivLifeInfoIcon, view.tvLifeInfoValue, weatherData.visibility)
                    }
                    8->{
                            // If the grade name or the grade is blank, the card is still added,
                            // but with no title, icon or value.
                            if(!pollenGradeName.isNullOrBlank() && !pollenGrade.isNullOrBlank()){
                                view.tvLifeInfoName.setText(R.string.weatherlib_pollen_title)
                                // In shadow style the pollen icon is redrawn through BitmapEffects
                                // with the grade colour as a filter; in the plain style the icon
                                // is used as returned.
                                val pollenIconDrawable = weatherUtil.getPollenIcon(context, pollenGrade!!, true)
                                if (isShadowStyle) {
                                    view.ivLifeInfoIcon.setImageDrawable(BitmapEffects().getShadowDrawableWindColorFilter(context, pollenIconDrawable!!,
                                        weatherUtil.getPollenGradeColor(context, pollenGrade, true)))
                                } else {
                                    view.ivLifeInfoIcon.setImageDrawable(pollenIconDrawable)
                                }
                                view.tvLifeInfoValue.text = pollenGradeName
                            }
                    }
                    else -> throw IllegalStateException("Unexpected value: $p")
                }
                // The typeface is applied to the whole card before it is added, so the row
                // measurement below uses the final font.
                GraphicsUtil.setTypepace(view.root)
                lifeInfoLayout.addView(view.root)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        // The old children are removed only after the new row is fully built, so a failure while
        // building cards still replaces the previous content.
        this.removeAllViews()
        // Up to four cards fit the reserved width and are centred. With five or more, the row is
        // placed in a horizontal scroll view with its scroll bar hidden. For example, dust, wind,
        // humidity and rainfall give four cards and are centred; adding pressure makes five and
        // switches to scrolling.
        if (pos.size > 4) {
            val scrollView = ObservableHorizontalScrollView(context)
            scrollView.isHorizontalScrollBarEnabled = false
            scrollView.addView(lifeInfoLayout)
            addView(scrollView)
        } else {
            val layoutParams = (lifeInfoLayout.layoutParams as FrameLayout.LayoutParams)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            addView(lifeInfoLayout)
        }

        // 자식 뷰들의 동일한 높이 재설정
        lifeInfoLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // The row is measured without limits so its height matches the tallest card. Every card's
        // height is then set to that value so all cards line up evenly.
        val lifeInfoCount = lifeInfoLayout.childCount
        val measuredHeight = lifeInfoLayout.measuredHeight
        for (i in 0 until lifeInfoCount) {
            val viewAt = lifeInfoLayout.getChildAt(i)
            val layoutParams = viewAt.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = measuredHeight
            viewAt.layoutParams = layoutParams
        }

    }

    /**
     * The icon is chosen from the combined grade returned by getDustGrade. Grades 0 to 4 use icons
     * 1 to 5, grade 5 uses icon 7, and any other value, including negatives, uses icon 6. For
     * example, grade 5 in shadow style gives weatherlib_dust_ico_shadow_7. The value text comes
     * from getDustGradeText for the same grade.
     */
    private fun updateFineDust() {
        try {
            val fineDustGradeInt = weatherUtil.getDustGrade(pm10Value, pm25Value, pm10Grade, pm25Grade, isFineDustEnabled)
            val fineDustIcon = when (fineDustGradeInt) {
                0 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_1 else R.drawable.weatherlib_dust_ico_1
                }
                1 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_2 else R.drawable.weatherlib_dust_ico_2
                }
                2 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_3 else R.drawable.weatherlib_dust_ico_3
                }
                3 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_4 else R.drawable.weatherlib_dust_ico_4
                }
                4 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_5 else R.drawable.weatherlib_dust_ico_5
                }
                5 -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_7 else R.drawable.weatherlib_dust_ico_7
                }
                else -> {
                    if (isShadowStyle) R.drawable.weatherlib_dust_ico_shadow_6 else R.drawable.weatherlib_dust_ico_6
                }
            }

            fineDustBinding.ivLifeInfoIcon.setImageDrawable(ContextCompat.getDrawable(context, fineDustIcon))
            fineDustBinding.tvLifeInfoValue.text = weatherUtil.getDustGradeText(context, fineDustGradeInt)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Recomputes only the dust card from the readings stored by the last init, so callers can
     * change the flag without rebuilding the whole row.
     */
    fun refreshFineDust(isFineDustEnabled: Boolean){
        this.isFineDustEnabled = isFineDustEnabled
        updateFineDust()
    }

    /**
     * The shadow flag is passed twice to getHumidityDrawableId, and the value is formatted into
     * the percent string resource.
     */
    private fun bindHumidity(ivHumidityIcon: ImageView, tvHumidityValue: TextView, humidity: Int) {
        try {
            val icon = weatherUtil.getHumidityDrawableId(context, humidity, isShadowStyle, isShadowStyle)
            ivHumidityIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
            tvHumidityValue.text = context.getString(R.string.weatherlib_percent_unit_text, humidity)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Sets up the two layered wind icons and then, for any non-negative speed, the rotation and
     * the value text. A negative speed leaves only the icons set.
     */
    private fun bindWindSpeed(ivWindBottomIcon: ImageView, ivWindCenterIcon: ImageView, tvValue: TextView?, windSpeed: Float) {
        try {
            // Shadow style resizes the bottom icon to 20 dp and the centre icon to 24 dp and
            // always uses the shadow drawables.
            if (isShadowStyle) {
                val bottomIconParams = ivWindBottomIcon.layoutParams as FrameLayout.LayoutParams
                bottomIconParams.width = weatherUtil.convertDpToPx(context, 20f)
                bottomIconParams.height = weatherUtil.convertDpToPx(context, 20f)
                ivWindBottomIcon.layoutParams = bottomIconParams

                val centerIconParams = ivWindCenterIcon.layoutParams as FrameLayout.LayoutParams
                centerIconParams.width = weatherUtil.convertDpToPx(context, 24f)
                centerIconParams.height = weatherUtil.convertDpToPx(context, 24f)
                ivWindCenterIcon.layoutParams = centerIconParams

                ivWindBottomIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_2_shadow))
                ivWindCenterIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_1_shadow))
            } else {
                // The plain style picks plain or shadow drawables from the theme opacity, using
                // the plain ones only above 30. It then tags both icons with exclude_shadow.
                val opacity = ThemeUtil.getInstance(context).themeOpacity
                val centerIconParams = ivWindCenterIcon.layoutParams as FrameLayout.LayoutParams
                centerIconParams.topMargin = weatherUtil.convertDpToPx(context, 2f)
                ivWindCenterIcon.layoutParams = centerIconParams

                if (opacity > 30) {
                    ivWindBottomIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_2))
                    ivWindCenterIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_1))
                } else {
                    ivWindBottomIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_2_shadow))
                    ivWindCenterIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_wind_1_shadow))
                }
                ivWindBottomIcon.setTag(R.id.exclude_shadow, true)
                ivWindCenterIcon.setTag(R.id.exclude_shadow, true)
            }

            if (windSpeed >= 0f) {
                val windSpeedInt = windSpeed.roundToInt()
                // A speed of exactly zero shows the text but does not rotate. Any positive speed
                // is rounded to one decimal, so 2.34 becomes 2.3, before the rotation time is
                // calculated.
                if (windSpeed > 0) {
                    val temp = (windSpeed * 10f).roundToInt() / 10f
                    // One full turn takes 360/(15*temp) seconds below 4 and 360/(60+15*temp)
                    // seconds from 4 upward. For example, temp 2.0 gives 12000 ms per turn and
                    // temp 5.0 gives 360/135 * 1000, about 2666 ms.
                    val windDuration = if(temp < 4f) { (360/(15*temp))*1000 }else{ (360/(60+15*temp)) *1000 }

                    // The animator rotates the centre icon from 0 to 360 degrees with a linear
                    // interpolator and restarts after each turn. repeatCount 100 means it stops
                    // after 101 turns and does not spin forever.
                    windAnimator = ObjectAnimator.ofFloat(ivWindCenterIcon, FrameLayout.ROTATION, 0f, 360f).setDuration(windDuration.toLong())
                    windAnimator?.repeatMode = ObjectAnimator.RESTART
                    windAnimator?.repeatCount = 100

                    windAnimator?.interpolator = LinearInterpolator()
                    windAnimator?.start()
                }

                // In a Korean locale the speed is rounded to an integer and shown as one of five
                // grade labels, with thresholds at 1, 3, 8 and 13. For example, 2.6 rounds to 3
                // and gets grade2. Other locales show the converted value using unit code 1.
                if (CommonUtil.isKoreanLocale()) {
                    val valueStr = when {
                        windSpeedInt <= 1 -> context.getString(R.string.weatherlib_wind_speed_grade1)
                        windSpeedInt <= 3 -> context.getString(R.string.weatherlib_wind_speed_grade2)
                        windSpeedInt <= 8 -> context.getString(R.string.weatherlib_wind_speed_grade3)
                        windSpeedInt <= 13 -> context.getString(R.string.weatherlib_wind_speed_grade4)
                        else -> context.getString(R.string.weatherlib_wind_speed_grade5)
                    }
                    tvValue?.text = valueStr
                } else {
                    tvValue?.text = weatherUtil.convertWeatherUnitText(context, 1, windSpeed)
                }
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

    }

    private fun bindVisibility(ivVisibilityIcon: ImageView, tvVisibilityValue: TextView, visibility: Float) {
        try {
            if (isShadowStyle) {
                ivVisibilityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_sight_shadow))
            } else {
                ivVisibilityIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_sight))
            }
            // Unit code 3 is the one used for visibility; the text comes from
            // convertWeatherUnitText.
            tvVisibilityValue.text = weatherUtil.convertWeatherUnitText(context, 3, visibility)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun bindPressure(ivPressureIcon: ImageView, tvPressureValue: TextView, pressure: Float) {
        try {
            if (isShadowStyle) {
                ivPressureIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_pressure_shadow))
            } else {
                ivPressureIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_pressure))
            }

            // Unit code 4 is the one used for pressure.
            tvPressureValue.text = weatherUtil.convertWeatherUnitText(context, 4, pressure)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    private fun bindDewPoint(ivDewPointIcon: ImageView, tvDewPointValue: TextView, dewPoint: Float) {
        try {
            if (isShadowStyle) {
                ivDewPointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_dew_shadow))
            } else {
                ivDewPointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_dew))
            }
            // Unit code 0 is the one used for dew point.
            tvDewPointValue.text = weatherUtil.convertWeatherUnitText(context, 0, dewPoint)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * The animator may be null when there was no wind card or the speed was zero; the try block
     * only logs anything thrown while pausing.
     */
    fun pauseWindAnimation() {
        try {
            windAnimator?.pause()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun resumeWindAnimation() {
        try {
            windAnimator?.resume()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Resuming on attach and pausing on detach stop the animation from running while the view is
     * off screen; resume continues from where it paused.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumeWindAnimation()
    }

    override fun onDetachedFromWindow() {
        pauseWindAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * A positive amount shows the measured rainfall with the high icon. Zero switches to chance of
     * rain when that JSON is present, or to a zero amount with the low icon when it is absent. A
     * negative amount leaves the card untouched.
     */
    private fun bindRainfall(ivRainfallIcon: ImageView, tvRainfallValue: TextView, tvRainfallText: TextView, curRainfall: Float, chanceOfRain: JsonObject?) {
        try {
            if (curRainfall >= 0f) {
                if (curRainfall > 0) {
                    val str = weatherUtil.convertWeatherUnitText(context, 2, curRainfall)
                    if (isShadowStyle) {
                        ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high_shadow))
                    } else {
                        ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high))
                    }
                    tvRainfallText.setText(R.string.weatherlib_rainfall_text2)
                    tvRainfallValue.text = str
                } else {
                    // The chance-of-rain grade picks the low, normal or high icon for 1, 2 or 3,
                    // and any other grade leaves the icon unset. The label changes to
                    // chance-of-rain text and the value shows "value" as a percentage.
                    if (chanceOfRain != null) {
                        val value = JsonHelper.getInstance().getAsInt(chanceOfRain, "value")
                        val grade = JsonHelper.getInstance().getAsInt(chanceOfRain, "grade")
                        when (grade) {
                            1 -> {
                                if (isShadowStyle) {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low_shadow))
                                } else {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low))
                                }
                            }
                            2 -> {
                                if (isShadowStyle) {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_normal_shadow))
                                } else {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_normal))
                                }
                            }
                            3 -> {
                                if (isShadowStyle) {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high_shadow))
                                } else {
                                    ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high))
                                }
                            }
                        }
                        tvRainfallText.setText(R.string.weatherlib_chance_of_rain_text)
                        tvRainfallValue.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), value)
                    } else {
                        if (isShadowStyle) {
                            ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low_shadow))
                        } else {
                            ivRainfallIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low))
                        }
                        // With no chance-of-rain data, the title switches to the alternate
                        // rainfall text and the value shows zero through unit code 2.
                        tvRainfallText.setText(R.string.weatherlib_rainfall_text1)
                        tvRainfallValue.text = weatherUtil.convertWeatherUnitText(context, 2, 0f)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

    }
}
