/*
 * Caps the font scale the app renders with, refreshes the notification on configuration changes
 * and prepares ad serving at startup. attachBaseContext wraps the base context through
 * CategoryLoader before anything else; onConfigurationChanged applies a ceiling on fontScale;
 * onCreate schedules the ad service restart and then sets up FineAD.
 */
package com.lantatix.fineadscreensdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.lantatix.finead.FineAD;
import com.lantatix.fineadscreensdk.service.ScreenWorkManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.TNotificationManager;

public class ScreenApplication extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(CategoryLoader.fontScaleWrap(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Stays null while the scale is within the limit, so resources are updated only when
        // clamping is needed; e.g. fontScale 1.5 on P or later becomes 1.3, while 1.2 there passes
        // unchanged.
        Configuration correctionConfig = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (newConfig.fontScale > 1.1f) {
                correctionConfig = new Configuration(newConfig);
                correctionConfig.fontScale = 1.1f;
            }
        } else {
            if (newConfig.fontScale > 1.3f) {
                correctionConfig = new Configuration(newConfig);
                correctionConfig.fontScale = 1.3f;
            }
        }

        if (correctionConfig != null) {
            getResources().updateConfiguration(correctionConfig, getResources().getDisplayMetrics());
        }

        //update Notification
        try {
            TNotificationManager.updateNotification(this);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ScreenWorkManager.registerADServiceRestart(this);

        //광고 App name을 설정
        try {
            // The app name and the SDK setup each catch their own exceptions, so a missing
            // app_name resource still lets initialization run.
            FineAD.setAppName(ResourceLoader.createInstance(this).getString("app_name"));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        /*
         * 광고 SDK 초기화
         */
        try {
            FineAD.initializeApplication(this, null);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
