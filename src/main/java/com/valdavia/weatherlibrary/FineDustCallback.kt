/*
 * Parses the station list from an ApiResponse with Gson and hands it to an optional listener,
 * optionally with a station built from the stored current place put first. Transport failures,
 * error responses, a null body, null stations and any exception are only logged or ignored, so the
 * listener is called only after a successful parse.
 */
package com.valdavia.weatherlibrary

import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.valdavia.weatherlibrary.data.ApiResponse
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.interfaces.OnFineDustDataListener
import com.valdavia.weatherlibrary.util.WeatherDbManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FineDustCallback(
    private val listener: OnFineDustDataListener?,
    private val useCurrentPlace: Boolean,
    private val weatherManager: WeatherManager
) :
    Callback<ApiResponse?> {
    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
        LogUtil.printStackTrace(t)
    }

    override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
        try {
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                val stations = apiResponse.stations
                if (stations != null) {
                    var data: ArrayList<AirQualityStation>? = null
                    val gson = Gson()
                    // The stations value is turned back into JSON text with toString and parsed
                    // again through FineDustListTypeToken into a mutable list, which the insert
                    // below needs.
                    data = gson.fromJson<ArrayList<AirQualityStation>>(stations.toString(), FineDustListTypeToken().getType())

                    // A null parse result, as from a JSON null, delivers nothing.
                    if (listener != null && data != null) {
                        if (useCurrentPlace) {
                            // The place is looked up by weatherManager.placeKey; if none is
                            // stored, the list is delivered without the extra entry.
                            val placeData = WeatherDbManager.getInstance(weatherManager.context).getPlaceData(weatherManager.placeKey)
                            if (placeData != null) {
                                val station = AirQualityStation()
                                station.distance = 0.0
                                station.lat = placeData.latitude
                                station.lng = placeData.longitude
                                station.stationName = placeData.address
                                station.pm10Value = placeData.pm10Value
                                station.pm10Grade = placeData.pm10Grade
                                station.pm25Value = placeData.pm25Value
                                station.pm25Grade = placeData.pm25Grade
                                station.temperature = placeData.curTemp
                                station.skyCode = placeData.weatherStateCode
                                station.placeName = placeData.placeName
                                station.placeType = placeData.placeType
                                // Index 0 puts the place ahead of every station from the response.
                                data.add(0, station)
                            }
                        }
                        listener.onSuccess(data)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
