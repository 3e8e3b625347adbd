package com.valdavia.weatherlibrary.view

/**
 * One lifestyle index row (IndicesItemView) under the name the indices list uses.
 */
typealias WeatherIndicesItemView = IndicesItemView
