/*
 * Holds one PastWeatherResponse in a mutable field that callers can replace.
 */
package com.valdavia.weatherlibrary.data

data class PastWeatherCache(
    var data: PastWeatherResponse
)
