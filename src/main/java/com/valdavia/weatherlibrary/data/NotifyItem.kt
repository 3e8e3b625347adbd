/*
 * Room row in table notify for an on/off alert at an hour and minute for a place key.
 */
package com.valdavia.weatherlibrary.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notify")
data class NotifyItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val placeKey: String = "",
    val hour: Int,
    val minute:Int,
    val isOn: Boolean
) {
    /**
     * Built at construction: placeKey "p1", 7, 5 gives "p1_07_05".
     */
    var notifyTag : String = placeKey+"_"+String.format("%02d", hour)+"_"+String.format("%02d", minute)
}
