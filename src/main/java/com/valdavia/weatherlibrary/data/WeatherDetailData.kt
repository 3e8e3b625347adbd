package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The detail forecast (weather/forecast/detail): the screen fields plus forecasts, indices, dust,
 * clothing, air quality and storm trees, kept as raw JSON like the stored columns.
 */
@Keep
class WeatherDetailData : WeatherData() {
    var sunriseTomorrow: String? = null
    var sunsetTomorrow: String? = null
    var sunriseDayAfterTomorrow: String? = null
    var sunsetDayAfterTomorrow: String? = null
    var shortTermForecasts: JsonArray? = null
    var midTermForecasts: JsonObject? = null
    var livingWeatherIndex: JsonObject? = null
    var healthIndices: JsonArray? = null
    var seasonIndices: JsonArray? = null
    var indices: JsonArray? = null
    var allergies: JsonArray? = null
    var minuteCast: JsonObject? = null
    var fineDustForecast: JsonObject? = null
    var adText: String? = null
    var clothing: JsonObject? = null
    var airQuality: JsonObject? = null
    var storm: JsonObject? = null
    var whiteNightTomorrow: String? = "NONE"
    var humidityChange: Int = -100
    var windSpeedChange: Float = -100f
    var windGust: Float = -100f
    var windGustChange: Float = -100f
}
