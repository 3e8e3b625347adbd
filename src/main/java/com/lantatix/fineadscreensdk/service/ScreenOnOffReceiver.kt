/*
 * Reacts to screen on/off broadcasts by showing the lock screen activity or refreshing content
 * notifications. registerReceiver returns the registered instance, which the caller must keep for
 * unRegisterReceiver. Each broadcast starts a coroutine that reads the screen preference and loads
 * the database on the IO dispatcher. It routes to the off or on handler only when that preference
 * is set and the database is non-null. Both handlers branch on the lock-screen flag: when it is
 * set, screen-off shows the activity; when it is cleared, notifications are refreshed instead.
 */
package com.lantatix.fineadscreensdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.screen.ScreenManager
import com.lantatix.fineadscreensdk.util.AndroidUtils
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.IdiomNotiManager
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.ScreenPreference
import com.ralvarel.english.util.TNotificationManager
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @class ScreenOnOffReceiver
 * @brief ScreenOn/Off Broadcast Receiver
 */
class ScreenOnOffReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "EScreenOnOffReceiver"

        /**
         * Broadcast Receiver 등록
         * @param context
         * @return ScreenOnOffReceiver
         */
        @JvmStatic
        fun registerReceiver(context: Context) : ScreenOnOffReceiver {
            // These two actions reach only receivers registered at runtime, so this call is what
            // makes them arrive.
            val screenOnOffFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
            screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF)
            val screenOnOffReceiver = ScreenOnOffReceiver()
            context.registerReceiver(screenOnOffReceiver, screenOnOffFilter)
            return screenOnOffReceiver
        }

        /**
         * Broadcast Receiver 해제
         * @param context
         * @param receiver
         */
        @JvmStatic
        fun unRegisterReceiver(context: Context, receiver: ScreenOnOffReceiver) {
            context.unregisterReceiver(receiver)
        }
    }

    /**
     * @brief 화면 이벤트 처리
     * @param context
     * @param intent
     */
    private fun handleScreenEvent(context: Context, intent: Intent?) {
        // A fresh scope per broadcast that nothing keeps, so onReceive returns at once and nothing
        // cancels the work.
        CoroutineScope(Dispatchers.Main).launch{
            val action: String? = intent?.action
            LogUtil.e(TAG, "action : $action")
            val isScreenOn = ScreenPreference.getInstance(context).isScreen
            // Only logs; the skip itself is the isScreenOn check in the else-if below.
            if(!isScreenOn) { LogUtil.e(TAG, "screen is off ::: return"); }

            val userDB = withContext(Dispatchers.IO) {
                com.ralvarel.english.db.AppDatabase.getDatabase(context)
            }

            if(userDB == null) { LogUtil.e(TAG, "userDB is not exist ::: return"); }
            else if(isScreenOn) {
                if(action == Intent.ACTION_SCREEN_OFF) {
                    handleScreenOff(context,userDB)
                } else if (action == Intent.ACTION_SCREEN_ON) {
                    handleScreenOn(context,userDB)
                }
            }
        }
    }

    /**
     * @brief Screen off 처리
     * @param context
     * @param userDB
     */
    private fun handleScreenOff(context: Context, userDB: com.ralvarel.english.db.AppDatabase) {
        //화면이 꺼진 상태
        val isLockScreen = userDB.isLockScreenEnabled
        // During a call the activity is not started, even with the lock screen enabled.
        if(!AndroidUtils.isInCall(context) && isLockScreen) {
            LibraryConfig.startScreenActivity(context)
            FirebaseAnalyticsHelper.getInstance(context).writeLog("SHOW_SCREEN_ACTIVITY")
        }

        // With the lock screen disabled, only the weather category refreshes the notification on
        // screen-off.
        if(!isLockScreen &&
            "weather".equals(ScreenManager(context).currentContentsCategory, ignoreCase = true)) { //날씨의 경우에만 예외처리
                TNotificationManager.updateNotification(context)
        }
    }

    /**
     * @brief Screen on 처리
     * @param context
     * @param userDB
     */
    private fun handleScreenOn(context: Context, userDB: com.ralvarel.english.db.AppDatabase) {
        // Runs on every screen-on, before and regardless of the lock-screen flag.
        ConfigManager.getInstance(context).onScreenOn()
        //화면이 켜진 상태
        if(!userDB.isLockScreenEnabled) { //LockScreen이 활성화 되어 있지 않은 경우에만 처리
            val isNoti = userDB.isNotificationEnabled
            if(isNoti) {
                var isNotiCategorySet = true
                val currentCategory = TNotificationManager.getContentsCategory(context)
                // The first match wins, and each branch also matches on the app flag. A current
                // category of "idiom" in an app where isFirstScreenCommonsenseApp is true takes
                // the commonsense branch.
                if("commonsense".equals(currentCategory, ignoreCase = true)
                    || SdkPackageInfo.getInstance(context).isFirstScreenCommonsenseApp) {
                    CommonsenseNotiManager.getInstance(context).checkIsSeeingList()
                } else if("idiom".equals(currentCategory, ignoreCase = true)
                    || SdkPackageInfo.getInstance(context).isFirstScreenIdiomApp) {
                    IdiomNotiManager.getInstance(context).checkIsSeeingList()
                } else if("chunjamun".equals(currentCategory, ignoreCase = true)
                    || SdkPackageInfo.getInstance(context).isFirstScreenChunjamunApp) {
                    ChunjamunNotiManager.getInstance(context).checkIsSeeingList()
                } else {
                    // Any other category, weather included, leaves the notification untouched.
                    isNotiCategorySet = false
                }
                if(isNotiCategorySet) {
                    //위 카테고리 중 하나인 경우에만 Noti 그려줌
                    TNotificationManager.updateNotification(context)
                }
            }
            // Checked even when notifications are off; isNoti is passed on so the weather manager
            // gets that flag.
            if(SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp) {
                //Screen disabled condition
                WeatherNotiManager.getInstance().updateWeatherDataScreenDisabled(context, isNoti)
            }
        }
    }

    /**
     * BroadcastReceiver Receiver
     * @param context
     * @param intent
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // Called on the main thread; the work is handed to the coroutine, so nothing blocks here.
        handleScreenEvent(context,intent)
    }
}
