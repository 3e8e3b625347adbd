/*
 * Starts a pollen lookup as soon as it is constructed. The key and coordinates are serialized with
 * Gson, passed through JsonHelper, and sent asynchronously, and PollenCallback delivers the
 * result.
 */
package com.valdavia.weatherlibrary.pollen

import com.google.gson.Gson
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.JsonHelper

class PollenFetcher(appKey: String, lat: Double, lng: Double, listener: PollenListener) {
    init {
        //좌표에 따른 pollen 얻어오기( 꽃가루 정보 )
        val request = Gson().toJson(PollenRequest(appKey, lat, lng))
        val json = JsonHelper.getInstance().getStringFromJsonObject(request)
        ApiClient.getInstance().service.getPollen(json).enqueue(PollenCallback(listener))
    }
}
