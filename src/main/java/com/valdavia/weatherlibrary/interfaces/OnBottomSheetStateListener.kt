package com.valdavia.weatherlibrary.interfaces

/**
 * Events of the places bottom sheet: it was hidden, or a row was clicked.
 */
interface OnBottomSheetStateListener {
    fun onStateHidden()
    fun onClick(position: Int)
}
