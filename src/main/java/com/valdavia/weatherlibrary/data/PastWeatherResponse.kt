/*
 * Models the past-weather JSON payload that Gson maps through the SerializedName keys, which must
 * match the JSON field names exactly. A top-level result code and message wrap a data block. That
 * block lists the selectable years and months, the selected year and month, and calendar day
 * entries. Each day entry carries a temperature, precipitation and icon detail.
 */
package com.valdavia.weatherlibrary.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PastWeatherResponse(
    @SerializedName("data")
    val data: PastWeatherData,
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("resultMsg")
    val resultMsg: String
) {
    /**
     * Prints under the label PastWeather, the same label PastWeatherDetail uses, so logs tell the
     * two apart only by their fields.
     */
    override fun toString(): String =
        "PastWeather(data=$data, resultCode=$resultCode, resultMsg=$resultMsg)"

    data class PastWeatherData(
        @SerializedName("pastMonthList")
        val pastMonthList: List<Int>,
        @SerializedName("pastWeatherCalList")
        val pastWeatherCalList: List<PastWeatherCal>,
        @SerializedName("pastYearList")
        val pastYearList: List<Int>,
        @SerializedName("selectedMonth")
        val selectedMonth: Int,
        @SerializedName("selectedYear")
        val selectedYear: Int
    ) {
        /**
         * Prints under the label Data, and the nested calendar entries render through their own
         * toString.
         */
        override fun toString(): String =
            "Data(pastMonthList=$pastMonthList, pastWeatherCalList=$pastWeatherCalList, pastYearList=$pastYearList, selectedMonth=$selectedMonth, selectedYear=$selectedYear)"

        /**
         * One calendar day given as separate year, month and date integers plus dayOfWeek; with no
         * toString override it prints in the generated data-class form.
         */
        data class PastWeatherCal(
            @SerializedName("date")
            val date: Int,
            @SerializedName("dayOfWeek")
            val dayOfWeek: Int,
            @SerializedName("month")
            val month: Int,
            @SerializedName("pastWeather")
            val pastWeather: PastWeatherDetail,
            @SerializedName("thisMonth")
            val thisMonth: Boolean,
            @SerializedName("year")
            val year: Int
        ) {
            data class PastWeatherDetail(
                @SerializedName("maxTemperature")
                val maxTemperature: Float,
                @SerializedName("minTemperature")
                val minTemperature: Float,
                @Expose
                @SerializedName("precipitation")
                val precipitation: Float,
                @SerializedName("weatherIcon")
                val weatherIcon: Int
            ) {
                override fun toString(): String =
                    "PastWeather(maxTemperature=$maxTemperature, minTemperature=$minTemperature, precipitation=$precipitation, weatherIcon=$weatherIcon)"
            }
        }
    }
}
