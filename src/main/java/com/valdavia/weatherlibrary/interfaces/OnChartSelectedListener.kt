/*
 * Callback that receives the index of a selected chart value.
 */
package com.valdavia.weatherlibrary.interfaces

interface OnChartSelectedListener {

    fun onValueSelected(index:Int)
}
