package com.valdavia.weatherlibrary.data

/**
 * Stored current conditions of a place as the status-bar notification needs them. -100 marks a
 * missing temperature.
 */
class NotiWeatherData {
    var curTemp: Float = -100f
    var minTemp: Float = -100f
    var maxTemp: Float = -100f
    var tempChange: Float = -100f
    var pm10Value: Int = -200
    var pm25Value: Int = -200
    var pm10Grade: Int = -200
    var pm25Grade: Int = -200
    var uvGrade: String? = null
    var uvGradeInt: Int = -1
    var lunAge: Int = -200
    var weatherStateCode: Int = 0
}
