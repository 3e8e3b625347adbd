/*
 * Gson-mapped server response describing an umbrella notification: its title and body, notiTime
 * and limitTime strings, a cooldown in minutes, and a list of substitutions. Each substitution
 * pairs a key and type with either a plain stringValue or a temperature Value. @Keep keeps
 * shrinking from renaming or removing these classes.
 */
package com.valdavia.weatherlibrary.umbrella

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 서버 응답 객체
 */
@Keep
data class UmbrellaResponse(
    @SerializedName("body")
    val body: String,
    @SerializedName("cooldownMin")
    val cooldownMin: Int,
    @SerializedName("limitTime")
    val limitTime: String,
    @SerializedName("notiTime")
    val notiTime: String,
    @SerializedName("substitutions")
    val substitutions: List<Substitution>,
    @SerializedName("title")
    val title: String,
) {
    @Keep
    data class Substitution(
        @SerializedName("key")
        val key: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("stringValue")
        val stringValue: String?,
        @SerializedName("value")
        val value: Value?
    ) {
        @Keep
        data class Value(
            @SerializedName("celsius")
            val celsius: Double,
            @SerializedName("fahrenheit")
            val fahrenheit: Int
        )
    }
}
