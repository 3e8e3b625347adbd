/*
 * Walks the user through first-time setup one step at a time. On each onResume, and each time the
 * manual view is closed, getInitType picks the next pending step as a code from 0 to 5 and
 * handleInitType acts on it: 0 lays a manual or onboarding view over the root layout, 1 to 4
 * launch the lock-screen, permission, notification-permission or contents-selection screens, and 5
 * marks setup complete and finishes. Progress is kept in ScreenPreference and AppDatabase flags,
 * so coming back from a launched screen resumes this activity and moves to the next pending step.
 * The views use a dark or light theme chosen from database.isDarkTheme.
 */
package com.lantatix.fineadscreensdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.api.FineScreenConfigurator;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.valdavia.weatherlibrary.util.WeatherUtil;

public class ScreenInitCheckActivity extends HomeKeyActivity {
    public Activity activity;
    public AppDatabase database;
    public ResourceLoader resourceLoader3;
    public FrameLayout rootLayout;
    /**
     * Wraps this activity in the FirstScreenTheme dark or light style picked in onCreate; the
     * layout and the onboarding view are built with it.
     */
    public Context themeContext;
    public View manualView;

    public ScreenPreference preference;

    public boolean lockModeEnable;
    /**
     * Set to false when the configurator gives no onboarding view and the built-in manual layout
     * is used; it picks which analytics event names get logged.
     */
    public boolean onboardingShown = true;

