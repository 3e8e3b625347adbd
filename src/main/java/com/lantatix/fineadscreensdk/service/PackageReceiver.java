/*
 * Handles system broadcasts. Boot and locale changes subscribe to push-message topics, and a
 * disconnected charger starts the screen service when it is not running. A package update or
 * locale change cancels the service notification, resets configuration and user state, and
 * restarts the service. Each of the three blocks catches its own failures, so one failing block
 * does not stop the later ones.
 */
package com.lantatix.fineadscreensdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantatix.finead.FineAD;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.push.FineFCMManager;
import com.lantatix.push.data.FCMTopics;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.TNotificationManager;

/**
 * Intent를 받아 처리해주는 리시버.
 */
public class PackageReceiver extends BroadcastReceiver {

    public PackageReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Intents without an action are logged and ignored.
        if(TextUtils.isEmpty(action)) {
            LogUtil.e("PackageReceiver", "isEmpty");
            return;
        }
        LogUtil.e("PackageReceiver", "action : " + action);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_LOCALE_CHANGED.equalsIgnoreCase(action)) {
            // FCM 토픽 구독
            try{
                FineFCMManager fcm = FineFCMManager.getInstance(context);
                // Boot subscribes to the OS topic; a locale change subscribes to the language and
                // country topics.
                if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
                    fcm.subscribeTopic(FCMTopics.getOSTopic());
                }else if(Intent.ACTION_LOCALE_CHANGED.equals(action)){
                    fcm.subscribeTopic(FCMTopics.getLanguageTopic());
                    fcm.subscribeTopic(FCMTopics.getCountryTopic());
                }
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }
        }

        // 충전기 연결 해제 시 서비스가 실행 중이 아니면 시작
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action) || Intent.ACTION_POWER_CONNECTED.equals(action)){
            try{
                // Of the three actions reaching this block, only a disconnected charger starts
                // anything.
                if(Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    if (!EnglishScreenService.isServiceRunning(context)) {
                        EnglishScreenService.startService(context);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if(action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) || action.equals(Intent.ACTION_LOCALE_CHANGED)){ // 앱 업데이트 또는 언어 변경
            // The config update date is cleared before doInitSDK runs, and the service is
            // restarted with bRestart true so it starts even when already running.
            try{

                // NOTI_ID is the foreground notification id used by EnglishScreenService.
                TNotificationManager.doNotifyCancel(context, TNotificationManager.NOTI_ID);

                LogUtil.e("PackageReceiver", "doNotifyCancel");

                // config 초기화
                ConfigManager.getInstance(context).clearConfigUpdateDate();

                // sdk config 다시 조회
                ScreenAPI.getInstance(context).doInitSDK(null);

                // user 정보 update
                AppDatabase.getDatabase(context).setUpdateUser();

                // 서비스 재시작
                EnglishScreenService.startService(context, true);

                FineAD.updateConfig(context, null);

                try {
                    DarkThemeUtil.apply(context);
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }

            }catch(NoClassDefFoundError e){
                e.printStackTrace();
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }catch(Throwable e){
                e.printStackTrace();
            }
        }
    }
}
