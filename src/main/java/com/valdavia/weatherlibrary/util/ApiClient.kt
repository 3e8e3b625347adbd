package com.valdavia.weatherlibrary.util

import android.os.Handler
import android.os.Looper
import com.valdavia.weatherlibrary.interfaces.WeatherRetrofitService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the weather server. The shared instance uses the base URL in the system
 * property server.weather (the weather host by default); a caller may name another base URL.
 */
class ApiClient(baseUrl: String) {

    val service: WeatherRetrofitService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        // answers are handled on the main thread, as Retrofit does on a device
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(WeatherRetrofitService::class.java)

    companion object {
        const val DEFAULT_BASE_URL = "https://weather-api.example/"

        @Volatile
        private var instance: ApiClient? = null
        private var instanceUrl: String? = null

        @JvmStatic
        fun getInstance(): ApiClient {
            val url = System.getProperty("server.weather", DEFAULT_BASE_URL)!!
            return synchronized(this) {
                val current = instance
                if (current != null && url == instanceUrl) {
                    current
                } else {
                    ApiClient(url).also { instance = it; instanceUrl = url }
                }
            }
        }
    }
}
