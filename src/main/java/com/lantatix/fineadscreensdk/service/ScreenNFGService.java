/*
 * Runs a short-lived service that raises itself to the foreground with a notification, optionally
 * runs ConfigManager's network work, and then stops itself. The service never stops on its own
 * sooner than 3000 ms after each start command. A "foreground start pending" flag in AppDatabase
 * ties the steps together. startService sets it after calling startForegroundService on Android 8
 * and later, and onStartCommand clears it once startForeground has run. stopFGService keeps
 * postponing itself while the flag is set. isServiceRunning and the flag together keep a second
 * start from being issued while one is running or pending. isAvailableService is a separate check
 * for callers.
 */
package com.lantatix.fineadscreensdk.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.TNotificationManager;

/**
 * 잠시 foreground 로 올라와 알림을 띄우고, 요청된 네트워크 작업을 수행한 뒤 스스로 종료하는 서비스
 */
public class ScreenNFGService extends Service {

    /**
     * Static entry point used by the delayed runnables to call stopFGService on the given
     * instance.
     */
    public static void stopFGServiceFromHandler(ScreenNFGService asynchronousForegroundService) {
        asynchronousForegroundService.stopFGService();
    }

    /**
     * Scans the running services for one whose class name is this class and whose package is the
     * caller's package. Returns false when no entry matches.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ScreenNFGService.class.getName().equals(service.service.getClassName())) {
                if (service.service.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when power-save mode is on and notifications are enabled in AppDatabase. If either
     * check throws, the exception is logged and the result stays false.
     */
    public static boolean isAvailableService(Context mContext) {
        boolean settingEnable = false;
        try {
            boolean isPowerSave = CommonUtil.isPowerSaveMode(mContext);
            if (isPowerSave && AppDatabase.getDatabase(mContext).isNotificationEnabled()) {
                settingEnable = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (!settingEnable) {
            LogUtil.e("ScreenNFGService", "isAvailableService is false");
        }
        return settingEnable;
    }

    /**
     * Refuses to start when an instance is already running, or when the pending flag shows that a
     * foreground start has not yet reached onStartCommand.
     */
    public static void startService(Context context, String action) {
        try {
            if (isServiceRunning(context)) {
                LogUtil.e("ScreenNFGService", "service is already running ::: return");
                return;
            }

            if (AppDatabase.getDatabase(context).isServiceForegroundStart()) {
                LogUtil.e("ScreenNFGService", "isServiceForegroundStart is true ::: return");
                return;
            }

            Intent serviceIntent = new Intent(context, ScreenNFGService.class);
            serviceIntent.putExtra("action", action);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 안드로이드 8 이상
                context.startForegroundService(serviceIntent);
                // Set only after startForegroundService returns. This blocks a second start until
                // onStartCommand clears the flag. If the call throws, the flag stays false.
                AppDatabase.getDatabase(context).setServiceForegroundStart(true);
            } else {
                // On this path the flag is not set, so stopFGService stops the service without
                // waiting.
                context.startService(serviceIntent);
            }
            LogUtil.e("ScreenNFGService", "service started");

            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.e("ScreenNFGService", "onDestroy()");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // startForeground comes first, so the foreground start is answered before any later
            // step can throw. The same NOTI_ID is reused by clearNotificationLater.
            startForeground(TNotificationManager.NOTI_ID, TNotificationManager.getFGServiceNotification(this));
            // Clearing the flag here lets stopFGService go ahead and lets startService accept a
            // new start.
            AppDatabase.getDatabase(this).setServiceForegroundStart(false);
            // When the target SDK is below M, an empty Notification replaces the foreground one
            // under the same id 200 ms later. Otherwise TNotificationManager posts its own
            // notification.
            if (SdkPackageInfo.getTargetSdkVersion(this) < Build.VERSION_CODES.M) {
                clearNotificationLater();
            } else {
                TNotificationManager.showNotification(this);
            }

            LogUtil.e("ScreenNFGService", "startForeground started");

            // The intent is null when the system recreates this START_STICKY service. In that case
            // only the notification steps run.
            if (intent != null) {
                String action = intent.getStringExtra("action");
                LogUtil.e("ScreenNFGService", "service onStartCommand : " + action);
                if ("ACTION_DO_PROCESS_NETWORK_WORK".equalsIgnoreCase(action)) {
                    ConfigManager.getInstance(this).doPorcessNetworkWork();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Scheduled even when the try block threw, so each start command leads to a stop attempt
        // 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopFGServiceFromHandler(ScreenNFGService.this);
            }
        }, 3000);
        return START_STICKY;
    }

    /**
     * 잠시 후 foreground 알림 id 로 빈 알림을 다시 등록한다.
     */
    public final void clearNotificationLater() {
        // A Handler built with no looper argument posts to the calling thread's looper, which is
        // the main thread when called from onStartCommand.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationManager reloadManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    reloadManager.notify(TNotificationManager.NOTI_ID, new Notification());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * While the pending flag is still set, re-checks every 3000 ms. Once it is clear, removes the
     * notification (true) and stops the service.
     */
    public final void stopFGService() {
        if (AppDatabase.getDatabase(ScreenNFGService.this).isServiceForegroundStart()) {
            LogUtil.e("ScreenNFGService", "stopFGService delayed");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopFGServiceFromHandler(ScreenNFGService.this);
                }
            }, 3000);
        } else {
            try {
                LogUtil.e("ScreenNFGService", "stopService()");
                stopForeground(true);
                Intent serviceIntent = new Intent(ScreenNFGService.this, ScreenNFGService.class);
                stopService(serviceIntent);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }
}
