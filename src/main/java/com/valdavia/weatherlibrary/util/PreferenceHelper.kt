package com.valdavia.weatherlibrary.util

/**
 * The weather library's preferences ("weatherSharedV2") under the name some screens use.
 */
typealias PreferenceHelper = WeatherPreferences
