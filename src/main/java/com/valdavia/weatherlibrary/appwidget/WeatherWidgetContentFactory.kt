/*
 * Builds the small panels of a home-screen weather widget for one place: sky and temperature with
 * a change against a comparison value, fine-dust grades, a clothing suggestion and an air-quality
 * grade. The place's detail record is read once when the factory is created, and every builder
 * reads that same snapshot, so fresh data needs a new factory. Each panel comes in two forms: an
 * inflated View built through view binding, and a RemoteViews built from a widget layout. Both
 * forms derive their content the same way through WeatherUtil and JsonHelper. Every builder
 * catches any Exception, logs it and returns null, so callers must handle a missing panel.
 */
package com.valdavia.weatherlibrary.appwidget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.ClothesOptionBinding
import com.lantatix.fineadscreensdk.databinding.VerticalDustOptionBinding
import com.lantatix.fineadscreensdk.databinding.WeatherVerticalAqiOptionBinding
import com.lantatix.fineadscreensdk.databinding.WeatherVerticalOptionBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil
import kotlin.math.abs

/**
 * isWhiteFont picks the text colours of every panel. backgroundColorType is read only by the
 * clothing builders, where a comparison with 2 is passed on as a flag to getClothesIconId.
 */
class WeatherWidgetContentFactory(
    val context: Context,
    val placeKey: String,
    val isWhiteFont: Boolean,
    val backgroundColorType: Int
) {

    val weatherRepository = WeatherDbManager.getInstance(context)

    val weatherUtils = WeatherUtil.getInstance()
    val layoutInflater = LayoutInflater.from(context)
    /**
     * Runs during construction, outside any builder's try block, so a failure in this lookup
     * escapes the constructor instead of becoming a null panel. It relies on weatherRepository
     * above being initialised first, so keep this declaration after it.
     */
    val weatherDetailData = weatherRepository.getDetailWeatherData(placeKey)

    fun getContentWeather(): View? {
        try {
            val bindings = WeatherVerticalOptionBinding.inflate(layoutInflater);
            val context = context

            // Night state comes from the place key and dark mode from the theme manager; the
            // result is a drawable resource id, passed straight to getDrawable.
            val skyState = weatherUtils.getSkyImageResInt(
                context, false, true, weatherUtils.getIsNight(context, placeKey),
                weatherDetailData.weatherStateCode, weatherDetailData.lunAge, ThemeColorManager.getInstance(context).isDarkMode
            )
            bindings.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, skyState))

            // The text uses the same 0 argument as the conversions in the change calculation
            // below, so the shown temperature and the difference share a unit.
            bindings.tvTemperature.text = weatherUtils.convertWeatherUnitText(context, 0, weatherDetailData.curTemp)

            var tempChange = ""
            // A change of -100 or less means there is no comparison value
            if (weatherDetailData.temperatureChange <= -100.0f) {
                tempChange = context.getString(R.string.weatherlib_temperature_change_text3)
            } else {
                // Both temperatures are converted and truncated with toInt before subtracting, so
                // the difference matches whole shown values. For example, if conversion leaves the
                // values unchanged, curTemp 20.6 with change 1.2 gives 20 and 19.4 → 19, so +1.
                // toInt truncates toward zero, so -0.5 becomes 0.
                val todayCurrTemp = weatherUtils.convertWeatherUnit(context, 0, weatherDetailData.curTemp).toInt()
                // The comparison temperature is not stored; it is rebuilt as curTemp minus
                // temperatureChange.
                val yesterdayCurrTemp = weatherUtils.convertWeatherUnit(context, 0, (weatherDetailData.curTemp - weatherDetailData.temperatureChange)).toInt()
                val todayTempChange = todayCurrTemp - yesterdayCurrTemp
                // A rise uses text1 with the difference, and a fall uses text2 with its magnitude
                // from abs. No change reuses text3, the same text as the no-comparison case above.
                tempChange =
                    if (todayTempChange > 0) {
                        context.getString(R.string.weatherlib_temperature_change_text1, todayTempChange)
                    } else if (todayTempChange == 0)  {
                        context.getString(R.string.weatherlib_temperature_change_text3)
                    } else {
                        context.getString(R.string.weatherlib_temperature_change_text2, abs(todayTempChange))
                    }
            }

            bindings.tvTempCompare.text = tempChange

            // Only the dark-text case is coloured here; with white font the inflated layout keeps
            // its own colours.
            if (!isWhiteFont) {
                bindings.tvTemperature.setTextColor(Color.BLACK)
                bindings.tvTempCompare.setTextColor(Color.parseColor("#DE000000"))
            }

            // Returns the root of a freshly inflated binding that is not attached to any parent;
            // the caller must add it somewhere.
            return bindings.root

        } catch (e: Exception) {
            // Any failure in a lookup, resource load or parse ends here, and the caller gets null
            // instead of a panel.
            LogUtil.printStackTrace(e)
            return null
        }
    }

    fun getContentDust(pm10Value: Int, pm10Grade: Int, pm25Value: Int, pm25Grade: Int, isDefaultWho: Boolean): View? {
        try {
            val bindings = VerticalDustOptionBinding.inflate(layoutInflater);
            val context = context

            // The local grade shadows the parameter of the same name. The parameter still goes
            // into the call, together with the raw value and isDefaultWho, and only the recomputed
            // grade is used below.
            val pm10Grade = weatherUtils.getDustGradePm10(pm10Value, pm10Grade, isDefaultWho)
            val pm25Grade = weatherUtils.getDustGradePm25(pm25Value, pm25Grade, isDefaultWho)

            bindings.ivIconPm10.setImageDrawable(ContextCompat.getDrawable(context, weatherUtils.getDustGradeDrawableId(pm10Grade)))
            bindings.tvValuePm10.text = weatherUtils.getDustGradeText(context, pm10Grade)

            bindings.ivIconPm25.setImageDrawable(ContextCompat.getDrawable(context, weatherUtils.getDustGradeDrawableId(pm25Grade)))
            bindings.tvValuePm25.text = weatherUtils.getDustGradeText(context, pm25Grade)

            if (!isWhiteFont) {
                bindings.tvTitlePm10.setTextColor(Color.parseColor("#DE000000"))
                bindings.tvValuePm10.setTextColor(Color.parseColor("#DE000000"))
                bindings.tvTitlePm25.setTextColor(Color.parseColor("#DE000000"))
                bindings.tvValuePm25.setTextColor(Color.parseColor("#DE000000"))
            }

            return bindings.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }

    fun getContentClothing(): View? {
        try {
            val bindings = ClothesOptionBinding.inflate(layoutInflater);
            val context = context

            // Null when clothing data is absent or the key lookup returns null. A null or blank
            // icon name skips the icon and leaves the layout's default image.
            var clothesIcon = weatherDetailData.clothing?.let { JsonHelper.getInstance().getAsString(it, "representationIcon") }
            if (clothesIcon != null && clothesIcon.isNotBlank()) {
                val ic = weatherUtils.getClothesIconId(context, clothesIcon,  backgroundColorType == 2)
                bindings.ivClothesIcon.setImageDrawable(ContextCompat.getDrawable(context, ic))
            }

            // Null when clothing is absent, which a TextView shows as empty text.
            bindings.tvClothesInfo.text = weatherDetailData.clothing?.let { JsonHelper.getInstance().getAsString(it , "text") }

            if (!isWhiteFont) {
                bindings.tvClothesInfo.setTextColor(Color.parseColor("#DE000000"))
            }

            return bindings.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }

    fun getContentAQI(): View? {
        try {
            val bindings = WeatherVerticalAqiOptionBinding.inflate(layoutInflater);
            val context = context

            // If air quality is missing or cannot be parsed, neither icon nor grade is set and the
            // layout's placeholders remain; the colours below are still applied.
            weatherDetailData.airQuality?.let { data ->
                JsonHelper.getInstance().getFromAirQuality(data)?.let {
                    bindings.ivAqiIcon.setImageDrawable(ContextCompat.getDrawable(context, weatherUtils.getAqiIconRes(it.overallPlumeLabsGrade.id, true)))
                    bindings.tvAqiGrade.text = it.overallPlumeLabsGrade.name
                }
            }

            if (!isWhiteFont) {
                bindings.tvTitleAqi.setTextColor(Color.parseColor("#DE000000"))
                bindings.tvAqiGrade.setTextColor(Color.parseColor("#DE000000"))
            }

            return bindings.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }


    fun getRemoteViewsWeather(): RemoteViews? {
        try {
            val context = context
            // RemoteViews only records these set calls; they run when the widget host applies the
            // layout. Each id must therefore exist in this layout, and errors from a mismatch
            // surface on the host, not in this catch.
            val remoteViews = RemoteViews(context.packageName, R.layout.weatherlib_widget_option_vertical_weather)

            val skyState = weatherUtils.getSkyImageResInt(
                context, false, true, weatherUtils.getIsNight(context, placeKey),
                weatherDetailData.weatherStateCode, weatherDetailData.lunAge, ThemeColorManager.getInstance(context).isDarkMode
            )
            remoteViews.setImageViewResource(R.id.iv_weather_icon, skyState)

            remoteViews.setTextViewText(R.id.tv_temperature, weatherUtils.convertWeatherUnitText(context, 0, weatherDetailData.curTemp))

            // Same comparison rule and truncation as getContentWeather; keep the two in step when
            // changing either.
            var tempChange = ""
            // A change of -100 or less means there is no comparison value
            if (weatherDetailData.temperatureChange <= -100.0f) {
                tempChange = context.getString(R.string.weatherlib_temperature_change_text3)
            } else {
                val todayCurrTemp = weatherUtils.convertWeatherUnit(context, 0, weatherDetailData.curTemp).toInt()
                val yesterdayCurrTemp = weatherUtils.convertWeatherUnit(context, 0, (weatherDetailData.curTemp - weatherDetailData.temperatureChange)).toInt()
                val todayTempChange = todayCurrTemp - yesterdayCurrTemp
                tempChange =
                    if (todayTempChange > 0) {
                        context.getString(R.string.weatherlib_temperature_change_text1, todayTempChange)
                    } else if (todayTempChange == 0)  {
                        context.getString(R.string.weatherlib_temperature_change_text3)
                    } else {
                        context.getString(R.string.weatherlib_temperature_change_text2, abs(todayTempChange))
                    }
            }
            remoteViews.setTextViewText(R.id.tv_temp_compare, tempChange)


            // Unlike the inflated views, both branches set colours explicitly, so the text colour
            // never depends on the layout's default.
            if (!isWhiteFont) {
                remoteViews.setTextColor(R.id.tv_temperature, Color.BLACK)
                remoteViews.setTextColor(R.id.tv_temp_compare, Color.parseColor("#DE000000"))
            } else {
                remoteViews.setTextColor(R.id.tv_temperature, Color.WHITE)
                remoteViews.setTextColor(R.id.tv_temp_compare, Color.parseColor("#DEFFFFFF"))
            }

            return remoteViews

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }


    fun getRemoteViewsDust(pm10Value: Int, pm10Grade: Int, pm25Value: Int, pm25Grade: Int, isDefaultWho: Boolean): RemoteViews? {
        try {
            val context = context
            val remoteViews = RemoteViews(context.packageName, R.layout.weatherlib_widget_option_vertical_dust)

            // Same grade recomputation and parameter shadowing as getContentDust.
            val pm10Grade = weatherUtils.getDustGradePm10(pm10Value, pm10Grade, isDefaultWho)
            val pm25Grade = weatherUtils.getDustGradePm25(pm25Value, pm25Grade, isDefaultWho)

            remoteViews.setImageViewResource(R.id.iv_icon_pm10, weatherUtils.getDustGradeDrawableId(pm10Grade))
            remoteViews.setTextViewText(R.id.tv_value_pm10, weatherUtils.getDustGradeText(context, pm10Grade))
            // Layout ids here use the pm2_5 spelling, while the values and the binding fields use
            // pm25.
            remoteViews.setImageViewResource(R.id.iv_icon_pm2_5, weatherUtils.getDustGradeDrawableId(pm25Grade))
            remoteViews.setTextViewText(R.id.tv_value_pm2_5, weatherUtils.getDustGradeText(context, pm25Grade))

            if (!isWhiteFont) {
                remoteViews.setTextColor(R.id.tv_title_pm10, Color.parseColor("#DE000000"))
                remoteViews.setTextColor(R.id.tv_value_pm10, Color.parseColor("#DE000000"))
                remoteViews.setTextColor(R.id.tv_title_pm2_5, Color.parseColor("#DE000000"))
                remoteViews.setTextColor(R.id.tv_value_pm2_5, Color.parseColor("#DE000000"))
            } else {
                remoteViews.setTextColor(R.id.tv_title_pm10, Color.parseColor("#DEFFFFFF"))
                remoteViews.setTextColor(R.id.tv_value_pm10, Color.parseColor("#DEFFFFFF"))
                remoteViews.setTextColor(R.id.tv_title_pm2_5, Color.parseColor("#DEFFFFFF"))
                remoteViews.setTextColor(R.id.tv_value_pm2_5, Color.parseColor("#DEFFFFFF"))
            }

            return remoteViews

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }


    fun getRemoteViewsClothing(): RemoteViews? {
        try {
            val context = context
            val remoteViews = RemoteViews(context.packageName, R.layout.weatherlib_widget_option_vertical_clothing)

            // Same guard as getContentClothing: without a non-blank icon name, the layout's
            // default image stays.
            var clothesIcon = weatherDetailData.clothing?.let { JsonHelper.getInstance().getAsString(it, "representationIcon") }
            if (clothesIcon != null && clothesIcon.isNotBlank()) {
                remoteViews.setImageViewResource(R.id.iv_clothes_icon, weatherUtils.getClothesIconId(context, clothesIcon,  backgroundColorType == 2))
            }

            // Passes null when clothing is absent, which leaves the text view empty once applied.
            remoteViews.setTextViewText(R.id.tv_clothes_info, weatherDetailData.clothing?.let { JsonHelper.getInstance().getAsString(it , "text") })

            if (!isWhiteFont) {
                remoteViews.setTextColor(R.id.tv_clothes_info, Color.parseColor("#DE000000"))
            } else {
                remoteViews.setTextColor(R.id.tv_clothes_info, Color.parseColor("#DEFFFFFF"))
            }

            return remoteViews

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }



    fun getRemoteViewsAQI(): RemoteViews? {
        try {
            val context = context
            val remoteViews = RemoteViews(context.packageName, R.layout.weatherlib_widget_option_vertical_aqi)

            // Same guards as getContentAQI: nothing is set unless both the raw data and its parsed
            // form exist.
            weatherDetailData.airQuality?.let { data ->
                JsonHelper.getInstance().getFromAirQuality(data)?.let {
                    remoteViews.setImageViewResource(R.id.iv_aqi_icon, weatherUtils.getAqiIconRes(it.overallPlumeLabsGrade.id, true))
                    remoteViews.setTextViewText(R.id.tv_aqi_grade,it.overallPlumeLabsGrade.name)
                }
            }

            // As in the other RemoteViews builders, both the title and the grade get a colour in
            // each branch.
            if (!isWhiteFont) {
                remoteViews.setTextColor(R.id.tv_title_aqi, Color.parseColor("#DE000000"))
                remoteViews.setTextColor(R.id.tv_aqi_grade, Color.parseColor("#DE000000"))
            } else {
                remoteViews.setTextColor(R.id.tv_title_aqi, Color.parseColor("#DEFFFFFF"))
                remoteViews.setTextColor(R.id.tv_aqi_grade, Color.parseColor("#DEFFFFFF"))
            }

            return remoteViews

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            return null
        }
    }
}
