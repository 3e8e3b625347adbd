/*
 * Stores idiom notification settings through BasePreference's prefUtil: whether the default
 * reminders still need seeding, and whether notifications play sound. A single process-wide
 * instance, built on the application context, is shared through getInstance.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database

import android.annotation.SuppressLint
import android.content.Context

import com.lantatix.fineadscreensdk.config.preference.BasePreference

class IdiomNotifyPref(private val context: Context): BasePreference(context)
{

    var needSetDefaultNotify:Boolean
        // 처음 푸시를 세팅하기전 상태이면 True 값
        get() = prefUtil.getBoolean("IS_SET_DEFUALT_NOTIFY", true)
        set(value) {
            // The key must stay exactly as written, since a new key would read as unset and report
            // true again.
            prefUtil.setBoolean("IS_SET_DEFUALT_NOTIFY", value)
        }

    var isSound : Boolean
        get() = prefUtil.getBoolean("idiom_notify_is_sound", false)
        set(value) {
            prefUtil.setBoolean("idiom_notify_is_sound", value)
        }

    @SuppressLint("StaticFieldLeak")
    companion object{
        @Volatile
        private var instance: IdiomNotifyPref? = null

        @JvmStatic
        fun getInstance(context: Context):IdiomNotifyPref{
            return instance ?: synchronized(this){
                // The application context lets the static instance outlive any Activity without
                // holding it.
                instance ?: IdiomNotifyPref(context.applicationContext).apply {
                    instance = this
                }
            }
        }
    }

}
