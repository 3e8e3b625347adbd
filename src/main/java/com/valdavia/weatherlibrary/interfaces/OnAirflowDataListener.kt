/*
 * Callback for an airflow request that reports either a failure or a JSON result that may be null.
 */
package com.valdavia.weatherlibrary.interfaces

import com.google.gson.JsonObject

interface OnAirflowDataListener {

    fun onFailure()

    fun onSuccess(json: JsonObject?)
}
