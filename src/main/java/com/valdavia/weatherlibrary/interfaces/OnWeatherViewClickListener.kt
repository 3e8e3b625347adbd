/*
 * Click callback that receives the clicked view, which may be null.
 */
package com.valdavia.weatherlibrary.interfaces

import android.view.View

interface OnWeatherViewClickListener {

    fun onClick(location: View?)
}
