package com.valdavia.weatherlibrary.pollen

/**
 * Receives fetched pollen data. A null response means nothing was obtained.
 */
interface PollenListener {
    /** Pollen data call back */
    fun getResponse(response: PollenDetailResponse?)
}
