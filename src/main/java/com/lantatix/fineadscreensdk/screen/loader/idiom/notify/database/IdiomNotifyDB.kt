/*
 * Holds the single Room database for idiom notifications, stored in IDIOM_NOTIFY.db with
 * NotifyItem as its only entity. Callers get it through getInstance, then use idiomNotifyDao
 * directly or getDefaultNotify to seed a morning and evening reminder.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui.IdiomNotifyEditFragment
import com.valdavia.weatherlibrary.data.NotifyItem

import kotlin.random.Random

@Database(entities = [NotifyItem::class], version = 1)
abstract class IdiomNotifyDB: RoomDatabase()
{
    abstract fun idiomNotifyDao(): IdiomNotifyDAO

    /**
     * Inserts two enabled items tagged with the type's string, with hour fields 6 and 19 and each
     * minute drawn from 0 to 59, for example 6:42 and 19:07; the returned list holds the objects
     * as built, not the ids from insert.
     */
    fun getDefaultNotify(idiomListType: IdiomNotifyEditFragment.NotifyType):ArrayList<NotifyItem>{
        val itemList = arrayListOf<NotifyItem>()
        //아침
        val morning = Random.nextInt(60)
        val morningItem = NotifyItem(0, idiomListType.toString(), 6, morning, true)
        itemList.add(morningItem)

        //저녁
        val evening = Random.nextInt(60)
        val eveningItem = NotifyItem(0, idiomListType.toString(), 19, evening, true)
        itemList.add(eveningItem)

        for (item in itemList) {
            idiomNotifyDao().insertNotifyItem(item)
        }
        return itemList
    }

    companion object{
        const val DB_NAME = "IDIOM_NOTIFY.db"


        @Volatile
        private var instance: IdiomNotifyDB? = null

        @JvmStatic
        fun getInstance(context: Context):IdiomNotifyDB{
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second check inside keeps two threads from building two databases.
            return instance ?: synchronized(this){
                // The application context keeps no Activity alive; a schema version change drops
                // and recreates the tables, losing saved notifications.
                instance ?: Room.databaseBuilder(context.applicationContext,IdiomNotifyDB::class.java, DB_NAME).
                fallbackToDestructiveMigration().
                allowMainThreadQueries().build().apply {
                    instance = this
                }
            }
        }
    }
}
