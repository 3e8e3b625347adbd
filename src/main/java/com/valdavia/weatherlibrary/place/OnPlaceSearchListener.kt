/*
 * Callbacks that report a place search: either a failure, or the list of places found.
 */
package com.valdavia.weatherlibrary.place

interface OnPlaceSearchListener {
    fun onFailure()
    fun onSuccess(arrayList: ArrayList<Place>)
}
