/*
 * Opens the weather notification settings screen, whose content is the NotifySettingFragment this
 * class gives to BaseNotifySettingActivity. startActivity launches the screen and then logs a
 * settings-click event.
 */
package com.valdavia.weatherlibrary.activity

import android.content.Context
import android.content.Intent
import com.lantatix.fineadscreensdk.activity.BaseNotifySettingActivity
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.valdavia.weatherlibrary.fragment.NotifySettingFragment
import com.valdavia.weatherlibrary.util.WeatherEventLogger

/**
 * 날씨 알림 설정 액티비티 클래스
 */
open class WeatherNotifySettingActivity : BaseNotifySettingActivity() {

    /**
     * 알림 설정 fragment
     */
    open override fun getSettingFragment(): BaseNotifySettingFragment {
        // Returns a new fragment instance on each call.
        return NotifySettingFragment()
    }

    /**
     * Companion object this allows other classes to start this activity.
     */
    companion object {
        /**
         * Start this activity.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity;
            // SINGLE_TOP reuses an instance already at the top.
            val starter = Intent(context, WeatherNotifySettingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The event is logged right after the start request is issued, whether or not the
            // screen was already open.
            context.startActivity(starter)

            //로깅
            WeatherEventLogger(context).writeLog("SETTING_CLICK_WEATHER_NOTIFY", null)
        }
    }
}
