package com.valdavia.weatherlibrary.appwidget

/**
 * Widget refresh and click intents (WeatherAppWidgetUpdater) under the name the widget factory uses.
 */
typealias WeatherAppWidgetHelper = WeatherAppWidgetUpdater
