/*
 * Gson model for a pollen reply. It holds the per-date forecast entries and a pair of map URLs.
 */
package com.valdavia.weatherlibrary.pollen

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PollenResponse(
    @SerializedName("dailies")
    val dailies: List<Daily>,
    @SerializedName("map")
    val map: Map
) {
    @Keep
    data class Daily(
        @SerializedName("desc")
        val desc: String,          // 설명

        @SerializedName("fcstDate")
        val fcstDate: String,      // 예보날짜

        @SerializedName("grade")
        val grade: String,         // 위험농도

        @SerializedName("gradeName")
        val gradeName: String,     // 위험농도 문자열

        @SerializedName("summary")
        val summary: String,       // 해당 날자 꽃가루 설명

        @SerializedName("type")
        val type: String,          // 알람타입

        @SerializedName("typeName")
        val typeName: String       // 꽃가루 알람타입 문자열
    )

    /**
     * Inside PollenResponse, the name Map resolves to this nested class, so the standard Map type
     * must be qualified there.
     */
    @Keep
    data class Map(
        @SerializedName("fullViewUrl")
        val fullViewUrl: String,
        @SerializedName("pageUrl")
        val pageUrl: String
    )
}
