/*
 * Holds one calendar day's grid position, date and daily weather summary (code, temperature range,
 * precipitation) as a mutable value.
 */
package com.valdavia.weatherlibrary.data

data class WeatherCalendar(
    var weekOfMonth: Int,
    var dayOfWeek: Int,
    var month: Int,
    var dayOfMonth: Int,
    var thisMonth: Boolean,
    var weatherCode: Int,
    var maxTemperature: Float,
    var minTemperature: Float,
    var precipitation: Float,
)
