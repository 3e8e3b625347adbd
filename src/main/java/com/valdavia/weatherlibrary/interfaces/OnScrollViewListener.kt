/*
 * Callback for scroll changes on an ObservableScrollView, giving the current and previous x and y
 * offsets.
 */
package com.valdavia.weatherlibrary.interfaces

import com.valdavia.weatherlibrary.view.ObservableScrollView

interface OnScrollViewListener {
    fun onScrollChanged(
        scrollView: ObservableScrollView,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    )
}
