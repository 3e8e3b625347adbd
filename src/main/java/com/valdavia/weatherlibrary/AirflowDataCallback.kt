/*
 * Relays a Retrofit JsonObject response to an optional OnAirflowDataListener. A 2xx response with
 * a non-null body goes to onSuccess. Transport errors, error responses, empty bodies and
 * exceptions go to onFailure.
 */
package com.valdavia.weatherlibrary

import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.interfaces.OnAirflowDataListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirflowDataCallback(private val listener: OnAirflowDataListener?) : Callback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        listener?.onFailure()
        t.printStackTrace()
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        if (listener != null) {
            try {
                if (response.isSuccessful && response.body() != null) {
                    listener.onSuccess(response.body())
                } else {
                    listener.onFailure()
                }
            } catch (e: Exception) {
                // Also reached when onSuccess itself throws, so the listener can see onSuccess and
                // then onFailure for one response.
                listener.onFailure()
                LogUtil.printStackTrace(e)
            }
        }
    }
}
