/*
 * Builds a Gson-backed Retrofit PlaceRetrofitService for the base URL in the server.place system
 * property, or for a default URL when the property is unset. getInstance keeps one cached client
 * under a lock. It rebuilds that client whenever the property now gives a different URL, so
 * callers should get the service through getInstance instead of holding an old client.
 */
package com.valdavia.weatherlibrary.place

import com.valdavia.weatherlibrary.interfaces.PlaceRetrofitService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * RetrofitClient 틀을 만들고 PlaceRetrofitService 를 생성한다.
 */
class PlaceRetrofitClient private constructor() {

    private val retrofit: Retrofit

    private val baseUrl: String = baseUrl()

    val service: PlaceRetrofitService

    companion object {
        /**
         * 레트로핏 서비스를 제공한다.
         */
        @Volatile private var sInstance: PlaceRetrofitClient? = null

        /**
         * Never null in practice, because it always delegates to getInstance.
         */
        val instance: PlaceRetrofitClient?
            @JvmName("instanceOrNull") get() = getInstance()

        private fun baseUrl(): String = System.getProperty("server.place", "https://api.vworld.kr/req/")!!

        /** One client per base URL: a changed server.place setting gets a new client. */
        @JvmStatic
        fun getInstance(): PlaceRetrofitClient = synchronized(this) {
            sInstance?.takeIf { it.baseUrl == baseUrl() } ?: PlaceRetrofitClient().also { sInstance = it }
        }
    }

    init {
        retrofit = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()

        service = retrofit.create(PlaceRetrofitService::class.java)
    }
}
