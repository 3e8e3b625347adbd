package com.valdavia.weatherlibrary.place

import com.valdavia.weatherlibrary.interfaces.PlaceRetrofitService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * RetrofitClient 틀을 만들고 PlaceRetrofitService 를 생성한다.
 */
class PlaceRetrofitClient private constructor() {

    private val retrofit: Retrofit

    val service: PlaceRetrofitService

    companion object {
        /**
         * 레트로핏 서비스를 제공한다.
         */
        @Volatile private var sInstance: PlaceRetrofitClient? = null

        val instance: PlaceRetrofitClient?
            @JvmName("instanceOrNull") get() = getInstance()

        @JvmStatic
        fun getInstance(): PlaceRetrofitClient = sInstance ?: synchronized(this) {
            sInstance ?: PlaceRetrofitClient().also { sInstance = it }
        }
    }

    init {
        // Paths in PlaceRetrofitService resolve against this base URL, so the trailing slash must
        // stay.
        retrofit = Retrofit.Builder().baseUrl(System.getProperty("server.place", "https://api.vworld.kr/req/")!!).addConverterFactory(GsonConverterFactory.create()).build()

        service = retrofit.create(PlaceRetrofitService::class.java)
    }
}
