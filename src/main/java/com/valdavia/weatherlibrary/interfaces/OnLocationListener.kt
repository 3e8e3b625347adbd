/*
 * Delivers latitude and longitude on success, or a failure with no further detail.
 */
package com.valdavia.weatherlibrary.interfaces

interface OnLocationListener {

    fun onSuccess(latitude:Double,longitude:Double)
    fun onFailure()
}
