/*
 * Declares Retrofit endpoints that search districts and places, and turn a point into a parcel
 * address. Each returns an unsent Call, which the caller runs with execute or enqueue, and whose
 * response body arrives as a raw JsonObject.
 */
package com.valdavia.weatherlibrary.interfaces

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceRetrofitService {

    @GET("search?service=search&request=search&type=district&category=L4&size=1000&format=json&key=YOUR_API_KEY")
    fun getPlaceSearch(
        @Query("query") query:String?
    ): Call<JsonObject>

    /**
     * The point value becomes the point query parameter, and Retrofit leaves a null parameter out
     * of the URL.
     */
    @GET("address?service=address&request=getAddress&type=parcel&zipcode=false&simple=true&format=json&key=YOUR_API_KEY")
    fun getGeocoderAddress(
        @Query("point") point:String?,
    ): Call<JsonObject>

    @GET("search?service=search&request=search&type=place&size=100&format=json&key=YOUR_API_KEY")
    fun getTouristSiteSearch(
        @Query("query") keyword:String?
    ): Call<JsonObject>

    /**
     * The fixed parameters match getPlaceSearch, so both methods send the same district request
     * for a given keyword.
     */
    @GET("search?service=search&request=search&type=district&category=L4&size=1000&format=json&key=YOUR_API_KEY")
    fun getDistrictSearch(
        @Query("query") keyword:String?
    ): Call<JsonObject>

}
