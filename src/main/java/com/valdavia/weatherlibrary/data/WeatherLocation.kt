/*
 * Holds a location's id, name and coordinates with day, night and present weather, each as sky,
 * pty, icon and temperature.
 */
package com.valdavia.weatherlibrary.data

class WeatherLocation {

    var locationId : String? = null
    var locationName  : String? = null
    var lat : Double = 0.0
    var lng : Double = 0.0

    var daySky: Int = 0
    var dayPty: Int = 0
    var dayWeatherIcon: Int = 0
    var dayTemperature: Float = 0F
    var nightSky: Int = 0
    var nightPty: Int = 0
    var nightWeatherIcon: Int = 0
    var nightTemperature: Float = 0F

    var presentSky: Int = 0
    var presentPty: Int = 0
    var presentWeatherIcon: Int = 0
    var presentTemperature: Float = 0F

    var isMain: Boolean = false
}
