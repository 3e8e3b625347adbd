/*
 * Callback that receives the position of a clicked list item.
 */
package com.valdavia.weatherlibrary.interfaces

interface OnListViewItemClickListener {
    fun onClick(position: Int)
}
