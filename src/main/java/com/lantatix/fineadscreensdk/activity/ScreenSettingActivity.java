/*
 * Hosts the settings screens as fragments in one frame, each chosen by an integer setting id.
 * replaceFragment gets or lazily creates the fragment for an id, swaps it into the frame under the
 * tag "FRAGMENT_<id>", and records which id the back key returns to. onCreate loads the font list,
 * applies the dark or light theme from the settings database, inflates the layout and snapshots a
 * set of boolean settings. It then shows the main fragment, followed by the fragment named in the
 * PARAM_SETTING_ID extra if that differs. onDestroy compares the snapshot with the database and
 * writes one analytics event per changed setting; fragments call back through the
 * SettingFragmentOwner methods.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantatix.fineadscreensdk.EvaluationChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.fragment.ConvenienceSettingFragment;
import com.lantatix.fineadscreensdk.activity.fragment.DisplaySettingFragment;
import com.lantatix.fineadscreensdk.activity.fragment.LockScreenSettingFragment;
import com.lantatix.fineadscreensdk.activity.fragment.NotibarEditFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingBaseFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingFontTypeFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingFragment2;
import com.lantatix.fineadscreensdk.activity.fragment.SettingFragmentOwner;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.valdavia.weatherlibrary.place.PlaceSearchActivity;
import com.valdavia.weatherlibrary.util.WeatherUtil;

import java.util.ArrayList;

/**
 * 설정 Activity
 */
public class ScreenSettingActivity extends BaseBannerActivity implements SettingFragmentOwner {

    /**
     * Set to this in onCreate, before any other use.
     */
    public Context context;

    /**
     * Setting ids chosen by getSettingFragment; each id also forms its fragment's tag, so 0 gives
     * "FRAGMENT_0".
     */
    public static final int SETTING_ID_MAIN = 0;
    public static final int SETTING_ID_CONTENTS = 1;
    public static final int SETTING_ID_FONT = 2;
    public static final int SETTING_ID_DISPLAY = 3;
    public static final int SETTING_ID_LOCK= 4;
    public static final int SETTING_ID_CONVENIENCE= 5;
    public static final int SETTING_ID_NOTIBAR_EDIT = 6;

    /**
     * Id of the fragment most recently shown by replaceFragment.
     */
    public int currentSettingId;
    /**
     * Id that onBackPressed shows when leaving a non-main fragment. Every replaceFragment call
     * overwrites it, and the shorter overloads pass SETTING_ID_MAIN.
     */
    public int backSettingItemId = SETTING_ID_MAIN;

    /**
     * Null until the first replaceFragment; while null and the frame is empty, the next fragment
     * is added to the frame instead of replacing the current one.
     */
    public SettingBaseFragment currentFragment = null;
    /**
     * Stays 0 until onCreate reads main_frame, so replaceFragment must not run before that
     * assignment.
     */
    public int mainFrameId = 0;

    /**
     * One cached instance per setting id, created on first request in getSettingFragment and
     * reused on later visits, so a fragment keeps its state while this activity lives.
     */
    public SettingFragment2 mainFragment;
    public SettingFragment contentsFragment;
    public SettingFontTypeFragment fontFragment;
    public DisplaySettingFragment displayFragment;
    public LockScreenSettingFragment lockScreenFragment;
    public ConvenienceSettingFragment convenienceFragment;
    public NotibarEditFragment notiBarEditFragment;

    /**
     * Assigned in onCreate before the theme is chosen; loadSettings, applyBackIconColor and
     * logSettingChanges all read it.
     */
    public AppDatabase settingsDb;


    //History 저장
    public boolean curtainNewsEnabled;
    /**
     * Together with curtainNewsEnabled, these hold the values loadSettings reads at creation;
     * logSettingChanges compares them with the database at destroy time.
     */
    public boolean notificationEnabled;
    public boolean lockEnabled;
    public boolean lockScreenEnabled;
    public boolean systemLockFirst;
    public boolean backkeyEnabled;
    public boolean lockScreenBtnLeft;
    public boolean scoreToastEnabled;
    public boolean smartLockMode;
    public boolean oneNewsEnabled;


