/*
 * Declares the Retrofit endpoints of the weather backend, each an HTTP POST to a path relative to
 * the Retrofit base URL. Each method returns a Call that the caller must execute or enqueue. Most
 * take a Gson JsonObject as the request body, so the caller builds the request fields. Some
 * responses are parsed into data classes by the Retrofit instance's converter, and others come
 * back as a raw JsonObject for the caller to read.
 */
package com.valdavia.weatherlibrary.interfaces

import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.data.AirQualityDetail
import com.valdavia.weatherlibrary.data.ApiResponse
import com.valdavia.weatherlibrary.data.ClothingItem
import com.valdavia.weatherlibrary.data.LifeNotification
import com.valdavia.weatherlibrary.data.PastWeatherResponse
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.pollen.PollenDetailResponse
import com.valdavia.weatherlibrary.pollen.PollenNotifyResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WeatherRetrofitService {

    @POST("weather/forecast")
    fun getScreenWeatherForecastGlobal(@Body param: JsonObject): Call<WeatherData>

    @POST("weather/forecast/detail")
    fun getDetailWeatherForecastGlobal(@Body param: JsonObject): Call<WeatherDetailData>

    @POST("weather/notification/life")
    fun getLifeNotification(@Body param: JsonObject): Call<LifeNotification>

    @POST("weather/local/past")
    fun getPastWeather(@Body param: JsonObject): Call<PastWeatherResponse>

    @POST("weather/airQuality")
    fun getAirQuality(@Body param: JsonObject): Call<AirQualityDetail>

    @POST("pollen/get")
    fun getPollen(@Body param: JsonObject): Call<PollenDetailResponse>

    /**
     * Returns a raw JsonObject, so reading the indices is left to the caller.
     */
    @POST("weather/forecast/indices/all")
    fun getIndicesAllGlobal(@Body param: JsonObject): Call<JsonObject>

    @POST("weather/clothing")
    fun getClothing(@Body param: JsonObject): Call<ClothingItem>

    @POST("weather/map")
    fun getNationwide(): Call<JsonObject>

    @POST("pollen/notification")
    fun getPollenNotification(@Body param: JsonObject): Call<PollenNotifyResponse>

    /**
     * Uses the same ApiResponse type as getFineDustCountry, so one parser can handle both station
     * endpoints.
     */
    @POST("weather/fineDust/station")
    fun getFineDust(@Body param: JsonObject): Call<ApiResponse>

    @POST("weather/fineDust/station/country")
    fun getFineDustCountry(): Call<ApiResponse>

    @POST("weather/airflow/get")
    fun getAirflow(): Call<JsonObject>

    @POST("weather/place/text")
    fun getPlaceSearch(@Body param: JsonObject): Call<JsonObject>

}
