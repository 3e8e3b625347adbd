package com.valdavia.weatherlibrary.interfaces

/**
 * Events of the places bottom sheet: it was hidden.
 */
interface OnBottomSheetStateListener {
    fun onStateHidden()
}
