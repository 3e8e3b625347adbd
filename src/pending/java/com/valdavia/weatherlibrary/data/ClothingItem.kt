package com.valdavia.weatherlibrary.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
data class ClothingItem(
    val `data`: Data,
    val resultCode: String,
    val resultMsg: String
) {
    @Keep
    data class Data(
        val clothing: ArrayList<Clothing>
    ) {
        /**
         * Only this nested type is Parcelable, so it can be parcelled without its enclosing types;
         * every property type must stay parcelable for the generated code.
         */
        @Keep
        @Parcelize
        data class Clothing(
            val fcstDate: String,
            val fcstTime: String,
            val icons: ArrayList<String>,
            val isCurrent: Boolean,
            val maxTemperature: Double,
            val minTemperature: Double,
            val sensibleTemperature: Double,
            val temperature: Double,
            val temperatureChange: Double,
            val text: String,
            val weatherIcon: Int
        ) : Parcelable
    }
}
