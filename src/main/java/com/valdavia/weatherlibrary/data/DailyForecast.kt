/*
 * Gson maps one day's forecast into this; Kotlin names differ from keys for both temperatures.
 */
package com.valdavia.weatherlibrary.data

import com.google.gson.annotations.SerializedName

class DailyForecast {
    @SerializedName("fcstDate")
    var fcstDate: String? = null

    @SerializedName("minTemperatureF")
    var minTemperature: Float = 0.0F

    @SerializedName("maxTemperatureF")
    var maxTemperature: Float = 0.0F

    @SerializedName("precipitationProbabilityAm")
    var precipitationProbabilityAm: Int = 0

    @SerializedName("precipitationProbabilityPm")
    var precipitationProbabilityPm: Int = 0

    /**
     * When the JSON lacks the key, the -1 default stays, since the no-arg constructor runs.
     */
    @SerializedName("weatherIconAm")
    var weatherIconAm: Int = -1

    @SerializedName("weatherIconPm")
    var weatherIconPm: Int = -1
}
