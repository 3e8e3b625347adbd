/*
 * Models the JSON of a pollen detail reply for Gson. The outer object carries resultCode and
 * resultMsg beside a Data payload. Data holds a list of Daily entries, one Today entry, map page
 * links, the current temperature and a weather icon number. Each @SerializedName ties a property
 * to a fixed JSON key, so renaming the property leaves parsing unchanged.
 */
package com.valdavia.weatherlibrary.pollen

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PollenDetailResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("resultMsg")
    val resultMsg: String
) {
    /**
     * Payload under the data key. curTemp is read as a Float, so a decimal number in the JSON is
     * accepted.
     */
    @Keep
    data class Data(
        @SerializedName("curTemp")
        val curTemp: Float,
        @SerializedName("dailies")
        val dailies: List<Daily>,
        @SerializedName("map")
        val map: Map,
        @SerializedName("today")
        val today: Today,
        @SerializedName("weatherIcon")
        val weatherIcon: Int
    ) {
        /**
         * One entry per element of dailies, with the same keys as Today. Grade and the other
         * values stay raw strings, so nothing is converted here.
         */
        @Keep
        data class Daily(
            @SerializedName("desc")
            val desc: String,
            @SerializedName("fcstDate")
            val fcstDate: String,
            @SerializedName("grade")
            val grade: String,
            @SerializedName("gradeName")
            val gradeName: String,
            @SerializedName("summary")
            val summary: String,
            @SerializedName("type")
            val type: String,
            @SerializedName("typeName")
            val typeName: String
        )

        /**
         * Inside Data this name hides kotlin.collections.Map, so a real map type here must be
         * written fully qualified.
         */
        @Keep
        data class Map(
            @SerializedName("fullViewUrl")
            val fullViewUrl: String,
            @SerializedName("pageUrl")
            val pageUrl: String
        )

        /**
         * Only summary is nullable here, unlike the same field in Daily.
         */
        @Keep
        data class Today(
            @SerializedName("desc")
            val desc: String,
            @SerializedName("fcstDate")
            val fcstDate: String,
            @SerializedName("grade")
            val grade: String,
            @SerializedName("gradeName")
            val gradeName: String,
            @SerializedName("summary")
            val summary: String?,
            @SerializedName("type")
            val type: String,
            @SerializedName("typeName")
            val typeName: String
        )
    }
}
