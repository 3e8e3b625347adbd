/*
 * Models a clothing response: a result code and message wrapping a list of forecast entries, each
 * with date, time, temperatures, icon strings, a text and an integer weather icon. Entries travel
 * through a Parcel, so writeToParcel and createFromParcel must use the same order and types for a
 * round trip.
 */
package com.valdavia.weatherlibrary.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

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
         * every property is written in declaration order.
         */
        @Keep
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
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(fcstDate)
                dest.writeString(fcstTime)
                dest.writeStringList(icons)
                // The Boolean is stored as an int, 1 for true and 0 for false, and
                // createFromParcel treats only 1 as true.
                dest.writeInt(if (isCurrent) 1 else 0)
                dest.writeDouble(maxTemperature)
                dest.writeDouble(minTemperature)
                dest.writeDouble(sensibleTemperature)
                dest.writeDouble(temperature)
                dest.writeDouble(temperatureChange)
                dest.writeString(text)
                dest.writeInt(weatherIcon)
            }

            companion object CREATOR : Parcelable.Creator<Clothing> {
                /**
                 * Reads values in exactly the order writeToParcel wrote them, so swapping any two
                 * reads shifts every later field. A string that reads back as null becomes an
                 * empty string.
                 */
                override fun createFromParcel(source: Parcel): Clothing = Clothing(
                    source.readString() ?: "",
                    source.readString() ?: "",
                    ArrayList<String>().also { source.readStringList(it) },
                    source.readInt() == 1,
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readString() ?: "",
                    source.readInt()
                )

                /**
                 * Returns an array of empty slots of the requested size for the framework to fill
                 * when unparcelling several entries.
                 */
                override fun newArray(size: Int): Array<Clothing?> = arrayOfNulls(size)
            }
        }
    }
}
