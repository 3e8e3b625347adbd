/*
 * Builds four kinds of widget content for one place (air quality, clothing, dust and current
 * weather), each both as an inflated View through view binding and as RemoteViews for a
 * home-screen widget. The place's WeatherDetailData is read once, when the object is constructed,
 * so every builder on an instance shows that snapshot; a new instance is needed to pick up fresh
 * data. Each builder catches any exception, logs it and returns null, so callers must handle null.
 * isWhiteFont picks the text colors, and backgroundColorType only affects the clothing icon.
 */
package com.valdavia.weatherlibrary.appwidget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.AqiOptionBinding
import com.lantatix.fineadscreensdk.databinding.ClothingOptionBinding
import com.lantatix.fineadscreensdk.databinding.WeatherDustOptionBinding
import com.lantatix.fineadscreensdk.databinding.WeatherOptionHorizontalBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil

import kotlin.math.abs

/**
 * placeKey selects the stored place; backgroundColorType is only ever compared with 2, which the
 * clothing builders treat as a dark background.
 */
class WeatherWidgetViews(
    private val context: Context,
    private val placeKey: String,
    private val isWhiteFont: Boolean,
    private val backgroundColorType: Int
) {

    private val weatherRepository: WeatherDbManager =
        WeatherDbManager.getInstance(context)
    private val weatherUtil: WeatherUtil = WeatherUtil.getInstance()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The database read happens during construction, outside the builders' try blocks, so if it
     * throws, creating the object fails instead of a builder returning null.
     */
    private val weatherData: WeatherDetailData =
        weatherRepository.getDetailWeatherData(placeKey)


    /**
     * Parses the stored air-quality JSON and shows the overall grade's icon, name and description.
     * If the JSON is absent or parses to null, the layout's own icon and texts stay, but the font
     * colors below are still applied.
     */
    fun getContentAQI(): View? {
        return try {
            val binding = AqiOptionBinding.inflate(inflater)

            weatherData.airQuality?.let { json ->
                val airQuality = JsonHelper.getInstance().getFromAirQuality(json)

                airQuality?.let { quality ->
                    val grade = quality.overallPlumeLabsGrade
                    binding.ivAqiIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            weatherUtil.getAqiIconRes(grade.id, true)
                        )
                    )
                    binding.tvAqiGrade.text = grade.name
                    binding.tvAqiDesc.text = grade.desc
                }
            }

            // The View builders recolor only in the dark-font case; with white font the text keeps
            // whatever color the inflated layout gives it.
            if (!isWhiteFont) {
                binding.tvAqiGrade.setTextColor(Color.parseColor("#DE000000"))
                binding.tvAqiDesc.setTextColor(Color.parseColor("#DE000000"))
            }

            binding.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }

    /**
     * Takes the icon name from representationIcon and the advice from text in the stored clothing
     * JSON. A missing or blank icon name leaves the layout's default image instead of looking up
     * an empty name.
     */
    fun getContentClothing(): View? {
        return try {
            val binding = ClothingOptionBinding.inflate(inflater)
            // A backgroundColorType of 2 selects the dark-background icon variant passed to
            // getClothesIconId; any other value gives the other variant.
            val isDarkMode = backgroundColorType == 2

            val iconName = weatherData.clothing?.let {
                JsonHelper.getInstance().getAsString(it, "representationIcon")
            }

            if (!iconName.isNullOrBlank()) {
                binding.ivClothesIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        weatherUtil.getClothesIconId(context, iconName, isDarkMode)
                    )
                )
            }

            binding.tvTemperature.text =
                weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)

            binding.tvClothesInfo.text =
                weatherData.clothing?.let {
                    JsonHelper.getInstance().getAsString(it, "text")
                }

            if (!isWhiteFont) {
                binding.tvClothesInfo.setTextColor(Color.parseColor("#DE000000"))
                binding.tvTemperature.setTextColor(Color.BLACK)
            }

            binding.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }

    /**
     * The dust readings come in as arguments rather than from weatherData. Each value and grade
     * pair goes through getDustGradePm10 or getDustGradePm25 with isDefaultWho, and both the icon
     * and the text come from the grade that call returns.
     */
    fun getContentDust(
        pm10Value: Int,
        pm10Grade: Int,
        pm25Value: Int,
        pm25Grade: Int,
        isDefaultWho: Boolean
    ): View? {
        return try {
            val binding = WeatherDustOptionBinding.inflate(inflater)

            val dustGradePm10 = weatherUtil.getDustGradePm10(pm10Value, pm10Grade, isDefaultWho)
            val dustGradePm25 = weatherUtil.getDustGradePm25(pm25Value, pm25Grade, isDefaultWho)

            binding.ivIconPm10.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    weatherUtil.getDustGradeDrawableId(dustGradePm10)
                )
            )
            binding.tvValuePm10.text = weatherUtil.getDustGradeText(context, dustGradePm10)

            binding.ivIconPm25.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    weatherUtil.getDustGradeDrawableId(dustGradePm25)
                )
            )
            binding.tvValuePm25.text = weatherUtil.getDustGradeText(context, dustGradePm25)

            if (!isWhiteFont) {
                binding.tvTitlePm10.setTextColor(Color.parseColor("#DE000000"))
                binding.tvValuePm10.setTextColor(Color.parseColor("#DE000000"))
                binding.tvTitlePm25.setTextColor(Color.parseColor("#DE000000"))
                binding.tvValuePm25.setTextColor(Color.parseColor("#DE000000"))
            }

            binding.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }

    /**
     * Picks the sky icon from the state code, the moon age, whether it is night at the place and
     * the theme's dark mode. Here dark mode comes from ThemeColorManager, not from
     * backgroundColorType.
     */
    fun getContentWeather(): View? {
        return try {
            val binding = WeatherOptionHorizontalBinding.inflate(inflater)

            val resId = weatherUtil.getSkyImageResInt(
                context,
                false,
                true,
                weatherUtil.getIsNight(context, placeKey),
                weatherData.weatherStateCode,
                weatherData.lunAge,
                ThemeColorManager.getInstance(context).isDarkMode
            )
            binding.ivWeatherIcon.setImageDrawable(
                ContextCompat.getDrawable(context, resId)
            )

            binding.tvTemperature.text =
                weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)

            binding.tvTempCompare.text =
                if (weatherData.temperatureChange <= -100f) {
                    context.getString(R.string.weatherlib_temperature_change_text3)
                } else {
                    // Both temperatures are converted to the display unit and truncated with toInt
                    // before subtracting, so the difference is in whole degrees. Converted values
                    // 21.6 and 20.4 give 21 − 20 = 1, while 20.9 and 20.1 both become 20 and show
                    // the no-change text.
                    val current = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp).toInt()
                    // The previous temperature is rebuilt as curTemp minus temperatureChange; for
                    // example, curTemp 18 and temperatureChange 3 give a base of 15 before
                    // conversion.
                    val previous = weatherUtil.convertWeatherUnit(
                        context,
                        0,
                        weatherData.curTemp - weatherData.temperatureChange
                    ).toInt()
                    val diff = current - previous

                    // A rise formats text1 with diff, and a fall formats text2 with abs(diff) so
                    // the string always gets a positive number; for example, a diff of −2 passes 2
                    // to text2.
                    when {
                        diff > 0 -> context.getString(
                            R.string.weatherlib_temperature_change_text1,
                            diff
                        )

                        diff == 0 -> context.getString(
                            R.string.weatherlib_temperature_change_text3
                        )

                        else -> context.getString(
                            R.string.weatherlib_temperature_change_text2,
                            abs(diff)
                        )
                    }
                }

            if (!isWhiteFont) {
                binding.tvTemperature.setTextColor(Color.BLACK)
                binding.tvTempCompare.setTextColor(Color.BLACK)
            }

            binding.root

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }


    /**
     * Same content as getContentAQI, but set by view ids on the horizontal AQI widget layout so
     * that it can be sent to a home-screen widget.
     */
    fun getRemoteViewsAQI(): RemoteViews? {
        return try {
            val views = RemoteViews(
                context.packageName,
                R.layout.weatherlib_widget_option_horizontal_aqi
            )

            weatherData.airQuality?.let { json ->
                val airQuality = JsonHelper.getInstance().getFromAirQuality(json)

                airQuality?.let { quality ->
                    val grade = quality.overallPlumeLabsGrade
                    views.setImageViewResource(
                        R.id.iv_aqi_icon,
                        weatherUtil.getAqiIconRes(grade.id, true)
                    )
                    views.setTextViewText(R.id.tv_aqi_grade, grade.name)
                    views.setTextViewText(R.id.tv_aqi_desc, grade.desc)
                }
            }

            // Unlike the View builders, the RemoteViews builders set a color in both branches, so
            // white text is applied explicitly. The DE alpha prefix in both strings leaves the
            // text less than fully opaque.
            if (!isWhiteFont) {
                views.setTextColor(R.id.tv_aqi_grade, Color.parseColor("#DE000000"))
                views.setTextColor(R.id.tv_aqi_desc, Color.parseColor("#DE000000"))
            } else {
                views.setTextColor(R.id.tv_aqi_grade, Color.parseColor("#DEFFFFFF"))
                views.setTextColor(R.id.tv_aqi_desc, Color.parseColor("#DEFFFFFF"))
            }

            views

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }

    /**
     * Mirrors getContentClothing on the clothing widget layout. The temperature uses fully opaque
     * black or white, while the advice text uses the translucent colors.
     */
    fun getRemoteViewsClothing(): RemoteViews? {
        return try {
            val views = RemoteViews(
                context.packageName,
                R.layout.weatherlib_widget_option_horizontal_clothing
            )
            // As in getContentClothing, only the value 2 selects the dark-background clothing
            // icon.
            val isDarkMode = backgroundColorType == 2

            val iconName = weatherData.clothing?.let {
                JsonHelper.getInstance().getAsString(it, "representationIcon")
            }

            if (!iconName.isNullOrBlank()) {
                views.setImageViewResource(
                    R.id.iv_clothes_icon,
                    weatherUtil.getClothesIconId(context, iconName, isDarkMode)
                )
            }

            views.setTextViewText(
                R.id.tv_temperature,
                weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)
            )

            views.setTextViewText(
                R.id.tv_clothes_info,
                weatherData.clothing?.let {
                    JsonHelper.getInstance().getAsString(it, "text")
                }
            )

            if (!isWhiteFont) {
                views.setTextColor(R.id.tv_clothes_info, Color.parseColor("#DE000000"))
                views.setTextColor(R.id.tv_temperature, Color.BLACK)
            } else {
                views.setTextColor(R.id.tv_clothes_info, Color.parseColor("#DEFFFFFF"))
                views.setTextColor(R.id.tv_temperature, Color.WHITE)
            }

            views

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }


    /**
     * Mirrors getContentDust. The PM2.5 views use the pm2_5 ids of the widget layout, and the
     * title views are recolored along with the values.
     */
    fun getRemoteViewsDust(
        pm10Value: Int,
        pm10Grade: Int,
        pm25Value: Int,
        pm25Grade: Int,
        isDefaultWho: Boolean
    ): RemoteViews? {
        return try {
            val views = RemoteViews(
                context.packageName,
                R.layout.weatherlib_widget_option_horizontal_dust
            )

            val pm10 = weatherUtil.getDustGradePm10(pm10Value, pm10Grade, isDefaultWho)
            val pm25 = weatherUtil.getDustGradePm25(pm25Value, pm25Grade, isDefaultWho)

            views.setImageViewResource(
                R.id.iv_icon_pm10,
                weatherUtil.getDustGradeDrawableId(pm10)
            )
            views.setTextViewText(
                R.id.tv_value_pm10,
                weatherUtil.getDustGradeText(context, pm10)
            )

            views.setImageViewResource(
                R.id.iv_icon_pm2_5,
                weatherUtil.getDustGradeDrawableId(pm25)
            )
            views.setTextViewText(
                R.id.tv_value_pm2_5,
                weatherUtil.getDustGradeText(context, pm25)
            )

            if (!isWhiteFont) {
                views.setTextColor(R.id.tv_title_pm10, Color.parseColor("#DE000000"))
                views.setTextColor(R.id.tv_value_pm10, Color.parseColor("#DE000000"))
                views.setTextColor(R.id.tv_title_pm2_5, Color.parseColor("#DE000000"))
                views.setTextColor(R.id.tv_value_pm2_5, Color.parseColor("#DE000000"))
            } else {
                views.setTextColor(R.id.tv_title_pm10, Color.parseColor("#DEFFFFFF"))
                views.setTextColor(R.id.tv_value_pm10, Color.parseColor("#DEFFFFFF"))
                views.setTextColor(R.id.tv_title_pm2_5, Color.parseColor("#DEFFFFFF"))
                views.setTextColor(R.id.tv_value_pm2_5, Color.parseColor("#DEFFFFFF"))
            }

            views

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }

    /**
     * Mirrors getContentWeather on the weather widget layout; keep both comparison texts in step
     * when either one changes.
     */
    fun getRemoteViewsWeather(): RemoteViews? {
        return try {
            val views = RemoteViews(
                context.packageName,
                R.layout.weatherlib_widget_option_horizontal_weather
            )

            val resId = weatherUtil.getSkyImageResInt(
                context,
                false,
                true,
                weatherUtil.getIsNight(context, placeKey),
                weatherData.weatherStateCode,
                weatherData.lunAge,
                ThemeColorManager.getInstance(context).isDarkMode
            )

            views.setImageViewResource(R.id.iv_weather_icon, resId)

            views.setTextViewText(
                R.id.tv_temperature,
                weatherUtil.convertWeatherUnitText(context, 0, weatherData.curTemp)
            )

            views.setTextViewText(
                R.id.tv_temp_compare,
                if (weatherData.temperatureChange <= -100f) {
                    context.getString(R.string.weatherlib_temperature_change_text3)
                } else {
                    val current = weatherUtil.convertWeatherUnit(context, 0, weatherData.curTemp).toInt()
                    val previous = weatherUtil.convertWeatherUnit(
                        context,
                        0,
                        weatherData.curTemp - weatherData.temperatureChange
                    ).toInt()
                    val diff = current - previous

                    when {
                        diff > 0 -> context.getString(
                            R.string.weatherlib_temperature_change_text1,
                            diff
                        )

                        diff == 0 -> context.getString(
                            R.string.weatherlib_temperature_change_text3
                        )

                        else -> context.getString(
                            R.string.weatherlib_temperature_change_text2,
                            abs(diff)
                        )
                    }
                }
            )

            // The temperature and the comparison both use fully opaque black or white, unlike the
            // translucent colors used on the other widget layouts.
            if (!isWhiteFont) {
                views.setTextColor(R.id.tv_temperature, Color.BLACK)
                views.setTextColor(R.id.tv_temp_compare, Color.BLACK)
            } else {
                views.setTextColor(R.id.tv_temperature, Color.WHITE)
                views.setTextColor(R.id.tv_temp_compare, Color.WHITE)
            }

            views

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            null
        }
    }
}
