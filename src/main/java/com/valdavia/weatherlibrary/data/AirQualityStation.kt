/*
 * Holds one air-quality station's fine-dust values and grades, distance, coordinates and current
 * weather, which Gson fills from JSON by the serialized names.
 */
package com.valdavia.weatherlibrary.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AirQualityStation {
    @Expose
    @SerializedName("stationName")
    var stationName: String? = null

    @Expose
    @SerializedName("pm10Value")
    var pm10Value = 0

    @Expose
    @SerializedName("pm25Value")
    var pm25Value = 0

    @Expose
    @SerializedName("pm10Grade")
    var pm10Grade = 0

    @Expose
    @SerializedName("pm25Grade")
    var pm25Grade = 0

    @Expose
    @SerializedName("distance")
    var distance = 0.0

    @Expose
    @SerializedName("lat")
    var lat = 0.0

    @Expose
    @SerializedName("lng")
    var lng = 0.0

    var key : String? = null
    var isCurrentLocation  = false

    var placeName : String? = null

    @Expose
    @SerializedName("temperature")
    var temperature: Float = 0F

    @Expose
    @SerializedName("sky")
    var sky: Int = 0



    /**
     * Not mapped from JSON; -1 stays until code sets it.
     */
    var skyCode: Int = -1

    @Expose
    @SerializedName("pty")
    var pty: Int = 0

    /**
     * Defaults to a fixed place-type label.
     */
    var placeType : String = "지역_검색_행정구역"

}
