package com.valdavia.weatherlibrary.interfaces

/**
 * Told when a view (map, detail content) has drawn its snapshot for sharing.
 */
interface OnWeatherSnapshotListener {
    fun onSnapshotReady()
}
