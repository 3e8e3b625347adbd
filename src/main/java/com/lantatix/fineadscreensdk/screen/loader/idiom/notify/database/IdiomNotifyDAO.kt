/*
 * Room data-access interface for the notify table, whose rows map to NotifyItem; every method is
 * synchronous, which works on the main thread because the database allows main-thread queries.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.valdavia.weatherlibrary.data.NotifyItem

@Dao
interface IdiomNotifyDAO
{
    @Query("SELECT * FROM notify ORDER BY hour, minute")
    fun getNotifyItemList(): MutableList<NotifyItem>

    // REPLACE overwrites any row with the same primary key instead of failing; the returned value
    // is the row id.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotifyItem(notifyItem: NotifyItem): Long

    @Update
    fun updateNotifyItem(notifyItem: NotifyItem)

    @Query("UPDATE notify SET isOn = :isOn WHERE id = :id")
    fun updateNotifyItem(id: Long, isOn: Boolean)

    @Delete
    fun deleteNotifyItem(notifyItem: NotifyItem)
}
