package com.valdavia.weatherlibrary.util

/**
 * The settings database (units, favourites, notifications) under the name WeatherManager uses.
 */
typealias WeatherSettingDatabaseHolder = WeatherSettingDatabase
