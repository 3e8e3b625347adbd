/*
 * Holds pollen query parameters: app key, coordinates, locale codes and an OS tag.
 */
package com.valdavia.weatherlibrary.pollen

import androidx.annotation.Keep
import java.util.Locale

/**
 * Language and country default to the device locale when the object is built, e.g. "en" and "US".
 */
@Keep
data class PollenRequest(val appKey :String,
                         val lat : Double,
                         val lng: Double,
                         val langCode: String = Locale.getDefault().language,
                         val countryCode: String = Locale.getDefault().country,
                         val os :String = "AOS")
