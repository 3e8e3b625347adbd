/*
 * Holds storm page links and flags for present or nearby storms and popup display.
 */
package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep

@Keep
data class StormInfo(
    val pageUrl: String,
    val fullViewUrl: String,
    val isPresentStorm: Boolean,
    val isPresentStormNearby: Boolean,
    val displayPopup: Boolean
)
