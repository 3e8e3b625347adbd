/*
 * Reports the result of a location check; a failure carries an isDenied flag.
 */
package com.valdavia.weatherlibrary.interfaces

interface OnLocationCheckListener {

    fun onSuccess()
    fun onFailure(isDenied: Boolean)
}
