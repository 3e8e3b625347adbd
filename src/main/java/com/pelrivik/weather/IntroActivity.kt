/*
 * Weather app splash that decides in prepareContent whether to close at once or to initialize the
 * screen SDK first. It records that choice in firstScreenRequested, so afterSplashScreen either
 * shows the SDK's first screen or opens the weather activity. While the SDK initializes, it also
 * loads a remote config flag that turns score toasts on or off in the database.
 */
package com.pelrivik.weather

import com.lantatix.analytics.ABTestManager
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.util.AndroidUtils
import com.lantatix.util.CommonSplashScreen
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.ScreenPreference
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.WeatherActivityLauncher

class IntroActivity : CommonSplashScreen() {
    /**
     * Stays false unless prepareContent takes the SDK-init branch.
     */
    var firstScreenRequested: Boolean = false
    override fun prepareContent() {
        val screenAPI = ScreenAPI.getInstance(this)
        val screenPreference = ScreenPreference.getInstance(this)

        // Setup is skipped when the SDK is ready, init is complete and no system overlay is
        // needed, or while a call is in progress; in both cases the weather activity opens next.
        if (screenAPI.isInitializedSDK() && screenPreference.isInitComplete(AppDatabase.getDatabase(this).isUpdateUser()) && !screenPreference.needToSystemOverlay()) {
            doCloseSplashScreen()
        } else if (AndroidUtils.isInCall(this)) {
            doCloseSplashScreen()
        } else {
            firstScreenRequested = true
            loadScoreToastConfig()
            // In this branch the splash closes only from the init callback.
            screenAPI.doInitSDK {
                doCloseSplashScreen()
            }
        }
    }

    override fun afterSplashScreen() {
        if (firstScreenRequested) {
            ScreenAPI.getInstance(this).doShowFirstScreen()
        } else {
            WeatherActivityLauncher.startActivity(this)
        }
    }

    /**
     * score toasts 설정(리모트)
     */
    fun loadScoreToastConfig() {
        try {
            ABTestManager.getInstance().loadRemoteConfig { updated ->
                try {
                    if (updated) {
                        // Only a non-null value changes the setting: exactly "true" enables score
                        // toasts, and any other string disables them.
                        val enable = ABTestManager.getInstance().getRemoteConfig("score_toast_enabled")
                        if (enable != null) {
                            AppDatabase.getDatabase(this).enableScoreToast("true" == enable)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                } catch (e: Error) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } catch (e: Error) {
            LogUtil.printStackTrace(e)
        }
    }
}
