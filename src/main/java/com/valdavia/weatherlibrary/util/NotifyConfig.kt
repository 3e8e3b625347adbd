/*
 * Plugs the weather notifications into the SDK's notification scheduler by supplying
 * WeatherNotifyWork as the one-time job and the notify items stored in the weather settings
 * database.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context

import androidx.work.OneTimeWorkRequest

import com.lantatix.fineadscreensdk.notify.NotifyWorkScheduler
import com.valdavia.weatherlibrary.data.NotifyItem

class NotifyConfig : NotifyWorkScheduler(){
    override fun getOneTimeWorkRequestBuilder() = OneTimeWorkRequest.Builder(WeatherNotifyWork::class.java)
    override fun getNotifyList(context: Context): List<NotifyItem> {
        return WeatherSettingDatabase.getInstance(context).getNotifyItemList()
    }
}
