/*
 * Builds one tile of a weather detail grid from the stored detail record for a place. The
 * constructor loads the record, picks one measurement by `type`, and fills the bound name, value
 * and icon views through a separate show helper for each measurement. `isDetail` switches between
 * an icon-based detailed look and a compact look, where icons are hidden and the value's text
 * colour or the card tint carries the grade. For wind, an animator spins the centre icon; the
 * tile, as a lifecycle observer, pauses and resumes it with the activity, and detaching the root
 * view pauses it and drops the observer.
 */
package com.valdavia.weatherlibrary.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.LifeInfoItemBinding
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import java.util.Locale
import kotlin.math.roundToInt

/**
 * `type` selects the measurement: 0 fine dust, 1 UV, 2 wind, 3 humidity, 4 rainfall, 5 pressure, 6
 * dew point, 7 visibility. `position` only affects margins in compact mode.
 */
class CurrentWeatherDetailsItemView @JvmOverloads constructor(context: Context, type:Int, val binding: LifeInfoItemBinding, placeKey: String, val isDetail: Boolean, val position:Int  ) :
    TypefaceView(context), DefaultLifecycleObserver {
    /**
     * Stays null unless the tile shows wind with a positive speed, so the pause and resume calls
     * below do nothing for every other tile.
     */
    private var animator: ObjectAnimator?=null
    /**
     * Assigned only in the type 0 branch; `showFineDust` reads it, so calling that method for any
     * other type would fail on the uninitialised property.
     */
    lateinit var fineDustBinding: LifeInfoItemBinding
    private var pm10Value = 0
    private var pm25Value: Int = 0
    private var pm10Grade: Int = 0
    private var pm25Grade: Int = 0
    /**
     * Passed to the dust grade helper; nothing in this class ever changes it from false.
     */
    private var dustOption = false
    /**
     * Read once in init and never reloaded, so the tile shows a snapshot of the stored record
     * taken at construction.
     */
    val weatherData:WeatherDetailData
    init{
        // The four dust fields are copied out of the record here because `showFineDust` reads the
        // fields, not the record.
        weatherData = WeatherDbManager.getInstance(context).getDetailWeatherData(placeKey)
        pm10Value = weatherData.pm10Value
        pm25Value = weatherData.pm25Value
        pm10Grade = weatherData.pm10Grade
        pm25Grade = weatherData.pm25Grade

        try{
            // Needs the context to be an `AppCompatActivity`. Any other context throws here, the
            // catch below logs it, and the tile then gets no pause, resume or detach handling.
            val lifecycle = (context as AppCompatActivity).lifecycle
            lifecycle.addObserver(this)
            // The observer is held only while the tile is on screen, so tiles that are dropped
            // are no longer kept by the activity lifecycle.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Adding an observer to a lifecycle that is already resumed delivers the
                    // missed events to it, so re-attaching in a running activity calls `onResume`
                    // and restarts a paused wind animation.
                    lifecycle.addObserver(this@CurrentWeatherDetailsItemView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Pausing here keeps a detached tile's animation from running off screen. The
                    // observer is removed right after, so `onResume` will not restart it until the
                    // view is attached again.
                    animator?.pause()
                    lifecycle.removeObserver(this@CurrentWeatherDetailsItemView)
                }
            })
        }catch(e:Exception){
            LogUtil.printStackTrace(e)
        }

        // This runs before the type branches so that the rainfall branch can later overwrite this
        // base card colour with its own tint.
        if(!isDetail) {
            binding.cardLifeInfoContainer.setCardBackgroundColor(Color.parseColor("#1A000000"))
            val params = binding.cardLifeInfoContainer.layoutParams as GridLayoutManager.LayoutParams
            // Even positions get a wide start margin and a narrow end margin; odd positions get
            // the reverse. For example, position 0 gets 10 dp start and 5 dp end, and position 1
            // gets 5 dp start and 10 dp end, so in rows of two tiles the outer gaps are 10 dp and
            // the inner gap is 5 dp.
            if( position%2 == 0 ){
                params.marginStart = weatherUtil.convertDpToPx(context, 10.0f)
                params.marginEnd = weatherUtil.convertDpToPx(context, 5.0f)
            } else {
                params.marginStart = weatherUtil.convertDpToPx(context, 5.0f)
                params.marginEnd = weatherUtil.convertDpToPx(context, 10.0f)
            }
            binding.cardLifeInfoContainer.layoutParams = params
            binding.clLifeInfoItem.setPadding(0, weatherUtil.convertDpToPx(context, 10.0f), 0, weatherUtil.convertDpToPx(context, 10f))
        }

        try {
            // An unknown type throws and is caught by the outer catch, which skips the
            // compact-mode hiding below and leaves the views as inflated.
            when (type) {
                0 -> {
                    fineDustBinding = binding
                    fineDustBinding.tvLifeInfoName?.setText(R.string.weatherlib_detail_fine_dust_pm10)
                    showFineDust()
                }
                1 -> {
                    val jUv = weatherData.uvIndex
                    // The UV tile is filled only when the record holds a JSON object with a
                    // "today" object inside it. Otherwise the name and value stay as inflated.
                    if(jUv != null && !jUv.isJsonNull && jUv.isJsonObject) {
                        jUv.getAsJsonObject("today")?.let {
                            val grade = JsonHelper.getInstance().getAsString(it, "grade")
                            val gradeInt = JsonHelper.getInstance().getAsInt(it, "gradeInt")

                            binding.tvLifeInfoName?.setText(R.string.weatherlib_uv_text)

                            if(isDetail) {
                                binding.ivLifeInfoIcon?.setImageDrawable(getUvIconDrawable(gradeInt))
                            } else {
                                // In compact mode grades 1 to 5 colour the grade text; any other
                                // grade, including a missing one, falls back to the error colour.
                                val color = when(gradeInt) {
                                    1 -> ContextCompat.getColor(context, R.color.weatherlib_life_sun_text_1_dk)
                                    2 -> ContextCompat.getColor(context, R.color.weatherlib_life_sun_text_2_dk)
                                    3 -> ContextCompat.getColor(context, R.color.weatherlib_life_sun_text_3_dk)
                                    4 -> ContextCompat.getColor(context, R.color.weatherlib_life_sun_text_4_dk)
                                    5 -> ContextCompat.getColor(context, R.color.weatherlib_life_sun_text_5_dk)
                                    else -> ContextCompat.getColor(context, R.color.weatherlib_error_Color)
                            }

                                binding.tvLifeInfoValue?.setTextColor(color)
                            }

                            binding.tvLifeInfoValue?.text = grade
                        }
                    }
                }
                2 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_wind_speed_text)
                    binding.ivLifeInfoIcon?.visibility = View.INVISIBLE

                    // The wind icon frame is resized to 28 dp square, and the two icons inside it
                    // are sized to 20 and 24 dp in `showWind`.
                    var p = binding.flLifeWindIconContainer?.layoutParams as ConstraintLayout.LayoutParams
                    p.width = weatherUtil.convertDpToPx(context, 28f)
                    p.height = weatherUtil.convertDpToPx(context, 28f)
                    binding.flLifeWindIconContainer?.layoutParams = p

                    binding.flLifeWindIconContainer?.visibility = View.VISIBLE
                    weatherUtil.setLayerTypeSoft(binding.flLifeWindIconContainer)

                    showWind(binding.ivLifeInfoWindBottomIcon, binding.ivLifeInfoWindCenterIcon, binding.tvLifeInfoValue, weatherData.curWindSpeed)
                }
                3 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_humidity_text)
                    showHumidity(binding.ivLifeInfoIcon, binding.tvLifeInfoValue, weatherData.curHumidity)
                }
                4 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_rainfall_text2)
                    // `showRainfall` may replace the name just set, depending on whether rain has
                    // fallen or a chance of rain is present.
                    showRainfall(binding.ivLifeInfoIcon, binding.tvLifeInfoValue, binding.tvLifeInfoName, weatherData.curPrecipitation, weatherData.chanceOfRain)
                }
                5 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_pressure_text)
                    showPressure(binding.ivLifeInfoIcon, binding.tvLifeInfoValue, weatherData.pressure)
                }
                6 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_dewpoint_text)
                    showDewPoint(binding.ivLifeInfoIcon, binding.tvLifeInfoValue, weatherData.dewPoint)
                }
                7 -> {
                    binding.tvLifeInfoName?.setText(R.string.weatherlib_visibility_text)
                    showVisibility(binding.ivLifeInfoIcon, binding.tvLifeInfoValue, weatherData.visibility)
                }
                else -> throw IllegalStateException("Unexpected value")
            }

            // Compact tiles hide both icon views after every branch has run. This overrides the
            // visibility set by the wind branch and any drawable the helpers assigned.
            if(!isDetail) {
                binding.ivLifeInfoIcon.visibility = View.GONE
                binding.flLifeWindIconContainer.visibility = View.GONE
            }

            GraphicsUtil.setTypepace(binding.root)
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Grades 1 to 5 map to the matching sun icons, and any other grade falls back to a dust icon
     * drawable.
     */
    private fun getUvIconDrawable(gradeInt:Int) : Drawable? {
        val iconResId = when(gradeInt) {
            1 -> {
                R.drawable.weatherlib_sun_shadow_1
            }
            2 -> {
                R.drawable.weatherlib_sun_shadow_2
            }
            3 -> {
                R.drawable.weatherlib_sun_shadow_3
            }
            4 -> {
                R.drawable.weatherlib_sun_shadow_4
            }
            5 -> {
                R.drawable.weatherlib_sun_shadow_5
            }
            else -> {
                R.drawable.weatherlib_dust_ico_shadow_6
            }
        }

        return ContextCompat.getDrawable(context, iconResId)
    }

    private fun showDewPoint(view: ImageView, tvLifeInfoValue: TextView, curValue: Float) {
        try {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_dew_shadow))
            tvLifeInfoValue?.text = weatherUtil.convertWeatherUnitText(context, 0, curValue)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun showFineDust() {
        try {
            // `getDustGrade` combines both particle values and grades into one grade. In detail
            // mode that grade picks an icon; in compact mode it picks a text colour.
            val grade = weatherUtil.getDustGrade(pm10Value, pm25Value, pm10Grade, pm25Grade, dustOption)
            if(isDetail) {
                // Grades 0 to 4 use dust icons 1 to 5, grade 5 uses icon 7, and any other grade
                // uses icon 6.
                val gradeDrawable = when(grade) {
                    0 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_1)
                    }
                    1 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_2)
                    }
                    2 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_3)
                    }
                    3 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_4)
                    }
                    4 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_5)
                    }
                    5 -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_7)
                    }
                    else -> {
                        ContextCompat.getDrawable(context, R.drawable.weatherlib_dust_ico_shadow_6)
                    }
                }
                fineDustBinding.ivLifeInfoIcon.setImageDrawable(gradeDrawable)
            } else {
                // Grades 0 to 5 map one-to-one onto dust colours 1 to 6; anything else gets the
                // error colour.
                val dustColor = when(grade) {
                    0 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
                    }
                    1 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
                    }
                    2 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
                    }
                    3 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
                    }
                    4 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
                    }
                    5 -> {
                        ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
                    }
                    else -> {
                        ContextCompat.getColor(context, R.color.weatherlib_error_Color)
                    }
                }
                fineDustBinding.tvLifeInfoValue.setTextColor(dustColor)
            }
            // The grade text is set in both modes, so only the icon or the colour differs between
            // them.
            fineDustBinding.tvLifeInfoValue.text = weatherUtil.getDustGradeText(context, grade)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

    }

    private fun showHumidity(view: ImageView, tvLifeInfoValue: TextView, value: Int) {
        try {
            // The humidity value chooses the drawable through the helper, and the same value is
            // formatted into the percent string.
            val resourceId = weatherUtil.getHumidityDrawableId(context, value, true, true)
            view.setImageDrawable(ContextCompat.getDrawable(context, resourceId))
            val convertValue = context.getString(R.string.weatherlib_percent_unit_text, value)

            tvLifeInfoValue.text = convertValue
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun showPressure(view: ImageView, tvLifeInfoValue: TextView, curValue: Float) {
        try {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_pressure_shadow))
            tvLifeInfoValue.text = weatherUtil.convertWeatherUnitText(context, 4, curValue)
        } catch (e:Exception ) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun showRainfall(view: ImageView, tvLifeInfoValue: TextView, tvLifeName: TextView, curValue: Float, chanceOfRain: JsonObject?) {
        // A negative amount leaves the tile with the name set by the caller and the value text
        // untouched.
        if(curValue < 0f) {
            return
        }
        try {
            // A positive amount shows the formatted measurement; in compact mode the card tint
            // replaces the base colour set in init.
            if(curValue > 0f) {
                val strMm = weatherUtil.convertWeatherUnitText( context, 2, curValue)
                if(isDetail) {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high_shadow))
                } else {
                    binding.cardLifeInfoContainer.setCardBackgroundColor(Color.parseColor("#4D65DFFF"))
                }
                tvLifeName?.setText(R.string.weatherlib_rainfall_text2)
                tvLifeInfoValue.text = strMm
            } else {
                // With zero rainfall, a chance-of-rain object switches the tile to showing a
                // percentage. Otherwise it shows a zero amount under the other rainfall label.
                if(chanceOfRain != null) {
                    val value = JsonHelper.getInstance().getAsInt(chanceOfRain, "value")
                    if(isDetail) {
                        val grade = JsonHelper.getInstance().getAsInt(chanceOfRain, "grade")
                        // Only grades 1 to 3 set an icon; any other grade leaves the image view as
                        // inflated.
                        when(grade) {
                            1 -> view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low_shadow))
                            2 -> view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_normal_shadow))
                            3 -> view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_high_shadow))
                        }
                    } else {
                        // The tint starts at 60, so a chance of 60 tints the card and 59 does not.
                        if(value >= 60) {
                            binding.cardLifeInfoContainer.setCardBackgroundColor(Color.parseColor("#4D65DFFF"))
                        }
                    }

                    tvLifeName?.setText(R.string.weatherlib_chance_of_rain_text)
                    tvLifeInfoValue.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), value)
                } else {
                    view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_rain_low_shadow))
                    tvLifeName?.setText(R.string.weatherlib_rainfall_text1)

                    val strMm = weatherUtil.convertWeatherUnitText( context, 2, 0.0f)
                    tvLifeInfoValue.text = strMm
                }
            }
        } catch (e:Exception ) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun showVisibility(view: ImageView, tvLifeInfoValue: TextView, curValue: Float) {
        try {
            view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_weather_detail_sight_shadow))
            tvLifeInfoValue.text = weatherUtil.convertWeatherUnitText(context, 3, curValue)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * Icons are sized and set before the speed is checked, so even a negative speed shows them,
     * just without animation or value text. Korean locales show a descriptive grade; other locales
     * show the formatted speed.
     */
    fun showWind(windBottomIcon: ImageView, windCenterIcon: ImageView, tvLifeInfoValue: TextView?, curValue: Float) {
        try {
            var params = windBottomIcon.layoutParams as FrameLayout.LayoutParams
            params.width = weatherUtil.convertDpToPx(context, 20f)
            params.height = weatherUtil.convertDpToPx(context, 20f)
            windBottomIcon.layoutParams = params

            params = windCenterIcon.layoutParams as FrameLayout.LayoutParams
            params.width = weatherUtil.convertDpToPx(context, 24f)
            params.height = weatherUtil.convertDpToPx(context, 24f)
            windCenterIcon.layoutParams = params

            val bottomResourceId = ContextCompat.getDrawable(context,R.drawable.weatherlib_weather_wind_2_shadow)
            val centerResourceId = ContextCompat.getDrawable(context,R.drawable.weatherlib_weather_wind_1_shadow)

            windBottomIcon.setImageDrawable(bottomResourceId)
            windCenterIcon.setImageDrawable(centerResourceId)
            if(curValue < 0f) {
                return
            }
            // Rounding picks the text grade. For example, 1.4 rounds to 1 and uses grade 1, 3.5
            // rounds to 4 and uses grade 3, and 13.6 rounds to 14 and falls to grade 5.
            val windGrade = curValue.roundToInt()

            if(curValue > 0f) {
                // The speed is rounded to one decimal before timing. For example, 2.34 becomes 23
                // and then 2.3.
                val rndInt = (10 * curValue).roundToInt()
                val rndValue = rndInt / 10.0f

                // rotation period in seconds: faster for stronger wind
                val turningTime = if(rndValue < 4.0f) {
                    // Below 4 one turn takes 360 / (speed × 15) seconds: 2.3 gives 360 / 34.5,
                    // about 10.43 s. From 4 up, 60 is added to the divisor: 5.0 gives 360 / 135,
                    // about 2.67 s, and 4.0 gives 3 s against about 6.15 s at 3.9.
                    360 / (rndValue * 15)
                } else {
                    360 / (rndValue * 15 + 60)
                }

                // Seconds become milliseconds, and `toLong` then truncates them, so 2.666… s
                // becomes 2666 ms.
                val turningPer = turningTime * 1000.0f
                var startDegree = 0f
                var endDegree = 360f

                // Each call replaces the stored animator, and only the newest one is paused and
                // resumed by the lifecycle callbacks.
                animator = ObjectAnimator.ofFloat(windCenterIcon, View.ROTATION, startDegree, endDegree)
                    .setDuration(turningPer.toLong())
                animator?.repeatMode = ValueAnimator.RESTART
                // With RESTART mode each cycle jumps back to 0 degrees and turns a full 360 again.
                // The count allows 100 repeats after the first run, after which the icon stops.
                animator?.repeatCount = 100
                animator?.interpolator = LinearInterpolator()
                animator?.start()
            }

            // The locale check decides only the text; the animation above runs the same in every
            // locale.
            if(CommonUtil.isKoreanLocale()) {
                val strWindText = when (windGrade) {
                    0, 1 -> context.getString(R.string.weatherlib_wind_speed_grade1)
                    2, 3 -> context.getString(R.string.weatherlib_wind_speed_grade2)
                    4, 5, 6, 7, 8 -> context.getString(R.string.weatherlib_wind_speed_grade3)
                    9, 10, 11, 12, 13 -> context.getString(R.string.weatherlib_wind_speed_grade4)
                    else -> {
                        context.getString(R.string.weatherlib_wind_speed_grade5)
                    }
                }

                tvLifeInfoValue?.text = strWindText

            } else {
                // Unit code 1 is the wind code among the codes this class passes: 0 dew point, 1
                // wind, 2 rainfall, 3 visibility, 4 pressure.
                tvLifeInfoValue?.text = weatherUtil.convertWeatherUnitText(context, 1, curValue)
            }
        } catch (e:Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 생명주기 이벤트 : PAUSE
     * activity가 paused 상태가 될때 호출
     *
     * @param owner LifecycleOwner
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Keeps the animation from running while the activity is paused; tiles without an animator
        // ignore this.
        animator?.pause()
    }

    /**
     * 생명주기 이벤트 : RESUME
     * activity가 resumed 상태가 될때 호출
     *
     * @param owner LifecycleOwner
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resumes only an animator that was paused; one that has already used up its repeat count
        // stays ended.
        animator?.resume()
    }


}
