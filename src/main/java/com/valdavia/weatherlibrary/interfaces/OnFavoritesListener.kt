/*
 * Callbacks for adding or removing a favorite, each given a view and a string key.
 */
package com.valdavia.weatherlibrary.interfaces

import android.view.View

interface OnFavoritesListener {

    fun onRemove(view:View,key:String)
    fun onAdd(view:View,key:String)
}
