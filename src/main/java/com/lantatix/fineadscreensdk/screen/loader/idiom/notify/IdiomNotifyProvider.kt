/*
 * Plugs idiom notifications into NotifyWorkScheduler: work runs as one-time IdiomNotifyWork
 * requests, and the schedule is read from the idiom Room database.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify

import android.content.Context

import androidx.work.OneTimeWorkRequest

import com.lantatix.fineadscreensdk.notify.NotifyWorkScheduler
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB
import com.valdavia.weatherlibrary.data.NotifyItem

class IdiomNotifyProvider: NotifyWorkScheduler()
{
    override fun getOneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder {
        return OneTimeWorkRequest.Builder(IdiomNotifyWork::class.java)
    }

    override fun getNotifyList(context: Context): MutableList<NotifyItem> {
        // Rows come back sorted by hour then minute, read synchronously through the shared
        // database instance.
        return IdiomNotifyDB.getInstance(context).idiomNotifyDao().getNotifyItemList()
    }
}
