/*
 * Adapts a Retrofit pollen call to PollenListener. A parsed body is passed on, and an error status
 * or a transport failure reports null instead.
 */
package com.valdavia.weatherlibrary.pollen

import com.lantatix.util.LogUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PollenCallback(private val listener: PollenListener) : Callback<PollenDetailResponse> {
    override fun onResponse(call: Call<PollenDetailResponse>, response: Response<PollenDetailResponse>) {
        if(response.isSuccessful){
            // A successful reply with a null body matches neither branch, so the listener is not
            // called at all.
            response.body()?.let {
                listener.getResponse(it)
            }
        }else{
            listener.getResponse(null)
        }
    }

    override fun onFailure(call: Call<PollenDetailResponse>, t: Throwable) {
        listener.getResponse(null)
        LogUtil.printStackTrace(t)
    }
}
