/*
 * Holds an air quality response as nested immutable data classes: a result code and message
 * wrapping lists of daily and hourly forecasts. Each hourly entry also carries per-pollutant
 * readings, each with its own grade. The three grade types share the same five fields but are
 * separate types, so one cannot be passed where another is expected.
 */
package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from removing or renaming these classes and their properties; each
 * nested class carries its own annotation.
 */
@Keep
data class AirQualityDetail(
    val data: Data,
    val resultCode: String,
    val resultMsg: String
) {
    @Keep
    data class Data(
        val daily: List<Daily>,
        val hourly: List<Hourly>
    ) {
        /**
         * Dates and times stay as raw strings, so any parsing or ordering is left to the caller.
         */
        @Keep
        data class Daily(
            val fcstDate: String,
            val fcstTime: String,
            val isCurrent: Boolean,
            val overallPlumeLabsGrade: OverallPlumeLabsGrade,
            val overallPlumeLabsIndex: Double
        ) {
            @Keep
            data class OverallPlumeLabsGrade(
                val colorDark: String,
                val colorDefault: String,
                val desc: String,
                val id: Int,
                val name: String
            )
        }

        /**
         * Pollutants is non-nullable, so an hourly entry may have an empty list but never a null
         * one.
         */
        @Keep
        data class Hourly(
            val fcstDate: String,
            val fcstTime: String,
            val isCurrent: Boolean,
            val overallPlumeLabsGrade: OverallPlumeLabsGrade,
            val overallPlumeLabsIndex: Double,
            val pollutants: List<Pollutant>
        ) {
            @Keep
            data class OverallPlumeLabsGrade(
                val colorDark: String,
                val colorDefault: String,
                val desc: String,
                val id: Int,
                val name: String
            )

            /**
             * A pollutant is identified by a string id, not an enum, so any id value is accepted.
             */
            @Keep
            data class Pollutant(
                val concentration: Double,
                val plumeLabsGrade: PlumeLabsGrade,
                val plumeLabsIndex: Double,
                val pollutantId: String
            ) {
                @Keep
                data class PlumeLabsGrade(
                    val colorDark: String,
                    val colorDefault: String,
                    val desc: String,
                    val id: Int,
                    val name: String
                )
            }
        }
    }
}
