/*
 * Holds one weather reading mapped from JSON via Gson annotations, where each temperature field
 * reads from a key ending in F. Numeric fields start at sentinel values, so a value missing from
 * the JSON stays at -200, or -100 for sensible temperature, rather than zero.
 */
package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
open class WeatherData {
    var resultCode: String? = null
    var resultMsg: String? = null

    @SerializedName("weatherIcon")
    var weatherStateCode: Int = 0

    var skyText: String? = null

    @SerializedName("curTempF")
    var curTemp: Float = -200f

    @SerializedName("maxTempF")
    var maxTemp: Float = -200f

    @SerializedName("minTempF")
    var minTemp: Float = -200f

    @SerializedName("temperatureChangeF")
    var temperatureChange = -200f
    var pm10Value = -200
    var pm10Grade = -200
    var pm25Value = -200
    var pm25Grade = -200
    var curWindSpeed = -200f
    var vec = -200
    var curHumidity = -200
    var curPrecipitation = -200f
    var sunrise: String? = null
    var sunset: String? = null
    var lunAge = -200
    var dewPoint = -200f
    var pressure = -200f
    var visibility = -200f

    @SerializedName("sensibleTemperatureF")
    var sensibleTemperature = -100f
    var whiteNight = "NONE"
    var addressText: String? = null

    /**
     * These sections stay as raw JsonObject trees, so callers must read their keys themselves and
     * handle null when a section is absent.
     */
    var uvIndex: JsonObject? = null
    var pollen: JsonObject? = null
    var notification: JsonObject? = null
    var umbrellaNoti: JsonObject? = null
    var chanceOfRain: JsonObject? = null
    var weatherNotification: JsonObject? = null
}
