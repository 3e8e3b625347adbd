package com.valdavia.weatherlibrary.data

/**
 * What the status-bar notification and the lock screen show of the weather: address, temperatures
 * (already in the user's unit), change text, dust/UV text, colours and resource names. errorCode 0
 * means complete data; see WeatherNotiManager for the other codes.
 */
class WeatherNotiData {
    var address: String? = null
    var errorCode: Int = -1
    var curTemp: Int = -100
    var minTemp: Int = -100
    var maxTemp: Int = -100
    var tempChangeStr: String? = null
    var dustTitleText: String? = null
    var dustText: String? = null
    var dustColor: Boolean = false
    var defDustColor: Int = 0
    var dkModeDustColor: Int = 0
    var dustIconResId: Int? = null
    var uvIconResId: Int? = null
    var weatherIconResName: String? = null
    var weatherIconLineResName: String? = null
    var weatherBgResName: String? = null
    var statusTempIconResName: String? = null
    var statusWeatherIconResName: String? = null
}