    /**
     * 초기 설정 체크 화면 실행
     */
    public static void startActivityForResult(Activity mActivity, boolean isLockModeEnable, int request_code) {
        try {
            Intent intent = new Intent(mActivity, ScreenInitCheckActivity.class);
            intent.putExtra("isLockModeEnable", isLockModeEnable);
            // Any exception while starting is logged and not rethrown, so the caller learns
            // nothing of the failure.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivityForResult(intent, request_code);
        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("ScreenInitCheckActivity", "onActivityResult : " + requestCode);

        // 13425 is the request code handleInitType uses for the lock-screen step; marking the info
        // shown makes needsLockScreenSetup false from then on, and clearing the run flag lets the
        // lock step launch again if needed.
        if(requestCode == 13425) {
            // 잠금화면 실행 시도된 상태
            // 설정 결과와 상관없이 잠금화면 체크는 여기서 끝남
            database.setShowLockScreenInfo(true);
            database.setRunLockScreenInfo(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a manual view that is showing, which also moves on to the next step,
        // instead of leaving the activity.
        if(manualView != null) {
            dismissManualView();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        resourceLoader3 = ResourceLoader.createInstance(this);

        database = AppDatabase.getDatabase(this);

        int style;
        if(database.isDarkTheme()) {
            style = resourceLoader3.style.get("FirstScreenTheme.DarkMode");
        }else {
            style = resourceLoader3.style.get("FirstScreenTheme.LightMode");
        }
        themeContext = new ContextThemeWrapper(this, style);
        // set system theme
        setContentView(resourceLoader3.inflateLayout(themeContext, "fassdk_activity_check_init_screen"));

        rootLayout = (FrameLayout) findViewById(resourceLoader3.id.get("ll_root"));

        activity = this;

        preference = ScreenPreference.getInstance(this);
        preference.setInitConfig(database.isUpdateUser());

        // A missing extra means false, so needsLockScreenSetup may still ask for the lock screen.
        lockModeEnable = getIntent().getBooleanExtra("isLockModeEnable" , false) ;
        LogUtil.e("ScreenInitCheckActivity", "onCreate isLockModeEnable : " + lockModeEnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the run flag so a lock-screen launch still marked running when this activity is
        // destroyed does not block the lock step on a later visit.
        database.setRunLockScreenInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checking in onResume rather than onCreate makes every return from a launched step screen
        // look again at what is still pending.
        int nInitType = getInitType();
        LogUtil.e("ScreenInitCheckActivity", "onResume nInitType : " + nInitType);

        handleInitType(nInitType);
    }

    /**
     * Order of checks: the manual first, then the lock and permission pair (new onboarding asks
     * for permissions before the lock screen, the older flow the other way round, and update users
     * skip both), then the overlay permission, notification permission and contents selection, and
     * 5 when nothing is left. Example: a non-update user under new onboarding who needs
     * permissions gets 2 even if the lock screen also needs setup. The method also writes
     * preference flags, so calling it twice can give different results.
     */
    public final int getInitType() {
        if(shouldShowManual() == true) {
            return 0; // 매뉴얼 표시
        }
        if(SdkPackageInfo.getInstance(themeContext).isNewOnBoarding()){
            if(!database.isUpdateUser()){
                if(preference.needToCheckPerm()){
                    return 2; // 권한 허용
                }else if(needsLockScreenSetup()) {
                    return 1; // 잠금화면 설정
                }
            }
        }else{
            if(!database.isUpdateUser()) {
                if (needsLockScreenSetup()) {
                    return 1; // 잠금화면 설정
                }else if(preference.needToCheckPerm()){
                    return 2; // 권한 허용
                }
            }
        }
        if(preference.needToSystemOverlay()){
            return 2; // 오버레이 권한 허용
        }

        // The flag is written before returning 3, so the notification step comes up at most once
        // even if notifications stay off.
        if (!WeatherUtil.getInstance().areNotificationsEnabled(themeContext) && !preference.isInitPermNotification()) {
            preference.setInitPermNotification(true);
            return 3; // 알림 권한 허용
        }
        // When the package does not support contents selection, the flag is set here so this
        // branch is skipped on later calls.
        if(!preference.isSelectScreenContents()) {
            if(SdkPackageInfo.getInstance(this).isSelectContents())
                return 4; // 콘텐츠 선택
            else
                preference.setSelectScreenContents(true);
        }
        return 5; // 초기 설정 완료
    }

    /**
     * setShowManualScreen(true) makes shouldShowManual false, so the getInitType call right after
     * it moves past step 0.
     */
    public final void dismissManualView() {
        try {
            rootLayout.removeView(manualView);
            manualView = null;
            preference.setShowManualScreen(true);

            int init_type = getInitType();
            handleInitType(init_type);
        }catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public final void handleInitType(int init_type) {
        if (init_type == 5) { // 초기 설정 완료
            LogUtil.e("ScreenInitCheckActivity", "doSetupInit " + "INIT_COMPLETE ::: finish");
            preference.setInitComplete(true);
            finish();
            return;
        } else if (init_type == 0){ // 매뉴얼 표시
            LogUtil.e("ScreenInitCheckActivity", "doSetupInit " + "doShowManual");
            showManualScreen();
        } else if (init_type == 1) { // 잠금화면 설정
            LogUtil.e("ScreenInitCheckActivity", "doSetupInit " + "INIT_LOCK");
            // The run flag stops a second launch when the activity resumes while the lock screen
            // is already being started; onActivityResult and onDestroy clear it.
            if(!database.isRunLockScreenInfo()) {
                database.setRunLockScreenInfo(true);
                ScreenSetLockActivity2.startAcitvityForResult(activity, 13425, 0, SdkPackageInfo.getInstance(this).isFirstScreenWeatherApp(), false);
                FirebaseAnalyticsHelper.getInstance(activity).writeLog("SHOW_INSTALL_PAGE_LOCK");
            }
        } else if (init_type == 2) { // 각종 권한 허용
            LogUtil.e("ScreenInitCheckActivity", "doSetupInit " + "INIT_PERM");
            // perms stays null on every pass after the first, since isCheckPermissionAll is true
            // by then, and the permission screen is launched with null.
            String[] perms = null;
            if(!preference.isCheckPermissionAll()){
                preference.setCheckPermissionAll(true);
                perms = overlayHelper.getNeedToCheckPerms(false);
            }
            if(SdkPackageInfo.getInstance(themeContext).isNewOnBoarding()){
                ScreenInitPermCheckActivity.startActivityForResult(activity, 13426, perms);
            }else{
                PermCheckActivity.startAcitvityForResult(activity, 13426, perms);
            }
        } else if (init_type == 3) { // 알림 권한 허용
            if(SdkPackageInfo.getInstance(themeContext).isNewOnBoarding()){
                ScreenInitPermCheckActivity.startActivityForResult(activity, 13429, new String[] {"GROUP_NOTIFICATION_PERMISSION"});
            }else {
                PermCheckActivity.startAcitvityForResult(activity, 13429, new String[] {"GROUP_NOTIFICATION_PERMISSION"});
            }
        } else if (init_type == 4) { // 콘텐츠 선택
            LogUtil.e("ScreenInitCheckActivity", "doSetupInit " + "INIT_CONTENTS");
            // No request code is used here; the next step is picked when this activity resumes.
            ScreenContentsSelActivity.startActivity(this);
        }
    }

    /**
     * Returns false and adds nothing when shouldShowManual is false.
     */
    public final boolean showManualScreen() {
        if(!shouldShowManual()){
            return false;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissManualView();
                FirebaseAnalyticsHelper.getInstance(activity).writeLog(onboardingShown ? "SHOW_INSTALL_PAGE_CLICK" : "CLICK_MANUAL_X_BTN");
            }
        };
        // 온보딩 지원
        manualView = FineScreenConfigurator.getConfigurator(themeContext).getOnboardingView(listener);
        // The configurator's onboarding view is used when there is one; otherwise the built-in
        // layout is used, with its image from getManualImageResId and its bt_close wired to the
        // same listener.
        if(manualView == null) {
            onboardingShown = false;

            manualView = RManager.getLayout(this, "fassdk_activity_manual");
            ImageView imageView = manualView.findViewById(RManager.r(this, "id", "iv_content"));
            imageView.setImageResource(getManualImageResId());

            // 닫기
            imageView = manualView.findViewById(RManager.getID(this, "bt_close"));
            imageView.setOnClickListener(listener);
        }
        FirebaseAnalyticsHelper.getInstance(this).writeLog(onboardingShown ? "SHOW_INSTALL_PAGE_ONBOARDING" : "SHOW_INSTALL_PAGE_X");
        // The view is added on top of the root layout's children; dismissManualView removes it
        // again.
        rootLayout.addView(manualView);
        return true;
    }

    /**
     * fassdk_mna_all covers unknown package ids and is also kept if a lookup inside the switch
     * throws.
     */
    public final int getManualImageResId(){
        int packageId = SdkPackageInfo.getInstance(this).getPackageId(this);
        int resourceId = RManager.getDrawableID(this, "fassdk_mna_all");
        try {
            switch (packageId) {
                case SdkPackageInfo.PKG_WEATHER:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_weather");
                    break;
                case SdkPackageInfo.PKG_BATTERY:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_bettery");
                    break;
                case SdkPackageInfo.PKG_HUMOR:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_humor");
                    break;
                case SdkPackageInfo.PKG_TODO:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_todo");
                    break;
                case SdkPackageInfo.PKG_NEWS:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_news");
                    break;
                case SdkPackageInfo.PKG_ENGLISH:
                    resourceId = RManager.getDrawableID(this, "fassdk_manual_1");
                    break;
                default:
                    resourceId = RManager.getDrawableID(this, "fassdk_mna_all");
                    break;
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
        return resourceId;
    }

    /**
     * @return 잠금화면 설정이 필요한 경우 true
     */
    public final boolean needsLockScreenSetup() {

        // All four must hold: the lock info has not been shown yet, lock mode was not passed in as
        // enabled, the config asks to lock, and overlayHelper reports SYSTEM_ALERT_WINDOW as
        // defined.
        return !database.isShowLockScreenInfo()
                && !lockModeEnable
                && ConfigManager.getInstance(activity).getConfigAskToLock()
                && overlayHelper.isDefinedPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public final boolean shouldShowManual() {
        boolean bShowManual = false;
        SdkPackageInfo packageInfo = SdkPackageInfo.getInstance(this);

        if (packageInfo.isFirstScreenWeatherApp()) {
            if (!preference.isShowManualScreen()) {
                bShowManual = true;
            }
        } else {

            // For non-Korean locales or the PKG_TODO package, the manual is marked shown at once,
            // so it is never offered to them; the weather app branch above does not look at
            // locale.
            if (CommonUtil.isKoreanLocale() == false || packageInfo.getPackageId(this) == SdkPackageInfo.PKG_TODO) {

                bShowManual = false;
                preference.setShowManualScreen(true);

            } else {

                // In the Korean branch, the commonsense, Chunjamun, idiom and battery apps never
                // get the manual either, but unlike the branch above their preference flag stays
                // unset.
                bShowManual = !packageInfo.isFirstScreenCommonsenseApp() &&
                        !packageInfo.isFirstScreenChunjamunApp() &&
                        !packageInfo.isFirstScreenIdiomApp() &&
                        !packageInfo.isFirstScreenBatteryApp() &&
                        !preference.isShowManualScreen();
            }
        }

        return bShowManual;
    }

}
