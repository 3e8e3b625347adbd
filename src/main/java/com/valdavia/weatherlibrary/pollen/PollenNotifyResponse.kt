/*
 * Gson-mapped shape of a pollen notification reply: a result code and message, plus a data block
 * whose optional notification holds a title, description, limit time and a list of substitutions.
 * Each substitution has a key and a type, and may carry a string, a temperature in both scales, or
 * neither.
 */
package com.valdavia.weatherlibrary.pollen

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PollenNotifyResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("resultMsg")
    val resultMsg: String
) {
    /**
     * Notification is nullable, so a reply with a data block can still carry no notification, and
     * callers must check it.
     */
    @Keep
    data class Data(
        @SerializedName("notification")
        val notification: Notification?
    ) {
        @Keep
        data class Notification(
            @SerializedName("desc")
            val desc: String,
            @SerializedName("limitTime")
            val limitTime: String,
            @SerializedName("substitutions")
            val substitutions: List<Substitution>,
            @SerializedName("title")
            val title: String
        ) {
            /**
             * Both stringValue and value are nullable, so readers cannot assume either one is set.
             */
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
                /**
                 * Celsius is parsed as Double while fahrenheit is Int, so only the Celsius reading
                 * keeps fractions.
                 */
                @Keep
                data class Value(
                    @SerializedName("celsius")
                    val celsius: Double,
                    @SerializedName("fahrenheit")
                    val fahrenheit: Int
                )
            }
        }
    }
}
