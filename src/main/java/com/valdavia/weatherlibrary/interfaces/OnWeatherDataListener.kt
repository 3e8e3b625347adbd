/*
 * Reports a success flag together with WeatherData, which is nullable.
 */
package com.valdavia.weatherlibrary.interfaces

import com.valdavia.weatherlibrary.data.WeatherData

interface OnWeatherDataListener {

    fun onResponse(isSuccess: Boolean,weatherData: WeatherData?)
}
