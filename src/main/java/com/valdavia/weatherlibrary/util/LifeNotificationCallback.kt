/*
 * Handles the Retrofit response for a LifeNotification request, and logging is its only effect. A
 * successful response with a non-null body whose resultCode is anything other than "0000" has its
 * resultMsg logged as an error. Every other successful response is ignored. A network failure only
 * prints the throwable.
 */
package com.valdavia.weatherlibrary.util

import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.LifeNotification

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LifeNotificationCallback : Callback<LifeNotification?> {
    override fun onResponse(call: Call<LifeNotification?>, response: Response<LifeNotification?>) {
        try {
            if (response.isSuccessful) {
                val lifeNotification = response.body()
                if (lifeNotification != null && "0000" != lifeNotification.resultCode) {
                    try {
                        LogUtil.e("WeatherLibrary", "LifeNotification > onResponse : " + lifeNotification.resultMsg)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onFailure(call: Call<LifeNotification?>, t: Throwable) {
        LogUtil.printStackTrace(t)
    }
}
