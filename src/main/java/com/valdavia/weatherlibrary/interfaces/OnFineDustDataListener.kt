/*
 * Callback that receives the list of air quality stations on success.
 */
package com.valdavia.weatherlibrary.interfaces

import com.valdavia.weatherlibrary.data.AirQualityStation

interface OnFineDustDataListener {

    fun onSuccess(stations: ArrayList<AirQualityStation>)
}
