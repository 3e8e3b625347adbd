/*
 * Broadcast receiver that listens for the system closing its dialogs and passes the broadcast's
 * reason string to a listener. The owning activity calls register and unregister, both
 * synchronized, around its lifetime. A flag stops unregister from unregistering a receiver that
 * was never registered.
 */
package com.lantatix.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lantatix.util.LogUtil as Logger

/**
 * 화면을 벗어난 것을 감지하는 리시버
 */
class FineCommonHomeWatcher: BroadcastReceiver {
    private var listener: FineCommonHomeWatcherListener
    private val reasonExtraKey : String = "reason"
    private val closeDialogFilter: IntentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    private var activity: Activity
    private var registered: Boolean = false

    constructor(activity: Activity, listener: FineCommonHomeWatcherListener){
        this.activity = activity
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
            // The reason may be null and is forwarded as read; callers can compare it with
            // ACTION_SYSTEM_DIALOG_REASON_HOME_KEY.
            val reason = intent.getStringExtra(reasonExtraKey)

            Logger.e("FineNoticeManager", "FineCommonHomeWatcher onReceive : " + reason)
            listener.onReceive(reason)
        }
    }

    /**
     * register
     */
    @Synchronized
    fun register(){
        activity.registerReceiver(this, closeDialogFilter)
        registered = true
    }

    /**
     * unregister
     */
    @Synchronized
    fun unregister(){
        // Errors are printed and swallowed, and the flag is cleared in every case, so a repeated
        // call does nothing.
        try {
            if(registered) {
                activity.unregisterReceiver(this)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            registered = false
        }
    }

    companion object {
        /**
         * 주요 상수 Reason
         */
        val ACTION_SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
    }
}
