/*
 * Routes taps from the SDK's notification bar and widgets to the matching screen or device action.
 * handleIntent first drops intents whose package_name extra differs from the running app. It then
 * handles the notice, weather-refresh and settings actions with early returns, maps the remaining
 * tab actions to a numeric tab index, and dispatches on that index or on the action string. The
 * flashlight branch goes through toggleFlashLight, which may request camera permission before
 * switching. Every dispatched action except the flashlight ends with a local broadcast that puts
 * the screen into unlock mode.
 */
package com.lantatix.fineadscreensdk.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.lantatix.finead.activity.FineADGameActivity;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.DialogActivity;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenMainActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.ScreenTabActivity;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.Constants;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.ConfigNotibarShopping;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.activity.CHubActivityV2;
import com.lantatix.finechubsdk.activity.RecommendAppActivity;
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CamManager;
import com.ralvarel.english.util.TNotificationManager;
import com.google.gson.Gson;
import com.valdavia.weatherlibrary.WeatherActivityLauncher;
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;
import com.jalvano.feature.view.ToastHelper;

import org.json.JSONObject;

/**
 * 알림에서 전달된 액션 인텐트를 처리하는 핸들러
 */
public class NotificationActionHandler {

    /**
     * Extra key copied from the incoming intent onto the intent for ScreenMainActivity, so a word
     * passed by the notification reaches the main screen unchanged; it is null there when the
     * notification sent none.
     */
    public static final String EXTRA_WORD = "EXTRA_WORD";

    /**
     * Flips the flash relative to camManager.isFlashOn(): on becomes off and off becomes on. When
     * the manager reports no flashlight support, the toggle moves into the camera permission
     * callback and happens only if permCheckStatus returns 2; any other status returns without
     * touching the flash. Only switching on is logged, so turning the flash off leaves no
     * analytics event.
     */
    public static void toggleFlashLight(final Context context){
        final CamManager camManager = CamManager.getInstance(context);
        if(!camManager.isSupportFlashLight()){
            PermissionChecker permissionChecker = new PermissionChecker(context);
            if(permissionChecker.permCheckStatus(PermissionChecker.GROUP_CAMERA_PERMISSION) == 2) {
                permissionChecker.doCheck(PermissionChecker.GROUP_CAMERA_PERMISSION, new PermCheckListener() {

                    // A denial is ignored; the flash stays as it was and nothing is logged.
                    @Override
                    public void onPermissionDenied(boolean isSetting) {
                    }

                    @Override
                    public void onPermissionGranted() {
                        if (camManager != null) {
                            boolean isFlashOn = !camManager.isFlashOn();
                            camManager.turnFlash(isFlashOn);
                            if (isFlashOn) {
                                FirebaseAnalyticsHelper.getInstance(context).writeLog("FLASH_FROM_NOTIFICATION");
                            }
                        }
                    }
                });
            }
        }else{
            boolean isFlashOn = !camManager.isFlashOn();
            camManager.turnFlash(isFlashOn);
            if(isFlashOn){
                FirebaseAnalyticsHelper.getInstance(context).writeLog("FLASH_FROM_NOTIFICATION");
            }
        }
    }