    /**
     * static Intent getter
     * @param mContext
     * @return
     */
    public static Intent getStartActivityIntent(Context mContext, int setting_id){
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP brings an existing
        // instance forward and removes activities above it. onCreate reads the id back from
        // PARAM_SETTING_ID.
        Intent intent = new Intent(mContext, ScreenSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PARAM_SETTING_ID", setting_id);
        return intent;
    }

    /**
     * static activity start
     * @param mContext
     */
    public static void startActivity(Context mContext){
        // This intent carries no setting id, so onCreate falls back to SETTING_ID_MAIN and shows
        // only the main fragment.
        Intent intent = getStartActivityIntent(mContext);
        if(intent != null)
            mContext.startActivity(intent);
    }

    /**
     * static activity start
     * @param mContext
     */
    public static void startActivity(Context mContext, int setting_id){
        // A missing activity is printed and otherwise ignored, so callers get no signal that
        // nothing started.
        try {
            mContext.startActivity(getStartActivityIntent(mContext, setting_id));
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent with no setting id; NEW_TASK together with CLEAR_TASK clears the existing
     * task before this activity starts.
     */
    public static Intent getStartActivityIntent(Context mContext){
        try {
            Intent oIntent = new Intent(mContext, ScreenSettingActivity.class);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return oIntent;
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    public static void startActivityViaMain(Context mContext) {
        try {
            // SINGLE_TOP reuses the instance already at the top of the stack instead of creating
            // another. Unlike the other starters, this one adds no NEW_TASK flag.
            Intent homeIntent= new Intent(mContext, ScreenSettingActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(homeIntent);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;

        try {
            Intent intent = getIntent();
            // This only applies when the launch came from the foreground-service notification, the
            // package is the weather app and the location provider is off. Place search opens and
            // this activity finishes. finish() does not return from onCreate, so the rest of the
            // setup still runs.
            if(intent.getBooleanExtra("isFGServiceNotification", false)){
                SdkPackageInfo packageInfo = SdkPackageInfo.getInstance(context);
                if(packageInfo.isFirstScreenWeatherApp()){
                    WeatherUtil weatherUtil = WeatherUtil.getInstance();
                    if(!weatherUtil.isProviderEnabled(context)){
                        PlaceSearchActivity.startActivity(context, 0);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // 폰트 설정 기본 초기화
        try {
            // The listener refreshes the main fragment only when loading succeeded and
            // mainFragment exists at the moment the callback runs. Errors in either step are
            // logged and then ignored.
            FineFontManager.getInstance(context).doLoadFontList("setting", new FineFontManager.FontListReceiveListener() {
                @Override
                public void onReceive(boolean bSuccess, ArrayList<FineFont> mList) {
                    try {
                        if (bSuccess && getMainFragment(ScreenSettingActivity.this) != null) {
                            getMainFragment(ScreenSettingActivity.this).update();
                        }
                    }catch(Exception e){
                        LogUtil.printStackTrace(e);
                    }

                }
            });
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        // The theme is applied before setContentView so that the inflated layout picks up the dark
        // or light style.
        settingsDb = AppDatabase.getDatabase(context);
        if (settingsDb.isDarkTheme()) {
            setTheme(resourceLoader.style.get("FirstScreenTheme.DarkMode"));
        } else {
            setTheme(resourceLoader.style.get("FirstScreenTheme.LightMode"));
        }

        // 콘텐츠 설정
        setContentView(RManager.getLayout(this, "fassdk_activity_setting"));

        try{
            CommonUtil.setWebviewUserAgent(this);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }

        // Log
        loadSettings();

        // Click Listener - Button
        findViewById(resourceLoader.id.get("back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fragment를 배치할 위치
        mainFrameId = resourceLoader.id.get("main_frame");

        // 기본 Fragment 설정
        replaceFragment(SETTING_ID_MAIN);

        // The main fragment is already in the frame. A different id from the extra replaces it
        // with backSettingItemId left at SETTING_ID_MAIN, so the back key returns to the main
        // list.
        Intent intent = getIntent();
        int settingId = intent.getIntExtra("PARAM_SETTING_ID", SETTING_ID_MAIN);
        if (settingId != SETTING_ID_MAIN) {
            replaceFragment(settingId);
        }

        hideActionBar();
        applyBackIconColor();


        // The evaluation check runs only when the package is neither the third-party SDK build nor
        // isRalvaRelApp.
        SdkPackageInfo info = SdkPackageInfo.getInstance(this);
        if(!info.isSdkFor3rdParty() && !info.isRalvaRelApp())
            EvaluationChecker.doEvluateCheck(this);
    }

    @Override
    public void onDestroy() {
        // Changes are logged after super.onDestroy, reading the database as it stands when the
        // screen closes.
        super.onDestroy();

        logSettingChanges();
    }

    /**
     * 주요 환경 설정 값을 저장한다.
     */
    public final void loadSettings(){
        // Reads happen in order; an exception stops at that getter and leaves the remaining fields
        // at their previous values, which are false on first load.
        try{
            curtainNewsEnabled =  settingsDb.isCurtainNewsEnabled();
            notificationEnabled = settingsDb.isNotificationEnabled();
            lockEnabled = settingsDb.isLockEnable();
            lockScreenEnabled = settingsDb.isLockScreenEnabled();
            systemLockFirst = settingsDb.isSystemLockFirst();
            backkeyEnabled = settingsDb.isBackkeyEnabled();
            lockScreenBtnLeft = settingsDb.isLockScreenBtnLeft();
            scoreToastEnabled = settingsDb.isScoreToastEnabled();
            smartLockMode = settingsDb.isSmartLockMode();
            oneNewsEnabled = settingsDb.isOneNewsEnabled();

        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 변경된 설정에 대한 로그 전송
     */
    public final void logSettingChanges(){
        try{
            FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance(this);

            // Each block flips the snapshot to match the database and then logs, so every changed
            // setting gives exactly one event. Example: curtainNewsEnabled was false at creation
            // and is true now, so it flips to true and logs SETTING_CURTAIN_NEWS_ON.
            if(curtainNewsEnabled != settingsDb.isCurtainNewsEnabled()) {
                curtainNewsEnabled = !curtainNewsEnabled;
                analyticsHelper.writeLog(curtainNewsEnabled ? "SETTING_CURTAIN_NEWS_ON" : "SETTING_CURTAIN_NEWS_OFF");
            }

            if(notificationEnabled != settingsDb.isNotificationEnabled()){
                notificationEnabled = !notificationEnabled;
                // Notification and lock-screen changes use a single event name with an ENABLE_ON
                // or ENABLE_OFF parameter, unlike the separate ON/OFF names used elsewhere.
                analyticsHelper.writeLog("SETTING_NOTIFICATION" , notificationEnabled ? FirebaseAnalyticsHelper.ENABLE_ON : FirebaseAnalyticsHelper.ENABLE_OFF);
            }

            if(lockEnabled != settingsDb.isLockEnable()){
                lockEnabled = !lockEnabled;
                analyticsHelper.writeLog(lockEnabled ? "SETTING_LOCK_ENABLE_ON" : "SETTING_LOCK_ENABLE_OFF");
            }

            if(lockScreenEnabled != settingsDb.isLockScreenEnabled()){
                lockScreenEnabled = !lockScreenEnabled;
                analyticsHelper.writeLog("SETTING_LOCK_SCREEN_ENABLE", lockScreenEnabled ? FirebaseAnalyticsHelper.ENABLE_ON : FirebaseAnalyticsHelper.ENABLE_OFF);
            }

            if(systemLockFirst != settingsDb.isSystemLockFirst()){
                systemLockFirst = !systemLockFirst;
                analyticsHelper.writeLog(systemLockFirst ? "SETTING_SYSTEM_LOCK_FIRST_ON" : "SETTING_SYSTEM_LOCK_FIRST_OFF");
            }

            if(backkeyEnabled != settingsDb.isBackkeyEnabled()){
                backkeyEnabled = !backkeyEnabled;
                analyticsHelper.writeLog(backkeyEnabled ? "SETTING_BACK_ENABLE_ON" : "SETTING_BACK_ENABLE_OFF");
            }

            if(lockScreenBtnLeft != settingsDb.isLockScreenBtnLeft()){
                lockScreenBtnLeft = !lockScreenBtnLeft;
                analyticsHelper.writeLog(lockScreenBtnLeft ? "SETTING_LOCK_SCREEN_BTN_LEFT_ON" : "SETTING_LOCK_SCREEN_BTN_LEFT_OFF");
            }

            if(scoreToastEnabled != settingsDb.isScoreToastEnabled()){
                scoreToastEnabled = !scoreToastEnabled;
                analyticsHelper.writeLog(scoreToastEnabled ? "SETTING_SCORE_TOAST_ENABLE_ON" : "SETTING_SCORE_TOAST_ENABLE_OFF");
            }

            if(smartLockMode != settingsDb.isSmartLockMode()){
                smartLockMode = !smartLockMode;
                analyticsHelper.writeLog(smartLockMode ? "SETTING_SMART_LOCK_MODE_ENABLE_ON" : "SETTING_SMART_LOCK_MODE_ENABLE_OFF");
            }

            if(oneNewsEnabled != settingsDb.isOneNewsEnabled()){
                oneNewsEnabled = !oneNewsEnabled;
                analyticsHelper.writeLog(oneNewsEnabled ? "SETTING_ONE_LINE_NEWS_ON" : "SETTING_ONE_LINE_NEWS_OFF");
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 뒤로가기 버튼 클릭시 처리할 이벤트
     */
    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back. Otherwise a fragment with a
        // non-empty, non-main tag returns to backSettingItemId; the main fragment, or none, falls
        // through to the default and closes the screen. Example: after replaceFragment(3, 0), back
        // on FRAGMENT_3 shows FRAGMENT_0.
        if (currentFragment != null) {
            if (currentFragment.onBackButtonClick()) {
                return;
            }
            String currentFragmentTag = currentFragment.getTag();
            if (!TextUtils.isEmpty(currentFragmentTag) && !currentFragmentTag.equalsIgnoreCase(getFragmentTag(SETTING_ID_MAIN))) {
                replaceFragment(backSettingItemId);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * 메인 Fragment 정보를 반환한다.
     * @param oActivity
     * @return
     */
    public static SettingFragment2 getMainFragment(ScreenSettingActivity oActivity){
        return oActivity.mainFragment;
    }

    /**
     * Setting Fragment tag를 반환한다.
     * @param settingId
     * @return
     */
    public final String getFragmentTag(int settingId) {
        // Tags are compared without case in onBackPressed; id 4 gives "FRAGMENT_4".
        return "FRAGMENT_" + settingId;
    }

    /**
     * 각 Setting ID별로 Fragment를 생성하여 반환한다.
     * @param settingId
     * @return
     */
    @Nullable
    public final SettingBaseFragment getSettingFragment(int settingId) {
        // Returns null for an id outside 0–6. The back button is made visible on every call, even
        // when null is returned. Any returned fragment gets this activity as its owner.
        SettingBaseFragment fragment = null;

        findViewById(resourceLoader.id.get("back")).setVisibility(View.VISIBLE);

        if (settingId == SETTING_ID_MAIN) {
            if (mainFragment == null) mainFragment = new SettingFragment2();
            fragment = mainFragment;
        } else if (settingId == SETTING_ID_CONTENTS) {
            if (contentsFragment == null) contentsFragment = new SettingFragment();
            fragment = contentsFragment;
        } else if (settingId == SETTING_ID_FONT) {
            if (fontFragment == null) fontFragment = new SettingFontTypeFragment();
            fragment = fontFragment;
        } else if (settingId == SETTING_ID_DISPLAY) {
            if (displayFragment == null) displayFragment = new DisplaySettingFragment();
            fragment = displayFragment;
        } else if (settingId == SETTING_ID_LOCK) {
            if (lockScreenFragment == null) lockScreenFragment = new LockScreenSettingFragment();
            fragment = lockScreenFragment;
        } else if (settingId == SETTING_ID_CONVENIENCE) {
            if (convenienceFragment == null) convenienceFragment = new ConvenienceSettingFragment();
            fragment = convenienceFragment;
        } else if (settingId == SETTING_ID_NOTIBAR_EDIT) {
            if (notiBarEditFragment == null)
                notiBarEditFragment = new NotibarEditFragment();
            fragment = notiBarEditFragment;
        }

        if (fragment != null) {
            fragment.setOwner(this);
        }

        return fragment;
    }

    /**
     * If there is no action bar, the resulting exception is caught and logged.
     */
    public final void hideActionBar() {
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void replaceFragment(int settingId) {
        // The shorter overloads chain to the three-argument form with a back id of SETTING_ID_MAIN
        // and null category data.
        replaceFragment(settingId, SETTING_ID_MAIN);
    }

    public final void applyBackIconColor() {
        // Dark theme tints the back icon with the weatherlib_bg_light color; light theme tints it
        // black.
        boolean isDark = settingsDb.isDarkTheme();
        ImageView view = findViewById(resourceLoader.id.get("iv_back"));
        int color = isDark ? resourceLoader.getColor("weatherlib_bg_light") : Color.BLACK;
        GraphicsUtil.setImageColorImageView(view, color);
    }

    @Override
    public void replaceFragment(int settingId, int backSettingItemID) {
        replaceFragment(settingId, backSettingItemID, null);
    }

    @Override
    public void replaceFragment(int settingId, int backSettingItemID, String data) {
        try {
            // The back target is stored before the null check, so an unknown id still changes
            // where back leads even though no fragment is shown.
            this.backSettingItemId = backSettingItemID;

            SettingBaseFragment newFragment = getSettingFragment(settingId);
            if (newFragment == null) return;
            // Category data is null when one of the shorter overloads was used.
            newFragment.setCategory(data);

            currentSettingId = settingId;
            boolean bReplace = false;
            // The outgoing fragment loses its owner and gets onHide before the transaction. The
            // fragment is added when the frame is empty; otherwise the frame's fragment is replaced.
            if (currentFragment != null) {
                bReplace = true;
                currentFragment.setOwner(null);
                currentFragment.onHide();
                currentFragment = null;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The frame can hold a fragment even when currentFragment is null, for example one the
            // FragmentManager restored. Replacing it avoids stacking two fragments in the frame.
            if (fragmentManager.findFragmentById(mainFrameId) != null) {
                bReplace = true;
            }

            String fragmentTag = getFragmentTag(settingId);

            if (bReplace) {
                transaction.replace(mainFrameId, newFragment, fragmentTag);
            } else {
                transaction.add(mainFrameId, newFragment, fragmentTag);
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved. executePendingTransactions runs the transaction now, so onShow and
            // setHeaderView act on an attached fragment.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            currentFragment = newFragment;
            currentFragment.setOwner(this);
            currentFragment.onShow();
            // The save button is hidden on every switch, and the shared header view is handed to
            // the incoming fragment.
            findViewById(resourceLoader.id.get("bt_save")).setVisibility(View.INVISIBLE);
            currentFragment.setHeaderView(findViewById(resourceLoader.id.get("ll_header")));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void onSettingChanged() {
    }

    @Override
    public Context getThemedContext() {
        try {
            // Returns null when there is no action bar; the exception is logged.
            return getSupportActionBar().getThemedContext();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return null;
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {

    }

    @Override
    public void hideBannerAD() {
        // Delegates to hideBanner from BaseBannerActivity.
        hideBanner();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the current fragment before the default handling.
        currentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
