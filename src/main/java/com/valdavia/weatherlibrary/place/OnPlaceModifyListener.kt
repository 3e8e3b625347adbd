/*
 * Callbacks for adding a place, and for deleting one given an optional AirQualityStation.
 */
package com.valdavia.weatherlibrary.place

import com.valdavia.weatherlibrary.data.AirQualityStation

interface OnPlaceModifyListener {
    fun onAddPlace()
    fun onDeletePlace(airQualityStation: AirQualityStation?)
}
