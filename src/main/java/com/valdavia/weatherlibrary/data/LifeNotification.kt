/*
 * Wraps a result code and message around a payload whose optional inner record holds one
 * notification's text, timing, key and case.
 */
package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep

@Keep
data class LifeNotification(
    val data: Data,
    val resultCode: String,
    val resultMsg: String
) {
    @Keep
    data class Data(
        var lifeNotification: LifeNotification? = null
    ) {
        /**
         * Inside Data, the simple name LifeNotification refers to this nested type, not the outer
         * one.
         */
        @Keep
        data class LifeNotification(
            val body: String,
            val notiTime: String,
            val title: String,
            val uniqueKey: String,
            val limitTime: String,
            val case: String
        )
    }
}