    /**
     * Entry point for notification and widget intents. Order matters: the package check runs
     * first, the three early-return actions skip both the first-run hint and the unlock-mode
     * broadcast, and every other action goes through the tab index mapping before dispatch. A null
     * or empty action does nothing after the package check.
     */
    public static void handleIntent(Context context, Intent intent) {

        try {
            String check = intent.getStringExtra("package_name");
            // Rejects intents with no package_name and intents from other apps; only an exact
            // match with this app's package continues.
            if(TextUtils.isEmpty(check) || !check.equals(context.getPackageName())){
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String action = intent.getAction();

        if(!TextUtils.isEmpty(action)){
            // Notice clicks hand their raw extra_data to AppNoticeManager. The method returns even
            // when extra_data is empty, so in that case no screen opens.
            if("APP_NOTICE_ACTION".equalsIgnoreCase(action)){
                String extraData = intent.getStringExtra("extra_data");
                if(!TextUtils.isEmpty(extraData)){
                    AppNoticeManager.getInstance(context).handleClickAction(extraData);
                }
                return;
            }

            // 날씨 정보 노티바에 있는 새로고침 버튼을 클릭한 경우 처리
            if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.refresh_weather")) {
                // While the SDK lock screen is off, a DialogActivity is shown with argument 1
                // before the refresh starts.
                if(!AppDatabase.getDatabase(context).isLockScreenEnabled())
                    DialogActivity.startActivity(context, 1);
                try {
                    // The refresh is asynchronous. The toast in the callback reports either
                    // success or the location error message, and only a successful update rebuilds
                    // the notification so its weather view shows the new data.
                    WeatherNotiManager.getInstance().forceUpdateWeatherData(context, new OnNotiWeatherListener() {
                        @Override
                        public void onResponse(boolean isUpdated) {
                            ResourceLoader loader = ResourceLoader.createInstance(context);
                            ToastHelper.showToast(context, isUpdated ? loader.getString("fassdk_weather_update") : loader.getString("weatherlib_dialog_location_error_msg"));
                            // 날씨 업데이트 완료되면 노티바에있는 날씨 정보 뷰를 업데이트
                            if(isUpdated) TNotificationManager.updateNotification(context);
                        }
                    });
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
                return;
            }

            // 설정 페이지로 이동
            if (action.startsWith("com.lantatix.fineadscreensdk.setting")) {
                // Unlike the other actions, this one is matched by a case-sensitive prefix. A
                // numeric extra_data picks the settings page; for example, "6" from the first-run
                // hint below opens ScreenSettingActivity with 6. A non-numeric value throws
                // NumberFormatException out of this method.
                String extraData = intent.getStringExtra("extra_data");
                if(!TextUtils.isEmpty(extraData)){
                    ScreenSettingActivity.startActivity(context, Integer.parseInt(extraData));
                }else {
                    ScreenSettingActivity.startActivity(context);
                }
                return;
            }

            AppDatabase appdb = AppDatabase.getDatabase(context);
            // Posts a one-time hint notification whose tap action is the settings action with
            // extra "6", so tapping it comes back here and opens settings page 6. The flag is
            // stored after posting, so later taps skip this block. It runs on the first tab action
            // that finds the flag unset, whatever that action is.
            if (!appdb.isNotify("KEY_NOTIFY_NOTIFICATION_EDIT")) {
                TNotificationManager.doNotifyMessage(context, context.getString(R.string.fassdk_setting_notibar_edit_notification_title), context.getString(R.string.fassdk_setting_notibar_edit_notification_desc)
                        , "com.lantatix.fineadscreensdk.setting", "6");
                appdb.setNotify("KEY_NOTIFY_NOTIFICATION_EDIT", true);
            }

            // Used only by the final fallback branch; the other branches start their own screens.
            Intent mainIntent = new Intent(context, ScreenMainActivity.class);
            // The index stays 0 for any action not listed below, and such actions reach the
            // fallback and open ScreenMainActivity with TAB_IDX 0. tab_dic and tab_trans, with
            // their popup forms, get 1 and 2 but have no branch of their own, so they also land in
            // the fallback.
            int tabIndex = 0;

            if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_dic") || action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_dic_popup")) {
                tabIndex = 1;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_news")) {
                tabIndex = 9;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_trans") || action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_trans_popup")) {
                tabIndex = 2;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_search_popup")) {
                tabIndex = 4;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_flash")) {
                tabIndex = 13;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_recommend_app")) {
                tabIndex = 14;
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.app_main")) {// 메인화면 클릭
                tabIndex = 15;
            }

            // Dispatch checks the index first and the raw action second. tab_game, tab_shopping
            // and tab_weather keep index 0, so they are matched by name further down.
            if (tabIndex == 13) {
                toggleFlashLight(context);
            } else if (tabIndex == 15) { //메인화면열기
                // The isWidget extra only decides which analytics event is logged; the screen that
                // opens is the same.
                if(intent.getBooleanExtra("isWidget", false)){
                    FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_CLICK");
                }else {
                    FirebaseAnalyticsHelper.getInstance(context).writeLog("MAIN_FROM_NOTIFICATION");
                }

                // 카테고리별 상세 화면 열기
                String extraHelpData = intent.getStringExtra("extra_data");
                // extra_data is a JSON object whose category picks a detail screen. A missing
                // category makes getString throw; the exception is caught, so nothing opens and
                // the url is skipped.
                if (!TextUtils.isEmpty(extraHelpData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extraHelpData);
                        int position = -1;
                        String category = jsonObject.getString("category");
                        if ("weather".equalsIgnoreCase(category)) {
                            // position stays -1 when selectedPagePosition is absent or null.
                            if (!jsonObject.isNull("selectedPagePosition"))
                                position = jsonObject.getInt("selectedPagePosition");
                            WeatherActivityLauncher.startActivityWidget(context, position);
                        } else if ("commonsense".equalsIgnoreCase(category) && !jsonObject.isNull("CommonsenseModel")) {
                            Gson gson = new Gson();
                            // The nested model is read as a string under its key and parsed by
                            // Gson into the model class before the detail screen opens.
                            CommonsenseModel commonsenseModel = gson.fromJson(jsonObject.getString("CommonsenseModel"), CommonsenseModel.class);
                            CommonsenseDetailsActivity.startActivity(context, commonsenseModel, null, 0, true, false);
                        } else if ("idiom".equalsIgnoreCase(category) && !jsonObject.isNull("IdiomModel")) {
                            Gson gson = new Gson();
                            IdiomModel idiomModel = gson.fromJson(jsonObject.getString("IdiomModel"), IdiomModel.class);
                            IdiomDetailsActivity.startActivity(context, idiomModel, null, 0, true, false);
                        } else if ("chunjamun".equalsIgnoreCase(category) && !jsonObject.isNull("ChunjamunModel")) {
                            Gson gson = new Gson();
                            ChunjamunModel chunjamunModel = gson.fromJson(jsonObject.getString("ChunjamunModel"), ChunjamunModel.class);
                            ChunjamunDetailsActivity.startActivity(context, chunjamunModel, null, 0, true, false);
                        }else if ("health".equalsIgnoreCase(category)) {
                            // 걍 무시...
                        } else {
                            ScreenActivity.startActivityNoLock(context, category);
                        }

                        // A url is opened in addition to, and after, the category screen. This
                        // includes health, where no category screen opens.
                        if(jsonObject.has("url")){
                            String url = jsonObject.getString("url");
                            if(!TextUtils.isEmpty(url)){
                                LandingUrlUtil.goLandingURL(context, url);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                } else {
                    // Without extra_data, the main screen opens with no category.
                    ScreenActivity.startActivityNoLock(context);
                }
            } else if (tabIndex == 14) {
                // 앱 추천페이지로 이동
                final ConfigManager mConfigManager = ConfigManager.getInstance(context);
                // The recommended-apps and news branches share the same CHubManager initialization
                // arguments. The activity starts only from onLoaded, and onFailed leaves the tap
                // with no visible result.
                boolean fullVersion = ScreenAPI.getInstance(context).isFullVersion();
                String uuid = mConfigManager.getAppKey();
                Typeface typeface = FineFontManager.getInstance(context).getCurrentTypface();
                CHubManager.initialize(context, fullVersion, false, typeface, uuid, mConfigManager.getContentsHubAppKey(), FineADConfig.getInstance(context).getGoogleADID(), new OnCHubInitializeListener() {
                    @Override
                    public void onLoaded() {
                        RecommendAppActivity.startActivity(context);
                    }

                    @Override
                    public void onFailed() {
                    }
                });

            } else if (tabIndex == 9) {
                // 뉴스 화면으로 이동
                FirebaseAnalyticsHelper.getInstance(context).writeLog("NEWS_FROM_NOTIFICATION");
                final ConfigManager mConfigManager = ConfigManager.getInstance(context);
                // Same initialization as the recommend branch; only the activity opened on load
                // differs, which is CHubActivityV2 here.
                boolean fullVersion = ScreenAPI.getInstance(context).isFullVersion();
                String uuid = mConfigManager.getAppKey();
                Typeface typeface = FineFontManager.getInstance(context).getCurrentTypface();
                CHubManager.initialize(context, fullVersion, false, typeface, uuid, mConfigManager.getContentsHubAppKey(), FineADConfig.getInstance(context).getGoogleADID(), new OnCHubInitializeListener() {
                    @Override
                    public void onLoaded() {
                        CHubActivityV2.startActivity(context);
                    }

                    @Override
                    public void onFailed() {
                    }
                });

            } else if (tabIndex == 4 && !SdkPackageInfo.getInstance(context).isRalvaRelApp()) {
                // 팝업 웹검색으로 전환
                FirebaseAnalyticsHelper.getInstance(context).writeLog("WEB_SEARCH_FROM_NOTIFICATION");

                // tab_search_popup reaches this branch only when isRalvaRelApp is false. Otherwise
                // it falls through the action checks to the fallback and opens ScreenMainActivity
                // with TAB_IDX 4. Both paths below open ScreenTabActivity with 4; extra_data is
                // only logged, and only the non-empty path catches a launch failure.
                String extraData = intent.getStringExtra("extra_data");
                LogUtil.e("TabReceiver", "extra_data : " + extraData);
                if (!TextUtils.isEmpty(extraData)) {
                    try {
                        ScreenTabActivity.startActivity(context, 4);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                } else {
                    ScreenTabActivity.startActivity(context, 4);
                }
            } else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_game")) {
                // Opens the game screen with the UUID from FineADConfig, then logs the event.
                FineADGameActivity.startActivity(context, FineADConfig.getInstance(context).getUUID());
                FirebaseAnalyticsHelper.getInstance(context).writeLog("GAME_FROM_NOTIFICATION");
            }  else if (action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_shopping")) {
                // The link opens only when the shopping config and its link both exist, but the
                // event is logged either way.
                ConfigNotibarShopping shoppingInfo = ConfigManager.getInstance(context).getConfigNotibarShopping();
                // 쇼핑 링크 페이지로 이동
                if (shoppingInfo != null && !TextUtils.isEmpty(shoppingInfo.link)) {
                    CommonUtil.goLandingURL(context, Uri.parse(shoppingInfo.link));
                }
                FirebaseAnalyticsHelper.getInstance(context).writeLog("SHOPPING_FROM_NOTIFICATION");
            } else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_weather")){
                // 날씨 화면으로 이동
                WeatherActivityLauncher.startActivity(context);
                FirebaseAnalyticsHelper.getInstance(context).writeLog("WEATHER_FROM_NOTIFICATION");
            } else {
                try {
                    // The fallback forwards the original action, the computed index, PARAM_OPTION
                    // (0 when absent) and the word extra to ScreenMainActivity.
                    mainIntent.setAction(action);
                    mainIntent.putExtra("TAB_IDX", tabIndex);
                    mainIntent.putExtra("PARAM_OPTION", intent.getIntExtra("PARAM_OPTION", 0));
                    mainIntent.putExtra(EXTRA_WORD, intent.getStringExtra(EXTRA_WORD));
                    // NEW_TASK is required because the context here need not be an Activity.
                    // CLEAR_TOP reuses an existing ScreenMainActivity by clearing the activities
                    // above it.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }

            // Every branch from the tab mapping on sends the unlock-mode broadcast except the
            // flashlight, including game, shopping, weather and the fallback. The early-return
            // actions above never reach it.
            if(tabIndex != 13) { //플래시가 아닐 때는 일괄도 해제모드로 변경
                // 일괄도 해제모드로 설정
                CommonUtil.sendLocalBroadcast(context, Constants.ACTION_SET_UNLOCK_MODE);
            }
        }
    }
}
