package com.lantatix.fineadscreensdk.api;

import android.content.Context;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenEnablePromotionActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.OnAppInfoDataReceiveListener;
import com.lantatix.fineadscreensdk.config.OnRemoteConfigDataReceiveListener;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.sync.ScreenSyncManager;
import com.lantatix.fineadscreensdk.sync.data.NotificationData;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.json.JSONObject;

/**
 * 스크린 SDK 초기화, 상태 확인 및 화면 노출을 위한 API
 */
public class ScreenAPI {

    public static ScreenAPI instance = null;
    public static Object instanceLock = new Object();

    public Context context = null;


    public ScreenAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenAPI getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ScreenAPI(context);
            }
            return instance;
        }
    }

    /**
     * SDK를 초기화한다.<br>
     *
     * @param screenSDKInitListener SDK 초기화 결과 Listener
     */
    public void doInitSDK(final ScreenSDKInitListener screenSDKInitListener) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                // DB Update
                if (!isInitializedSDK()) {
                    new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
                }

                //config download
                ConfigManager.getInstance(context).doCheckConfigAndUpdate(new OnRemoteConfigDataReceiveListener() {
                    @Override
                    public void onRemoteConfigDataReceived(boolean bSuccess) {
                        LogUtil.e("doInitSDK","doCheckConfigAndUpdate : "+bSuccess);
                        ScreenSyncManager.getInstance(context).requestAppInfo();
                        handleInitResult(bSuccess, screenSDKInitListener);
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * SDK 초기화 여부를 알아오는 메소드<br>
     *
     * @return SDK가 초기화된 경우 true
     */
    public boolean isInitializedSDK() {
        return SdkPackageInfo.isInitializedSDK(context);
    }

    /**
     * 풀버전 여부를 알아오는 메소드
     *
     * @return 풀버전인 경우 true
     */
    public boolean isFullVersion() {
        return ScreenPreference.getInstance(context).getFullVersion();
    }


    /**
     * SDK가 초기화되어 있고 퍼스트스크린이 활성화된 경우 설정 화면을,
     * 그렇지 않은 경우 설치 프로모션 화면을 노출하는 메소드<br>
     */
    public void doShowSDKSetting() {
        if (isInitializedSDK() && isEnabledFirstScreen()) {
            ScreenSettingActivity.startActivity(context);
        } else {
            ScreenEnablePromotionActivity.startActivity(context, false);
        }
    }

    /**
     * 설치 프로모션 화면 노출<br>
     */
    public void doShowInstallPromotion() {
        ScreenEnablePromotionActivity.startActivity(context, false);
    }

    /**
     * SDK가 초기화된 경우 퍼스트스크린 화면을 잠금 없이 노출한다.<br>
     */
    public void doShowFirstScreen() {

        if (isInitializedSDK()) {
            ScreenActivity.startActivityNoLock(context);
        }
    }

    /**
     * 퍼스트스크린 활성화 여부를 알아오는 메소드
     *
     * @return SDK가 초기화되어 있고 잠금화면이 활성화된 경우 true
     */
    public boolean isEnabledFirstScreen() {
        boolean bResult = false;
        if (isInitializedSDK()) {
            //잠금화면 활성화 여부
            bResult = AppDatabase.getDatabase(context).isLockScreenEnabled();
        }
        return bResult;
    }

    /**
     * 알림 활성화 여부를 저장하고 서비스를 시작한다.<br>
     *
     * @param isEnable 알림 활성화 여부
     */
    public void doEnableNotification(boolean isEnable) {
        AppDatabase.getDatabase(context).enableNotification(isEnable);
        EnglishScreenService.startService(context);
    }

    /**
     * 퍼스트스크린을 활성화한다. 또는 비활성화한다.<br>
     * SDK가 초기화된 경우에만 동작한다.
     *
     * @param isEnable 퍼스트스크린 활성화 여부
     */
    public void setFirstScreenEnable(boolean isEnable) {
        if (isInitializedSDK()) {
            AppDatabase.getDatabase(context).enableLockScreen(isEnable);
            EnglishScreenService.startService(context);
        }
    }

    /**
     * 연동 앱 작동을 시작한다.<br>
     */
    public void doStartLinkerApp() {
        ScreenSyncManager.getInstance(context).doStartHostApp();
    }

    public int doSendEventDataToLinker(String mEventJsonString) {
        return ScreenSyncManager.getInstance(context).sendEventData(mEventJsonString);
    }

    public boolean isInstallLinkerApp() {
        return ScreenSyncManager.getInstance(context).isInstalled();
    }

    public void installLinkerApp() {
        ScreenSyncManager.getInstance(context).installHostApp();
    }

    public void doGetAppInfoByLinker(final ScreenAppInfoListener screenAppInfoListener) {

        JSONObject jsonObject = ScreenSyncManager.getInstance(context).getLinkerData();
        boolean ret = (jsonObject != null);
        screenAppInfoListener.onReceived(ret, jsonObject);
    }

    public void doGetAppInfoByServer(JSONObject request_data, final ScreenAppInfoListener screenAppInfoListener) {

        ConfigManager.getInstance(context).doProcessAppInfoRequest(request_data, new OnAppInfoDataReceiveListener() {
            @Override
            public void onAppInfoDataReceived(boolean bSuccess, JSONObject response_data) {
                if (screenAppInfoListener != null) {
                    screenAppInfoListener.onReceived(bSuccess, response_data);
                }
            }
        });

    }

    public void doSetNotificationData(NotificationData notificationData) {
        ConfigManager.getInstance(context).setAppNotificationData(notificationData);
    }

    // 초기화 성공 시 서비스를 시작하고 결과를 리스너에 전달한다.
    public final void handleInitResult(boolean isOK, final ScreenSDKInitListener screenSDKInitListener) {

        if (isOK) {
            EnglishScreenService.startService(context);
        }

        if (screenSDKInitListener != null) {
            screenSDKInitListener.onInitialized(isOK);
        }
    }
}
