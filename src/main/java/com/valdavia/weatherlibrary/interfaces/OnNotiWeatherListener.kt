/*
 * Callback that reports only whether a response succeeded, with no data attached.
 */
package com.valdavia.weatherlibrary.interfaces

interface OnNotiWeatherListener {

    fun onResponse(isSuccess: Boolean)
}
