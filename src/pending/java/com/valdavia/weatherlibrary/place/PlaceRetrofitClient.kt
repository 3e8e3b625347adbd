package com.valdavia.weatherlibrary.place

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
        @Volatile private var instance: PlaceRetrofitClient? = null

        @JvmStatic
        fun getInstance(): PlaceRetrofitClient = instance ?: synchronized(this) {
            instance ?: PlaceRetrofitClient().also { instance = it }
        }
    }

    init {
        // Paths in PlaceRetrofitService resolve against this base URL, so the trailing slash must
        // stay.
        retrofit = Retrofit.Builder().baseUrl("https://api.vworld.kr/req/").addConverterFactory(GsonConverterFactory.create()).build()

        service = retrofit.create(PlaceRetrofitService::class.java)
    }
}
