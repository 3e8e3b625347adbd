package com.valdavia.weatherlibrary.dialog

/**
 * The themed base dialog of the weather screens (light/dark style, font, ads) under the name its
 * detail and popup dialogs extend.
 */
typealias WeatherProgressDialog = WeatherBaseDialog
