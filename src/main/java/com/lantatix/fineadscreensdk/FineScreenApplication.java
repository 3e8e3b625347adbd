/*
 * Application subclass that wraps its base context through FontScaleUtil, limits the system font
 * scale whenever the configuration changes, and refreshes a notification after each change. On
 * startup it registers a restart job for the ad service, reads app_name through ResourceLoader and
 * passes it to FineAD, then initializes FineAD. The name is set before
 * FineAD.initializeApplication, and a failure while loading it is only logged, so initialization
 * still runs.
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
import com.lantatix.finechubsdk.util.FontScaleUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.TNotificationManager;

public class FineScreenApplication extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        // The wrapped context replaces base before super stores it, so the application's resources
        // use whatever fontScaleWrap returns.
        base = FontScaleUtil.fontScaleWrap(base);
        super.attachBaseContext(base);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Stays null unless the new font scale is above the limit for the running API level; only
        // then is a capped copy built and applied.
        Configuration override = null;
        // The limit depends on the API level: below 23 (M) it is 1.15, from 23 to 27 it is 1.1,
        // and from 28 (P) up it is 1.3. For example, on API 26 a fontScale of 1.3 becomes 1.1,
        // while 1.05 passes unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            float maxScale = 1.15f;
            if(newConfig.fontScale > maxScale){
                // Copying leaves newConfig unchanged; only the override carries the capped value.
                override = new Configuration(newConfig);
                override.fontScale = maxScale;
            }
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            float maxScale = 1.1f;
            if(newConfig.fontScale > maxScale){
                override = new Configuration(newConfig);
                override.fontScale = maxScale;
            }
        } else {
            float maxScale = 1.3f;
            if(newConfig.fontScale > maxScale){
                override = new Configuration(newConfig);
                override.fontScale = maxScale;
            }
        }

        if(override != null){
            getResources().updateConfiguration(override, getResources().getDisplayMetrics());
        }


        // The notification refresh runs after every configuration change, capped or not, and any
        // exception is logged so the callback still completes.
        try {
            TNotificationManager.updateNotification(this);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ScreenWorkManager.registerADServiceRestart(this);

        // FineAD 광고 초기화
        try {
            ResourceLoader resourceLoader = ResourceLoader.createInstance(this);
            String appName = resourceLoader.getString("app_name");
            FineAD.setAppName(appName);

        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        // Runs even if the name lookup above threw, with null as the second argument.
        FineAD.initializeApplication(this, null);
    }
}
