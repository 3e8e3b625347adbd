package com.lantatix.common.util

import android.content.Context
import com.lantatix.finead.util.OkHttpClientHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for a server of the SDK: the common client (accept-language header) plus the caller's
 * extra headers on every request, answers read as JSON with Gson.
 */
object RetrofitHelper {
    @JvmStatic
    fun getRetrofit(context: Context, baseUrl: String, extraHeader: Map<String, String>?): Retrofit {
        val client = OkHttpClientHelper.getCommonOkHttpClient().newBuilder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                extraHeader?.forEach { (name, value) -> builder.header(name, value) }
                chain.proceed(builder.build())
            }
            .build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
}
