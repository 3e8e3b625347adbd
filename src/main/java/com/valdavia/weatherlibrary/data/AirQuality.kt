/*
 * Holds one air-quality forecast entry: its date and time, a current flag, a numeric index and a
 * nested grade with colors, description, id and name.
 */
package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep

@Keep
data class AirQuality(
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
