package com.valdavia.weatherlibrary.data

/**
 * A run of hourly columns with the same precipitation text, drawn as one box from startX to endX.
 */
class PrecipitationRange {
    var startX: Int = 0
    var endX: Int = 0
    var value: String = ""
}
