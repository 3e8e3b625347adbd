/*
 * Routes incoming push data messages. A service-check command schedules a restart of the ad
 * service, and a battery-optimization command clears the stored checked flag. Anything else goes
 * to the notice manager as a notice, which may be followed by a notice-event check run through the
 * handler. The tests run in that order and exclude each other, so one message takes exactly one of
 * the three paths.
 */
package com.lantatix.fineadscreensdk.push;

import android.os.Handler;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.BatteryOptimizations;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.notice.FineNoticeAlarmReceiver;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.service.ScreenWorkManager;
import com.lantatix.push.FineAppPushFirebaseService;
import com.lantatix.push.FineAppPushReceiver;
import com.lantatix.push.OnMessageListener;
import com.lantatix.util.LogUtil;

public class FineScreenFirebaseService extends FineAppPushFirebaseService {

    /**
     * Built with the looper of the thread that constructs the service; it is used so
     * doCheckAppNotiEvent runs on that thread rather than inside the message callback.
     */
    public Handler handler = new Handler();
    @Override
    public FineAppPushReceiver getReceiver() {
      // Each call builds a new receiver and listener; neither keeps state of its own.
      return new FineAppPushReceiver(new OnMessageListener() {
            @Override
            public void onMessageReceived(String mRemoteDataJson) {
                // Check if message contains a data payload.
                if (!TextUtils.isEmpty(mRemoteDataJson)) {
                    LogUtil.e("FineScreenFirebaseService", "onMessageReceived : " + mRemoteDataJson);

                    AppNoticeManager appNoticeManager = AppNoticeManager.getInstance(FineScreenFirebaseService.this);
                    // The service check is tested before the battery command, so a message
                    // matching both only schedules the restart.
                    if(appNoticeManager.isCheckService(mRemoteDataJson)) {
                        ScreenWorkManager.registerADServiceRestart(FineScreenFirebaseService.this);
                    }else if(appNoticeManager.isBatteryOptimizationRestore(mRemoteDataJson)){
                        new BatteryOptimizations(FineScreenFirebaseService.this).setCheckedUser(false);
                    }else {

                        // Passes whether the screen service is running right now, together with
                        // the alarm receiver class.
                        appNoticeManager.handleFCMMessage(mRemoteDataJson, isAvailableService(), FineNoticeAlarmReceiver.class);
                        /*
                         * 만약 isForceWakeUp 값이 true 이면, doCheckAppNotiEvent 를 실행시켜 서비스는 구동시킴
                         */
                        if (appNoticeManager.isForceWakeUp(mRemoteDataJson)) {
                            // Posting rather than calling directly makes the check run later on
                            // the handler's looper, after this callback has returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ConfigManager.getInstance(FineScreenFirebaseService.this).doCheckAppNotiEvent();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isAvailableService() {
        // True only when the screen service reports running; any exception from that check is
        // logged and treated as not running.
        try {
            return EnglishScreenService.isServiceRunning(this);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }
}
