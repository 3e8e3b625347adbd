/*
 * Builds an OkHttpClient with one interceptor that tags each outgoing request with an
 * accept-language header taken from the device's default locale. If building the tagged request
 * fails, the original request goes out instead. IO errors are logged and rethrown, while other
 * exceptions are logged and the untagged request is proceeded.
 */
package com.lantatix.finead.util

import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil as Logger
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpClientHelper {

    companion object{
        @JvmStatic
        fun getCommonOkHttpClient() : OkHttpClient {
            val builder = OkHttpClient().newBuilder()
            builder.addInterceptor(Interceptor { chain ->
                // 요기틈새에 내용을 정의해준다
                try {

                    val locale = Locale.getDefault()

                    val lang = CommonUtil.getLanguageCode(locale)+"-"+CommonUtil.getCountryCode(locale)
                    Logger.e("accept-language : $lang")
                    var request : Request? = null

                    try {
                        // addHeader appends, so an accept-language header already on the request
                        // is kept alongside this one.
                        request = chain.request().newBuilder().addHeader("accept-language", lang). build();
                    } catch (e: Exception) {
                        Logger.printStackTrace(e)
                    }

                    return@Interceptor chain.proceed(request ?: chain.request())
                }catch (e: IOException){
                    Logger.printStackTrace(e)
                    // Rethrown so the call fails with the network error.
                    throw e
                }catch (e: Exception){
                    Logger.printStackTrace(e)
                }

                // 정의된 틈을 통과하는 통과 하라!
                return@Interceptor chain.proceed(chain.request())
            })
            return builder.build()
        }
    }
}
