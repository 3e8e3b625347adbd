/*
 * Callback that reports a list item moving from one position to another.
 */
package com.valdavia.weatherlibrary.interfaces

interface ItemTouchHelperListener {

    fun onItemMove(fromPosition: Int, toPosition: Int)
}
