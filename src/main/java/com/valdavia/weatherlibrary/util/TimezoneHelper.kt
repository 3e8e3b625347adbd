package com.valdavia.weatherlibrary.util

import kotlin.math.roundToInt

/**
 * Offline time zone of a coordinate: a table of boxes (south, west, north, east) for the regions
 * the app serves, checked in order so that a smaller box wins over a larger one it lies in; any
 * other point gets the nautical zone of its longitude (Etc/GMT±N, 15 degrees per hour).
 */
object TimezoneHelper {

    private class Zone(val south: Double, val west: Double, val north: Double, val east: Double, val id: String)

    private val zones = listOf(
        Zone(33.0, 124.0, 38.9, 131.9, "Asia/Seoul"),
        Zone(37.6, 124.0, 43.1, 130.7, "Asia/Pyongyang"),
        Zone(38.9, 122.9, 45.6, 131.3, "Asia/Shanghai"),
        Zone(24.0, 122.9, 45.6, 146.0, "Asia/Tokyo"),
        Zone(21.8, 119.9, 25.4, 122.1, "Asia/Taipei"),
        Zone(22.1, 113.8, 22.6, 114.5, "Asia/Hong_Kong"),
        Zone(4.5, 116.9, 21.2, 126.7, "Asia/Manila"),
        Zone(5.6, 97.3, 20.5, 105.7, "Asia/Bangkok"),
        Zone(17.5, 108.1, 23.4, 109.5, "Asia/Shanghai"),
        Zone(8.4, 102.1, 23.4, 109.5, "Asia/Ho_Chi_Minh"),
        Zone(1.1, 103.6, 1.5, 104.1, "Asia/Singapore"),
        Zone(-11.0, 95.0, 6.0, 141.0, "Asia/Jakarta"),
        Zone(29.2, 81.0, 35.7, 97.4, "Asia/Shanghai"),
        Zone(6.5, 68.1, 35.7, 97.4, "Asia/Kolkata"),
        Zone(18.0, 73.5, 53.6, 135.1, "Asia/Shanghai"),
        Zone(-44.0, 113.0, -10.0, 154.0, "Australia/Sydney"),
        Zone(-47.5, 166.0, -34.0, 179.0, "Pacific/Auckland"),
        Zone(18.9, -160.3, 22.3, -154.8, "Pacific/Honolulu"),
        Zone(24.5, -87.5, 49.5, -66.9, "America/New_York"),
        Zone(25.8, -104.0, 49.5, -87.5, "America/Chicago"),
        Zone(31.3, -114.8, 49.0, -104.0, "America/Denver"),
        Zone(32.5, -124.8, 49.0, -114.8, "America/Los_Angeles"),
        Zone(14.5, -118.4, 32.7, -86.7, "America/Mexico_City"),
        Zone(49.9, -8.7, 60.9, 1.8, "Europe/London"),
        Zone(41.3, -5.2, 51.1, 9.6, "Europe/Paris"),
        Zone(47.2, 5.8, 55.1, 15.1, "Europe/Berlin"),
        Zone(36.6, 6.6, 47.1, 18.6, "Europe/Rome"),
        Zone(36.0, -9.3, 43.8, 3.4, "Europe/Madrid"),
        Zone(41.1, 26.0, 42.1, 45.0, "Europe/Istanbul"),
        Zone(34.8, 19.3, 41.8, 29.7, "Europe/Athens"),
        Zone(41.2, 19.6, 70.0, 60.0, "Europe/Moscow")
    )

    /**
     * The zone id for a coordinate, e.g. (37.57, 126.98) gives "Asia/Seoul" and (48.85, 2.35)
     * "Europe/Paris"; (0.0, -30.0) gives "Etc/GMT+2".
     */
    @JvmStatic
    fun latLngToTimezoneString(lat: Double, lng: Double): String {
        for (zone in zones) {
            if (lat >= zone.south && lat <= zone.north && lng >= zone.west && lng <= zone.east) {
                return zone.id
            }
        }
        val hours = (lng / 15.0).roundToInt().coerceIn(-12, 14)
        return when {
            hours == 0 -> "Etc/GMT"
            hours > 0 -> "Etc/GMT-$hours"
            else -> "Etc/GMT+${-hours}"
        }
    }
}
