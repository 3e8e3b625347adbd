/*
 * Callback for scroll changes on a HorizontalScrollView that may be null, giving the current and
 * previous x and y offsets.
 */
package com.valdavia.weatherlibrary.interfaces

import android.widget.HorizontalScrollView

interface OnHorizontalScrollViewListener {
    fun onScrollChanged(
        scrollView: HorizontalScrollView?,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    )
}
