/*
 * Envelope of an API reply: a result code and message, with stations kept as a raw JsonArray to
 * parse later.
 */
package com.valdavia.weatherlibrary.data

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiResponse {
    @Expose
    @SerializedName("resultCode")
    var resultCode: String? = null

    @Expose
    @SerializedName("stations")
    var stations: JsonArray? = null

    @Expose
    @SerializedName("resultMsg")
    var resultMsg: String? = null
}
