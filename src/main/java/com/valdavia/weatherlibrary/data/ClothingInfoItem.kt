/*
 * One row of a temperature clothing guide; isCurTempRange is its only mutable field.
 */
package com.valdavia.weatherlibrary.data

data class ClothingInfoItem(
    val color: Int,
    val temp: String,
    val clothes: String,
    val icon1: Int,
    val icon2: Int,
    val icon3: Int,
    var isCurTempRange: Boolean = false,
)
