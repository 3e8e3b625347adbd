/*
 * Builds and posts the app's status-bar notifications: the ongoing content bar under NOTI_ID, a
 * flashlight switch, an install promotion, a system-overlay warning, plain messages and a
 * foreground-service notification. Ongoing-bar path: showNotification locks mNotiLock and calls
 * getNotification, which bumps mNotiSerial, checks the server flag and user setting, builds a
 * channel-backed builder and resolves the category with getContentsCategory.
 * getContentsRemoteViews then fills that category's layout on the builder, and setTheme recolors
 * it and wires the toolbar buttons. For news, humor and app images, a background thread later
 * swaps in the bitmap and reposts NOTI_ID, but only if mNotiSerial has not moved on since it
 * started. The NotificationManager is cached lazily in a static field, and every click is routed
 * by getActionIntent to either a broadcast or an activity.
 */
package com.ralvarel.english.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.FlashOffActivity;
import com.lantatix.fineadscreensdk.activity.PermCheckActivity;
import com.lantatix.fineadscreensdk.activity.RemoteClickActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.data.NotificationBarMenu;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorData;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.news.NewsNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.old.BatteryStatusReceiver;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoNotiData;
import com.lantatix.fineadscreensdk.service.RemoteClickReceiver;
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider;
import com.lantatix.fineadscreensdk.sync.data.NotificationData;
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager;
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.IdiomNotiManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdavia.weatherlibrary.data.WeatherNotiData;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Notification 관리 함수
 */
public class TNotificationManager {
    /**
     * Tag passed to LogUtil for every log line this class writes.
     */
    private static final String TAG = "TNotificationManager";
    
    public static final String PARAM_EXTRA = "extra_data";
    public static final String PARAM_PACKAGE = "package_name";
    public static final String PARAM_OPTION = "PARAM_OPTION";
    /**
     * Delay in milliseconds that doNotifyMessage, doNotifySystemOverlayNoti and the install
     * promotion hand to delayedNotification before the notification appears.
     */
    private static final long DELAY_NOTIFICATION = 2000; //(2sec)
    /**
     * Passed as the last argument to GraphicsUtil.getBitmap for news and humor images and to
     * getCenterCropBitmap for the promotion large icon.
     */
    private static final long DURATION_LOAD_BITMAP = 4000; //4초 동안만 이미지를 로드
    public static final int OPTION_OPEN_MENU      = 0x0001;           //메뉴 Open

    /**
     * Shared, lazily filled system NotificationManager used by all posting and cancelling paths.
     * The private getNotificationManager(Context) fills it on first use; the public getter may
     * still return null before that.
     */
    private static NotificationManager mNotificationManager;
    /**
     * Monitor held by showNotification while it builds and posts NOTI_ID, and by the image threads
     * while they check the serial and repost. A late image can therefore never interleave with a
     * rebuild of the bar.
     */
    private static final Object mNotiLock = new Object();
    /**
     * Generation counter for the ongoing bar, incremented at the start of every getNotification
     * call. Example: build 5 starts a news image thread that captures 5; a refresh moves the
     * counter to 6; when that bitmap arrives, 5 != 6, so the thread discards it instead of
     * reposting stale views.
     */
    private static int mNotiSerial = 0;

    /**
     * Returns the cached manager as is, without looking it up, so it is null until something has
     * filled the field.
     */
    public static NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    /**
     * Replaces the cached manager that every later notify and cancel in this class uses.
     */
    public static void setNotificationManager(NotificationManager mNotificationManager) {
        TNotificationManager.mNotificationManager = mNotificationManager;
    }

    /**
     * 노티피케이션 생성
     *
     * @param context
     * @return
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, int priority) {
        return getNotificationBuilder(context, priority);
    }

    /**
     * Group keys; in this class only NOTIFY_GROUP_BAR is assigned, to the ongoing bar in
     * getNotification.
     */
    public static final String NOTIFY_GROUP_WEATHER = "notifyGroupWeather";
    public static final String NOTIFY_GROUP_TODO = "notifyGroupTodo";
    public static final String NOTIFY_GROUP_BAR = "notifyGroupBar";

    //fine ad screen
    public static final int NOTI_ID = 947349;
    /**
     * Notification ids; posting again under the same id replaces the earlier notification.
     * NOTI_ID, declared just above, is the ongoing bar and also the default request code for the
     * bar's click PendingIntents.
     */
    public static final int NOTI_FLASH_ID = 947347;
    public static final int NOTI_PROMOTION_ID = 947348;
    public static final int NOTI_SYSTEMOVERLAY_ID = 947350;
    public static final int NOTI_APP_NOTICE = 947350;
    public static final int NOTI_IDIOM_NOTIFY = 947353;
    public static final int NOTI_MESSAGE = 947354;
    public static final int NOTI_WEATHER_NOTIFY = 947351;
    public static final int NOTI_WEATHER_LIFE_NOTIFY = 947352;
    public static final int NOTI_WEATHER_POLLEN_NOTIFY = 947355;
    public static final int NOTI_WEATHER_UMBRELLA_NOTIFY = 947356;

    /**
     * Intent actions carried by click PendingIntents; getTabAction maps numeric tab indexes onto
     * them.
     */
    public static final String ACTION_APP_MAIN = "com.lantatix.fineadscreensdk.app_main"; //앱 메인화면 Open
    public static final String ACTION_RECOMMEND_APP = "com.lantatix.fineadscreensdk.tab_recommend_app"; //추천 앱 화면 Open

    public static final String ACTION_ACHIEVEMENT = "ACTION_ACHIEVEMENT"; //업적 화면 Open

    public static final String ACTION_SETTING_NOTIFICATION = "com.lantatix.fineadscreensdk.setting"; //설정 화면 Open

    /**
     * One of the two actions that getActionIntent routes to a broadcast rather than an activity.
     */
    public static final String ACTION_REFRESH_WEATHER = "com.lantatix.fineadscreensdk.refresh_weather";
    /**
     * Also sent as a broadcast by getActionIntent; tab index 13 (TAB_FLASH) maps here.
     */
    public static final String ACTION_TAB_FLASH = "com.lantatix.fineadscreensdk.tab_flash"; //플래쉬 Open
    public static final String ACTION_TAB_MAIN = "com.lantatix.fineadscreensdk.tab_main"; //메인 화면 Open
    public static final String ACTION_TAB_DIC = "com.lantatix.fineadscreensdk.tab_dic"; //사전 Open
    public static final String ACTION_TAB_TRANS = "com.lantatix.fineadscreensdk.tab_trans"; //번역
    public static final String ACTION_TAB_NEWS = "com.lantatix.fineadscreensdk.tab_news"; //뉴스 화면 Open
    public static final String ACTION_TAB_GAME = "com.lantatix.fineadscreensdk.tab_game";  //게임 플랫폼 화면
    public static final String ACTION_TAB_SHOPPING = "com.lantatix.fineadscreensdk.tab_shopping";
    public static final String ACTION_TAB_WEATHER = "com.lantatix.fineadscreensdk.tab_weather";

    /**
     * Popup actions, reached through tab indexes 10, 11 and 12 in getTabAction.
     */
    public static final String ACTION_TAB_DIC_POPUP = "com.lantatix.fineadscreensdk.tab_dic_popup"; //사전 팝업 Open
    public static final String ACTION_TAB_TRANS_POPUP = "com.lantatix.fineadscreensdk.tab_trans_popup"; //번역  팝업 Open
    public static final String ACTION_TAB_SEARCH_POPUP = "com.lantatix.fineadscreensdk.tab_search_popup"; //서치팝업 Open

    public static final String EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID";

    /**
     * 지정한 busyTime 이 지난 후 notification 을 표시한다.
     *
     * @param mContext
     * @param noti_id
     * @param notification
     * @param handler
     * @param busyTime
     */
    public static void scheduleNotification(final Context mContext, final int noti_id, final Notification notification, Handler handler, long busyTime) {
        delayedNotification(mContext, noti_id, notification, handler, busyTime);
    }

    /**
     * Notification 을 busyTIme 이 지난 후 사용자에게 표시한다.
     *
     * @param mContext
     * @param noti_id
     * @param notification
     * @param handler
     * @param busyTime
     */
    private static void delayedNotification(final Context mContext, final int noti_id, final Notification notification, Handler handler, long busyTime) {
        try {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Resolves the manager when the runnable fires, so the cached field is
                            // filled even if nothing else has used it yet.
                            setNotificationManager(obtainNotificationManager(mContext));
                            getNotificationManager().notify(noti_id, notification);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }, busyTime);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    //노티피케이션을 취소한다.
    public static void doNotifyCancel(Context mContext, int noti_id) {
        NotificationManager notiManager = getNotificationManager(mContext);
        notiManager.cancel(noti_id);
    }

    //노티피케이션을 보여준다.
    public static void doNotifyMessage(Context mContext, final String title, final String content, final String action, final String extra) {
        try {
            ResourceLoader resLoader = ResourceLoader.createInstance(mContext);
            // IMPORTANCE_DEFAULT (3) falls through to CHANNEL_MIN in getNotiChanneID, so on API
            // 26+ these messages share the lowest channel.
            NotificationCompat.Builder builder = getNotificationBuilder(mContext, NotificationManager.IMPORTANCE_DEFAULT);
            builder.setAutoCancel(true);
            builder.setSmallIcon(getSmallIcon(mContext));
            builder.setContentTitle(title);
            builder.setContentText(content);
            // The theme color resource id is resolved by name through ResourceLoader and then
            // turned into an ARGB int for the accent color.
            int notiColor = mContext.getResources().getColor(resLoader.color.get("apps_theme_color"));
            builder.setColor(notiColor);

            // Uses the string-action overload, whose request code is NOTI_ID.
            builder.setContentIntent(getActionIntent(mContext, action, extra));
            Handler mHandler = CommonUtil.getSafeHandler();
            delayedNotification(mContext, NOTI_MESSAGE, builder.build(), mHandler, DELAY_NOTIFICATION); //2초 후에
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 위험 표시 노티피케이션을 보여준다.
     *
     * @param mContext
     * @param adjust_code
     */
    public static void doNotifySystemOverlayNoti(final Context mContext, final int adjust_code) {
        try {
            ResourceLoader resLoader = ResourceLoader.createInstance(mContext);
            NotificationCompat.Builder builder = getNotificationBuilder(mContext, NotificationManager.IMPORTANCE_MAX);
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            builder.setSmallIcon(getSmallIcon(mContext));
            String title;
            String content;

            String logAction = "";
            // Codes 3 and 4 pick the "_2" strings and log SYSTEM_OVERLAY_NOTI; every other code
            // logs SYSTEM_OVERLAY_UPDATE.
            if (adjust_code == 3 || adjust_code == 4) {
                title = String.format(resLoader.getString("fassdk_system_overlay_noti_title_2"), LibraryConfig.getApplicationName(mContext));
                content = resLoader.getString("fassdk_system_overlay_noti_summary_2");
                logAction = "SYSTEM_OVERLAY_NOTI";
            } else {
                title = resLoader.getString("fassdk_system_overlay_noti_title");
                content = String.format(resLoader.getString("fassdk_system_overlay_noti_summary"), LibraryConfig.getApplicationName(mContext));
                logAction = "SYSTEM_OVERLAY_UPDATE";
            }
            // Both branches above assign a non-empty action, so the analytics event is written on
            // every call that gets this far.
            if (!TextUtils.isEmpty(logAction)) {
                FirebaseAnalyticsHelper.getInstance(mContext).writeLog(logAction);
            }
            builder.setContentTitle(title);
            builder.setContentText(content);
            int notiColor = mContext.getResources().getColor(resLoader.color.get("apps_theme_color"));
            builder.setColor(notiColor);
            // A request code of its own keeps this PendingIntent apart from the bar's NOTI_ID
            // intents; FLAG_UPDATE_CURRENT refreshes the extras of an existing matching one.
            builder.setContentIntent(PendingIntent.getActivity(mContext, NOTI_SYSTEMOVERLAY_ID, PermCheckActivity.getStartActivityIntent(mContext), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            Handler mHandler = CommonUtil.getSafeHandler();
            delayedNotification(mContext, NOTI_SYSTEMOVERLAY_ID, builder.build(), mHandler, DELAY_NOTIFICATION); //2초 후에
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    /**
     * Public alias for the lazily cached manager lookup, used by delayedNotification and the image
     * threads.
     */
    public static NotificationManager obtainNotificationManager(Context mContext) {
        return getNotificationManager(mContext);
    }

    /**
     * Maps the tab index to an action with getTabAction and attaches no JSON. Indexes that
     * getTabAction does not list end up as ACTION_TAB_DIC.
     */
    public static PendingIntent getActionIntent(Context mContext, int mTabIdx) {
        return getActionIntent(mContext, getTabAction(mTabIdx), null);
    }

    /**
     * Chooses the notification accent color for a category by resource name. Unknown categories,
     * null (equalsIgnoreCase on a literal returns false for null), "health" and "app" all fall
     * back to the theme color. The result goes straight into builder.setColor in getNotification.
     */
    private static int getBackgroundColor(Context mContext, String category) {
        ResourceLoader resLoader = ResourceLoader.createInstance(mContext);
        String res = null;
        if ("english".equalsIgnoreCase(category)) {
            res = "fassdk_notification_english_icon_bg";
        } else if ("weather".equalsIgnoreCase(category)) {
            res = "fassdk_notification_weather_icon_bg";
        } else if ("todo".equalsIgnoreCase(category)) {
            res = "fassdk_notification_todo_icon_bg";
        } else if ("optimization".equalsIgnoreCase(category)) {
            res = "fassdk_notification_battery_icon_bg";
        } else if ("news".equalsIgnoreCase(category)) {
            res = "fassdk_notification_news_icon_bg";
        } else if ("humor".equalsIgnoreCase(category)) {
            res = "fassdk_notification_humor_icon_bg";
        } else if ("commonsense".equalsIgnoreCase(category)) {
            res = "fassdk_notification_commonsense_icon_bg";
        } else if ("idiom".equalsIgnoreCase(category)) {
            res = "fassdk_notification_idiom_icon_bg";
        } else if ("chunjamun".equalsIgnoreCase(category)) {
            res = "fassdk_notification_chunjamun_icon_bg";
        } else if ("health".equalsIgnoreCase(category)) {
        }
        // Only an unmatched category or "health" leaves res null here.
        if (res == null) { //Default case
            return resLoader.getThemeColor();
        }
        return resLoader.getColor(res);
    }

    /**
     * 전체 컨텐츠로 표시하느냐 단일컨텐츠로 표시하느냐 정책에 따라 category를 리턴 함
     *
     * @param mContext context
     * @return Contents category id
     */
    public static String getContentsCategory(Context mContext) {
        try {
            SdkPackageInfo sdpi = SdkPackageInfo.getInstance(mContext);

            // A third-party build without app notification data is not forced to "app"; it falls
            // through to the checks below.
            if (sdpi.isSdkFor3rdParty() && ConfigManager.getInstance(mContext).getAppNotificationData() != null) {
                //3자빌드일경우 고정 컨텐츠
                return "app";
            } else if (sdpi.isSelectContents()) {
                //선택형 구조일경우
                ScreenManager mScreenManager = new ScreenManager(mContext);
                return mScreenManager.getCurrentContentsCategory();
            } else {
                return sdpi.getCategoryID();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return null;
    }

    /**
     * 전체 컨텐츠 표시 여부에따라 다른 ContentsView 를 리턴
     * @param category - Contents category id
     * @return RemoteViews contents view
     */
    private static RemoteViews getContentsRemoteViews(final Context mContext, String category, final NotificationCompat.Builder mCurrentBuilder) {
        boolean isApi31OrLater = false;
        RemoteViews remoteViews = null;
        int currentApiVersion = Build.VERSION.SDK_INT;
        final RemoteViews finalRemoteViews;
        final ResourceLoader resLoader;
        final JSONObject jsonObject;
        try {
            // VERSION_CODES.S is API 31; from there on the news and humor branches drop their
            // images and start no loading thread.
            isApi31OrLater = currentApiVersion >= Build.VERSION_CODES.S;
            resLoader = ResourceLoader.createInstance(mContext);
            LogUtil.e(TAG, "getContentsRemoteViews : " + category);

            //카테고리별 권한 체크
            PermissionChecker perCheck = new PermissionChecker(mContext); //권한 체크 객체
            String mPermKey = perCheck.getPermGroupByCategory(category);
            // Only a status of exactly 1 lets the category through the check below.
            int mPermKeyStatus = perCheck.permCheckStatus(mPermKey);

            // The weather-first app skips the permission gate for every category, not just
            // weather.
            if(!SdkPackageInfo.getInstance(mContext).isFirstScreenWeatherApp() && mPermKeyStatus != 1){
                LogUtil.e(TAG, "getContentsRemoteViews : category is not permisson granted ::: return");
                return null; //퍼미션이 없으므로 카테고리 권한에 따라 노티 숨김 그런데 날씨 앱만 제외
            }

            // Collects click data: always the category, plus a URL for news and humor or a
            // serialized model for commonsense, idiom and chunjamun. It is turned into a string
            // and attached to btn_app after the branches.
            jsonObject = new JSONObject(); //액션 처리를 위한 JSON
            jsonObject.put("category", category);

            if ("english".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_english"));
                // The same remoteViews object is filled below and is also what this method returns
                // for theming.
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_english_statusbar_icon"));
                // 학습하지 않은 단어 데이터 GET
                AppDatabase appDatabase = AppDatabase.getDatabase(mContext);
                WordData databaseInfo = appDatabase.getStudyWordData();
                // With no unstudied word, the method returns null and no bar is posted, even
                // though the layout and icon were already set on the builder.
                if (databaseInfo == null) {
                    return null;
                }
                remoteViews.setTextViewText(resLoader.id.get("tv_word"), databaseInfo.getWord());
                remoteViews.setTextViewText(resLoader.id.get("tv_trans"), databaseInfo.getMeanOne());
            } else if ("weather".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_weather"));
                mCurrentBuilder.setContent(remoteViews);

                // 날씨가 없는경우 처리
                WeatherNotiData info = WeatherNotiManager.getInstance().getWeatherNotiData(mContext, 1);

                // Error codes 1000 to 1999 mean no weather data. For example, 1005 hides
                // ll_weather_info, shows tv_no_location, sets no big view or subtext, and keeps
                // the small icon set in getNotification.
                if (info.getErrorCode() >= 1000 && info.getErrorCode() < 2000) { //날씨 data 없음
                    remoteViews.setViewVisibility(resLoader.id.get("ll_weather_info"), View.GONE);
                    remoteViews.setViewVisibility(resLoader.id.get("tv_no_location"), View.VISIBLE);
                } else {
                    //날씨 노티 bigview 설정
                    final RemoteViews bigContentView = new RemoteViews(mContext.getPackageName(), R.layout.fassdk_notification_weather_big_content);
                    mCurrentBuilder.setCustomBigContentView(bigContentView); //build 되기전에 해야 적용됨

                    //날씨에서만 Subtext 로 지역명 표기
                    mCurrentBuilder.setSubText(info.getAddress());

                    //날씨 앱은 날씨 상태를 status bar icon 으로 표현
                    if (!SdkPackageInfo.getInstance(mContext).isFirstScreenWeatherApp()) {
                        mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_weather_statusbar_icon"));
                    } else {
                        try {
                            int iconOption = AppDatabase.getDatabase(mContext).getNotibarWeatherIcon();
                            if (iconOption == AppDatabase.NOTIBAR_ICON_TEMPERATURE) {
                                mCurrentBuilder.setSmallIcon(resLoader.drawable.get(info.getStatusTempIconResName()));
                            } else {
                                mCurrentBuilder.setSmallIcon(resLoader.drawable.get(info.getStatusWeatherIconResName()));
                            }
                        } catch (Exception ie) {
                            LogUtil.printStackTrace(ie);
                            mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_weather_statusbar_icon"));
                        }
                    }

                    // The same filling runs twice, once for the compact view here and once for the
                    // big view below, so both show identical data.
                    setupWeatherRemoteViews(remoteViews, info, resLoader);
                    // getDustColor() selects the dark-mode dust color over the default one; this
                    // title tint is applied to the compact view only.
                    remoteViews.setTextColor(resLoader.id.get("tv_dust_title"), info.getDustColor() ? info.getDkModeDustColor() : info.getDefDustColor());
                    // END 미세먼지 Color 적용

                    setupWeatherRemoteViews(bigContentView, info, resLoader);

                    //dark 처리 추가
                    AppDatabase appDatabase = AppDatabase.getDatabase(mContext);
                    // Inside this branch the category is always weather, so the theme always comes
                    // from the database.
                    int notibarTheme = "weather".equalsIgnoreCase(category) ? appDatabase.getNotibarTheme() : AppDatabase.NOTIBAR_THEME_DEFAULT; //날씨만 테마 적용
                    boolean isThemeDark = appDatabase.isSystemDarkMode();

                    // Under the transparent theme or system dark mode, the big view's dust title
                    // is switched to the dark-box text color, overriding what
                    // setupWeatherRemoteViews set.
                    if (notibarTheme == AppDatabase.NOTIBAR_THEME_WEATHER || isThemeDark) { //2: 투명 테마
                        bigContentView.setTextColor(resLoader.id.get("tv_dust_title"), resLoader.getColor("weatherlib_box_title_text_dk"));
                    }
                    //공기질더보기버튼 클릭 처리
                    bigContentView.setOnClickPendingIntent(resLoader.id.get("btn_app"), getActionIntent(mContext, TAB_WEATHER));
                    bigContentView.setOnClickPendingIntent(resLoader.id.get("bt_weather_more"), getActionIntent(mContext, TAB_WEATHER));
                }

            } else if ("todo".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_todo"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_todo_statusbar_icon"));
                TodoNotiData notiData = TodoNotiManager.getInstance().getTodoNotiData(mContext);
                LogUtil.e(TAG, "TodoNotiData json : " + new Gson().toJson(notiData));
                remoteViews.setTextViewText(resLoader.id.get("tv_todo_title"), notiData.getTitle());
                remoteViews.setTextViewText(resLoader.id.get("tv_todo_content"), CommonUtil.getWrappedText(notiData.getContent()));
                // isApi31OrLater is true on API 31 (S) and above. There the title icon is
                // hidden, and news, humor and app branches skip the image thread entirely.
                if (isApi31OrLater) {
                    remoteViews.setViewVisibility(resLoader.id.get("iv_todo_title"), View.GONE);
                }
            } else if ("optimization".equalsIgnoreCase(category)) {//optimization
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_battery"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_battery_statusbar_icon"));
                // Builds the content text from the state line, plus a second line with the time
                // estimate only when that string is non-empty. An exception there keeps whatever
                // text was already appended.
                BatteryStatusData info = BatteryStatusReceiver.getInstance(mContext).getBatteryStatusData();
                LogUtil.e(TAG, "BatteryStatusData json : " + new Gson().toJson(info));
                StringBuilder contentText = new StringBuilder();
                try {
                    contentText.append(info.getBatteryStateForNotification(mContext));

                    String time = info.getBatteryTime(mContext);
                    if (!TextUtils.isEmpty(time)) {
                        contentText.append("\n");
                        contentText.append(time);
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                if (isApi31OrLater) {
                    remoteViews.setViewVisibility(resLoader.id.get("iv_battery"), View.GONE);
                }

                // This check comes after the layout and icon are already on the builder; returning
                // null still stops getNotification from building the bar.
                int batteryRatio = info.getBatteryLevel();
                if (batteryRatio < 0) { //배터리 잔량을 알 수 없는경우 표시하지 않음
                    return null;
                }

                // The number and the percent unit are separate views, for example "85" in tv_rate
                // and the localized unit in tv_percentage.
                remoteViews.setTextViewText(resLoader.id.get("tv_rate"), String.valueOf(batteryRatio));
                remoteViews.setTextViewText(resLoader.id.get("tv_percentage"), TextHelper.getPercentUnit(mContext));
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), contentText.toString());

            } else if ("news".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_news"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_news_statusbar_icon"));

                // The news URL goes into the click JSON. Until an image arrives, the text
                // placeholder tv_news is shown and the image view hidden.
                NewsContentData news = NewsNotiManager.getInstance().getNewsNotiData(mContext);
                LogUtil.e(TAG, "NewsContentsData json : " + new GsonBuilder().disableHtmlEscaping().create().toJson(news));
                jsonObject.put("url", news.getNewsUrl());//action 처리 위하여 추가
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), CommonUtil.getWrappedText(news.getTitle()));

                remoteViews.setViewVisibility(resLoader.id.get("iv_news_image"), View.GONE);
                remoteViews.setViewVisibility(resLoader.id.get("tv_news"), View.VISIBLE);

                // On API 31+ both the image and the placeholder are hidden and no image is loaded.
                if (isApi31OrLater) {
                    remoteViews.setViewVisibility(resLoader.id.get("iv_news_image"), View.GONE);
                    remoteViews.setViewVisibility(resLoader.id.get("tv_news"), View.GONE);
                } else {
                    finalRemoteViews = remoteViews;
                    // Captured right after getNotification has bumped the counter, so it
                    // identifies this particular build of the bar.
                    final int notiSerial = mNotiSerial;
                    // Loads the news image off the calling thread within DURATION_LOAD_BITMAP. A
                    // null bitmap leaves the text placeholder. A bitmap is applied only if no
                    // newer build started and the user still has notifications enabled. The
                    // builder is then rebuilt and reposted under NOTI_ID, so the shown bar gains
                    // the image.
                    new Thread() {
                        public void run() {
                            try {
                                Bitmap bitmap = GraphicsUtil.getBitmap(mContext, news.getImgUrl(), DURATION_LOAD_BITMAP);
                                if (bitmap != null) {
                                    synchronized (mNotiLock) {
                                        // A mismatch means a newer getNotification ran meanwhile;
                                        // this bitmap is dropped so older content cannot overwrite
                                        // the newer bar.
                                        if (notiSerial == mNotiSerial) {
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("iv_news_image"), View.VISIBLE);
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("tv_news"), View.GONE);
                                            finalRemoteViews.setImageViewBitmap(resLoader.id.get("iv_news_image"), bitmap);
                                            AppDatabase appDatabase = AppDatabase.getDatabase(mContext);
                                            // Checked again because the user may have turned the
                                            // bar off while the image was loading; reposting would
                                            // bring it back.
                                            if (appDatabase.isNotificationEnabled()) {
                                                obtainNotificationManager(mContext).notify(NOTI_ID, mCurrentBuilder.build());
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);

                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        }
                    }.start();
                }
            } else if ("humor".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_humor"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_humor_statusbar_icon"));

                // Same pattern as news: the URL goes into the click JSON, iv_default is shown
                // until a bitmap arrives, and on API 31+ the whole fl_image frame is hidden with
                // no loading thread.
                HumorData data = HumorNotiManager.getInstance().getHumorNotiData(mContext);
                LogUtil.e(TAG, "HumorData json : " + new GsonBuilder().disableHtmlEscaping().create().toJson(data));
                jsonObject.put("url", data.getHumorUrl());//action 처리 위하여 추가
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), CommonUtil.getWrappedText(data.getHumorTitle()));

                remoteViews.setViewVisibility(resLoader.id.get("iv_image"), View.GONE);
                remoteViews.setViewVisibility(resLoader.id.get("iv_default"), View.VISIBLE);
                if (isApi31OrLater) {
                    remoteViews.setViewVisibility(resLoader.id.get("fl_image"), View.GONE);
                } else {
                    finalRemoteViews = remoteViews;
                    final int notiSerial = mNotiSerial;
                    // Loads the humor image with the same serial and enabled checks as the news
                    // thread; this thread catches Exception only.
                    new Thread() {
                        public void run() {
                            Bitmap bitmap = null;
                            try {
                                bitmap = GraphicsUtil.getBitmap(mContext, data.getHumorImageUrl(), DURATION_LOAD_BITMAP);
                                if (bitmap != null) {
                                    synchronized (mNotiLock) {
                                        if (notiSerial == mNotiSerial) {
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("iv_image"), View.VISIBLE);
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("iv_default"), View.GONE);
                                            finalRemoteViews.setImageViewBitmap(resLoader.id.get("iv_image"), bitmap);
                                            AppDatabase appDatabase = AppDatabase.getDatabase(mContext);
                                            if (appDatabase.isNotificationEnabled()) {
                                                obtainNotificationManager(mContext).notify(NOTI_ID, mCurrentBuilder.build());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                    }.start();
                }
            } else if ("commonsense".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_commonsense"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_common_sens_statusbar_icon"));
                // The whole model is serialized without HTML escaping into the click JSON under
                // "CommonsenseModel", and its title is shown through getWrappedText.
                CommonsenseModel data = CommonsenseNotiManager.getInstance(mContext).getCommonsenseModel();
                LogUtil.e(TAG, "CommonsenseModel json : " + new GsonBuilder().disableHtmlEscaping().create().toJson(data));
                jsonObject.put("CommonsenseModel", new GsonBuilder().disableHtmlEscaping().create().toJson(data));//action 처리 위하여 추가
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), CommonUtil.getWrappedText(data.getTitle()));

                // The "new" badge is visible only when the model reports isNew. On API 31+ the
                // title icon follows the same visibility and tv_title shows the model's category.
                int visibleGone = data.isNew() ? View.VISIBLE : View.GONE;
                remoteViews.setViewVisibility(resLoader.id.get("rl_new"), visibleGone);
                if (isApi31OrLater) {
                    remoteViews.setViewVisibility(resLoader.id.get("iv_title"), visibleGone);
                    remoteViews.setTextViewText(resLoader.id.get("tv_title"), CommonUtil.getWrappedText(data.getCategory()));
                }
            } else if ("idiom".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_idiom"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_idiom_statusbar_icon"));

                // The idiom model goes into the click JSON under "IdiomModel"; its sound fills the
                // title and the idiom itself the content.
                IdiomModel data = IdiomNotiManager.getInstance(mContext).getIdiomModel();
                LogUtil.e(TAG, "IdiomModel json : " + new GsonBuilder().disableHtmlEscaping().create().toJson(data));
                jsonObject.put("IdiomModel", new GsonBuilder().disableHtmlEscaping().create().toJson(data));//action 처리 위하여 추가
                remoteViews.setTextViewText(resLoader.id.get("tv_title"), CommonUtil.getWrappedText(data.getSound()));
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), CommonUtil.getWrappedText(data.getIdiom()));
            } else if ("chunjamun".equalsIgnoreCase(category)) {
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_chunjamun"));
                mCurrentBuilder.setContent(remoteViews);
                mCurrentBuilder.setSmallIcon(resLoader.drawable.get("fassdk_chunjamun_statusbar_icon"));

                ChunjamunModel data = ChunjamunNotiManager.getInstance(mContext).getChunjamunModel();
                LogUtil.e(TAG, "ChunjamunModel json : " + new GsonBuilder().disableHtmlEscaping().create().toJson(data));
                jsonObject.put("ChunjamunModel", new GsonBuilder().disableHtmlEscaping().create().toJson(data));//action 처리 위하여 추가

                // The content is two font-tagged placeholders joined by a space: %1$s takes the
                // meaning and %2$s the sound. With meaning "A" and sound "B", the result is the
                // first font element around A, a space, then the second around B, which
                // Html.fromHtml renders in two colors.
                String meanColor = "<font color='#B3000000'>%1$s</font>";
                String hanjaColor = "<font color='#db8f38'>%2$s</font>";
                String content = String.format(meanColor + " " + hanjaColor, CommonUtil.getWrappedText(data.getMeans()), CommonUtil.getWrappedText(data.getSound()));
                // The hanja string fills the title; the colored meaning and sound line fills the
                // content below it.
                remoteViews.setTextViewText(resLoader.id.get("tv_title"), CommonUtil.getWrappedText(data.getHanja()));
                remoteViews.setTextViewText(resLoader.id.get("tv_content"), Html.fromHtml(content));
            } else if ("health".equalsIgnoreCase(category)) {
                //헬스는 표시할 컨텐츠 없음
            } else if ("app".equalsIgnoreCase(category)) {
                // App content from server config, with the build's icon left as set in
                // getNotification. Without an image URL it shows the app icon and name, the
                // contents text, and the configured name color only when it is non-zero. With a
                // URL, a thread loads the image on any API level and then shows the image layout
                // with its caption; until then the layout's own visibility defaults apply.
                remoteViews = new RemoteViews(mContext.getPackageName(), resLoader.layout.get("fassdk_notification_app"));
                mCurrentBuilder.setContent(remoteViews);

                NotificationData data = ConfigManager.getInstance(mContext).getAppNotificationData();
                String img_url = data.getImageURL();
                if (TextUtils.isEmpty(img_url)) {
                    remoteViews.setViewVisibility(resLoader.id.get("ll_image"), View.GONE);
                    remoteViews.setViewVisibility(resLoader.id.get("ll_text"), View.VISIBLE);
                    remoteViews.setImageViewResource(resLoader.id.get("iv_icon"), LibraryConfig.getApplicationIconID(mContext));
                    remoteViews.setTextViewText(resLoader.id.get("tv_title"), LibraryConfig.getApplicationName(mContext));
                    int color = data.getAppNameTextColor();
                    LogUtil.e(TAG, "color : " + color);
                    // A color value of 0 keeps the layout's default title color.
                    if (color != 0) {
                        remoteViews.setTextColor(resLoader.id.get("tv_title"), color);
                    }
                    remoteViews.setTextViewText(resLoader.id.get("tv_content"), data.getContentsText());
                } else {
                    finalRemoteViews = remoteViews;
                    final int notiSerial = mNotiSerial;
                    new Thread() {
                        public void run() {
                            Bitmap bitmap = null;
                            try {
                                // get() blocks until the image is loaded, which is why this runs
                                // on its own thread rather than the caller's.
                                bitmap = PicassoCache.getInstance(mContext).load(img_url).get();
                                if (bitmap != null) {
                                    synchronized (mNotiLock) {
                                        if (notiSerial == mNotiSerial) {
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("ll_image"), View.VISIBLE);
                                            finalRemoteViews.setViewVisibility(resLoader.id.get("ll_text"), View.GONE);
                                            finalRemoteViews.setImageViewBitmap(resLoader.id.get("iv_image"), bitmap);
                                            finalRemoteViews.setTextViewText(resLoader.id.get("tv_img_content"), data.getContentsText());
                                            AppDatabase appDatabase = AppDatabase.getDatabase(mContext);
                                            if (appDatabase.isNotificationEnabled()) {
                                                obtainNotificationManager(mContext).notify(NOTI_ID, mCurrentBuilder.build());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            // Any exception while filling the category means no bar; getNotification turns this
            // null into no notification.
            LogUtil.printStackTrace(e);
            return null;
        }
        // Second phase, reached only after the category branch has finished without throwing.
        try {
            if (remoteViews != null) {
                // Tab index 15 maps to ACTION_APP_MAIN, and the JSON rides along as data, for
                // example a category of "news" plus its url for a news bar.
                remoteViews.setOnClickPendingIntent(resLoader.id.get("btn_app"), getActionIntent(mContext, 15, jsonObject.toString()));
                remoteViews.setViewVisibility(resLoader.id.get("ll_root"), View.VISIBLE);
            }

            // Sets iv_flash to the on or off drawable according to the current flash state; a null
            // view is ignored inside.
            updateFlashIcon(mContext, remoteViews);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }

        return remoteViews;
    }

    /**
     * Builds a minimal-importance notification for foreground-service use whose tap opens
     * ScreenSettingActivity in a fresh task, with isFGServiceNotification set to true. It is
     * returned unposted; the caller posts it. Any exception yields null.
     */
    public static Notification getFGServiceNotification(Context mContext) {
        try {
            ResourceLoader resLoader = ResourceLoader.createInstance(mContext);

            Intent intent = new Intent(mContext, ScreenSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isFGServiceNotification", true);


            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            NotificationCompat.Builder builder = getNotificationBuilder(mContext, NotificationManager.IMPORTANCE_MIN)
                    .setContentTitle(
                            resLoader.getApplicationName()
                    )
                    .setContentText(
                            resLoader.getString("fassdk_foreground_notification_message")
                    )
                    .setSmallIcon(
                            getSmallIcon(mContext)
                    )
                    .setContentIntent(contentIntent)
                    .setPriority(Notification.PRIORITY_MIN)
                    ;

            return builder.build();
        }catch(Exception e){}
        return null;
    }

    /**
     * Maps an importance value to one of four channel ids. MAX (5), HIGH (4) and LOW (2) each get
     * their own channel. DEFAULT (3), MIN (1), NONE (0) and anything else share CHANNEL_MIN, so
     * for example a priority of 3 lands on NOTI_CHANNEL_MIN.
     */
    private static String getNotiChanneID(int priority) {
        String channelID = "";
        switch (priority) {
            case NotificationManager.IMPORTANCE_MAX: //5
                channelID = CHANNEL_MAX;
                break;
            case NotificationManager.IMPORTANCE_HIGH: //4
                channelID = CHANNEL_HIGH;
                break;
            case NotificationManager.IMPORTANCE_LOW: //2
                channelID = CHANNEL_LOW;
                break;
            case NotificationManager.IMPORTANCE_DEFAULT: //3
            case NotificationManager.IMPORTANCE_MIN: //1
            case NotificationManager.IMPORTANCE_NONE://0
            default:
                channelID = CHANNEL_MIN;
        }
        return channelID;
    }

    /**
     * 'Ongoing' notification 을 반환한다.
     *
     * @param mContext
     * @return
     */
    private static Notification getNotification(final Context mContext) {
        RemoteViews remoteView;

        int smallIconId;
        int priority;
        int bgRes;

        // Must come before getContentsRemoteViews, whose threads capture this new value as their
        // generation.
        mNotiSerial++;

        try {
            //노티바 사용 여부 서버 설정
            boolean notibarActivation = ConfigManager.getInstance(mContext).getServerConfigBooleanValue("notibarActivation", false);
            if (!notibarActivation) {
                return null;
            }
        } catch (Exception ie) {
            LogUtil.printStackTrace(ie);
        }

        if (!AppDatabase.getDatabase(mContext).isNotificationEnabled()) {
            return null;
        }
        int priCode;
        // Before API 26 the bar uses the app icon at minimum priority. From API 26 it uses a
        // transparent placeholder at low importance, which most category branches then replace
        // with their own status-bar icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            smallIconId = LibraryConfig.getApplicationIconID(mContext);
            priority = Notification.PRIORITY_MIN;
            priCode = NotificationManager.IMPORTANCE_MIN;
        } else {
            smallIconId = android.R.color.transparent;
            priority = Notification.PRIORITY_LOW;
            priCode = NotificationManager.IMPORTANCE_LOW;
        }

        // The user's max-priority option overrides both, moving the bar to CHANNEL_MAX on API 26+.
        if(AppDatabase.getDatabase(mContext).isNotibarPriorityMax()) {
            priority = Notification.PRIORITY_MAX;
            priCode = NotificationManager.IMPORTANCE_MAX;
        }

        NotificationCompat.Builder builder = getNotificationBuilder(mContext, priCode);
        builder.setOnlyAlertOnce(true);
        // Under GROUP_ALERT_SUMMARY a non-summary member of a group does not make sound or
        // vibrate. Together with setOnlyAlertOnce and the null sound, repeated refreshes of the
        // bar stay silent.
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        builder.setSound(null);
        builder.setSmallIcon(smallIconId);
        builder.setPriority(priority);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setGroup(NOTIFY_GROUP_BAR);
        builder.setGroupSummary(false);

        // A null category falls back to the theme color and the default icon paths below.
        String currentContentsCategory = getContentsCategory(mContext);

        bgRes = getBackgroundColor(mContext, currentContentsCategory);

        //Color 설정
        builder.setColor(bgRes);

        remoteView = getContentsRemoteViews(mContext, currentContentsCategory, builder);
        // A null view means nothing is built; showNotification then skips notify, so whatever was
        // last posted under NOTI_ID stays as it was.
        if (remoteView == null) {
            return null;
        } else {
            setTheme(mContext, currentContentsCategory, remoteView);//contentView setTheme

            // Non-null only when a custom big view was set, which in this class only the weather
            // branch with data does.
            RemoteViews bigViews = builder.getBigContentView();// bigContentView setTheme
            if(bigViews != null){
                setTheme(mContext, currentContentsCategory, bigViews);
            }
        }

        return builder.build();
    }


    /**
     * 노티피케이션 생성
     *
     * @param context
     * @return
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, int priority) {
        NotificationCompat.Builder builder = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelID = getNotiChanneID(priority);
                
                builder = new NotificationCompat.Builder(context, channelID);
                NotificationChannel channel = new NotificationChannel(channelID, ResourceLoader.createInstance(context).getApplicationName(), priority);
                NotificationManager mNotificationManager = getNotificationManager(context);
                channel.setShowBadge(false);
                mNotificationManager.createNotificationChannel(channel);
            } else {
                builder = new NotificationCompat.Builder(context);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Channel ids chosen by getNotiChanneID; the channel's display name is the app name set in
     * getNotificationBuilder.
     */
    private static final String CHANNEL_MAX = "NOTI_CHANNEL_MAX"; //notification channel
    private static final String CHANNEL_HIGH = "NOTI_CHANNEL_HIGH"; //notification channel
    private static final String CHANNEL_LOW = "NOTI_CHANNEL_LOW"; //notification channel
    private static final String CHANNEL_MIN = "NOTI_CHANNEL_MIN"; //notification channel

    /**
     * Lazily looks up the system service from the first context passed and reuses it for all later
     * calls.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if(mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Starts from the app icon in third-party builds and the combined icon otherwise, then
     * replaces it with the category's own icon. Null, "health" and unknown categories keep that
     * starting icon.
     */
    private static int getSmallIcon(Context mContext, String category) {
        int smallIconId;

        SdkPackageInfo sdpi = SdkPackageInfo.getInstance(mContext);
        if(sdpi.isSdkFor3rdParty()){ //3자 빌드일경우 앱 아이콘
            smallIconId = LibraryConfig.getApplicationIconID(mContext);
        } else {
            smallIconId = RManager.getDrawableID(mContext, "fassdk_all_statusbar_icon");
        }

        if ("english".equalsIgnoreCase(category)) {
            smallIconId = RManager.getDrawableID(mContext, "fassdk_english_statusbar_icon");
        } else if ("weather".equalsIgnoreCase(category)) {
            smallIconId = RManager.getDrawableID(mContext, "fassdk_weather_statusbar_icon");
        } else if ("todo".equalsIgnoreCase(category)) {
            smallIconId = RManager.getDrawableID(mContext, "fassdk_todo_statusbar_icon");
        } else if ("optimization".equalsIgnoreCase(category)) {//optimization
            smallIconId = RManager.getDrawableID(mContext, "fassdk_battery_statusbar_icon");
        } else if ("news".equalsIgnoreCase(category)) {//news
            smallIconId = RManager.getDrawableID(mContext, "fassdk_news_statusbar_icon");
        } else if ("humor".equalsIgnoreCase(category)) {//humor
            smallIconId = RManager.getDrawableID(mContext, "fassdk_humor_statusbar_icon");
        } else if ("commonsense".equalsIgnoreCase(category)) {//commonsense
            smallIconId = RManager.getDrawableID(mContext, "fassdk_common_sens_statusbar_icon");
        } else if ("idiom".equalsIgnoreCase(category)) {//idiom
            smallIconId = RManager.getDrawableID(mContext, "fassdk_idiom_statusbar_icon");
        } else if ("chunjamun".equalsIgnoreCase(category)) {//chunjamun
            smallIconId = RManager.getDrawableID(mContext, "fassdk_chunjamun_statusbar_icon");
        } else if ("health".equalsIgnoreCase(category)) {
        }

        return smallIconId;
    }


    /**
     * Translates numeric tab indexes into action strings. Listed values are 0-2 and 9-18;
     * everything else, for example 5 or -1, becomes ACTION_TAB_DIC. The TAB_* constants and the
     * literal 15 used in this class all match entries here.
     */
    private static String getTabAction(int mTabIdx) {
        String action;

        if (mTabIdx == 0) {
            action = TNotificationManager.ACTION_TAB_MAIN;
        } else if (mTabIdx == 1) {
            action = TNotificationManager.ACTION_TAB_DIC;
        } else if (mTabIdx == 2) {
            action = TNotificationManager.ACTION_TAB_TRANS;
        } else if (mTabIdx == 9) {
            action = TNotificationManager.ACTION_TAB_NEWS;
        } else if (mTabIdx == 10) {
            action = TNotificationManager.ACTION_TAB_DIC_POPUP;
        } else if (mTabIdx == 11) {
            action = TNotificationManager.ACTION_TAB_TRANS_POPUP;
        } else if (mTabIdx == 12) {
            action = TNotificationManager.ACTION_TAB_SEARCH_POPUP;
        } else if (mTabIdx == 13) {
            action = TNotificationManager.ACTION_TAB_FLASH;
        } else if (mTabIdx == 14) {
            action = TNotificationManager.ACTION_RECOMMEND_APP;
        } else if (mTabIdx == 15) {
            action = TNotificationManager.ACTION_APP_MAIN;
        } else if (mTabIdx == 16) {
            action = TNotificationManager.ACTION_TAB_GAME;
        } else if (mTabIdx == 17) {
            action = TNotificationManager.ACTION_TAB_SHOPPING;
        } else if (mTabIdx == 18) {
            action = TNotificationManager.ACTION_TAB_WEATHER;
        } else {
            action = TNotificationManager.ACTION_TAB_DIC;
        }
        return action;
    }

    /**
     * 'Ongoing' Notification 을 취소한다.
     */
    public static void hideNotification(Context context) {
        // Removes the ongoing bar. Image threads still pending after this only repost if their
        // serial still matches and notifications are still enabled.
        LogUtil.e(TAG, "hideNotification");
        getNotificationManager(context).cancel(NOTI_ID);
    }

    /**
     * Fills the bar's toolbar slots from the user's stored menu list: entry i goes into slot i
     * with its icon, title, click action and theme colors. There are only two slots. A list with a
     * third entry indexes past the arrays; the exception is caught and logged, so the first two
     * slots keep their settings. An empty list leaves the layout defaults.
     */
    private static void setFunctionalButton(Context context, RemoteViews remoteViews, boolean isThemeDark, int style) {
        try {
            AppDatabase database = AppDatabase.getDatabase(context);
            ArrayList<Integer> notibarMenus = database.getNotibarMenus(); //DB 에 저장된 사용자 지정 LIST
            ResourceLoader mRes = ResourceLoader.createInstance(context);

            // Slot 0 is the flash button and slot 1 the news button; the three arrays are indexed
            // together.
            int[] buttons = {mRes.id.get("btn_flash"), mRes.id.get("btn_news")}; //default flash/news
            int[] iviews = {mRes.id.get("iv_flash"), mRes.id.get("iv_news")};
            int[] tviews = {mRes.id.get("tv_flash"), mRes.id.get("tv_news_title")};


            for (int i = 0; i < notibarMenus.size(); i++) {
                NotificationBarMenu notificationBarMenu = new NotificationBarMenu(notibarMenus.get(i), true);
                notificationBarMenu.setupResource(context);

                // Menu ids 0 to 4 map to flash, news, game, shopping and weather tab indexes; any
                // other id keeps TAB_FLASH.
                int tabIdx = TAB_FLASH;
                switch (notificationBarMenu.menuId) {
                    case 0: //Flash
                        tabIdx = TAB_FLASH;
                        break;
                    case 1: //News
                        tabIdx = TAB_NEWS;
                        break;
                    case 2: //Game
                        tabIdx = TAB_GAME;
                        break;
                    case 3: //Shopping
                        tabIdx = TAB_SHOPPING;
                        break;
                    case 4: //Weather
                        tabIdx = TAB_WEATHER;
                        break;
                }
                remoteViews.setImageViewResource(iviews[i], notificationBarMenu.menuIcon);
                remoteViews.setTextViewText(tviews[i], notificationBarMenu.menuTitle);
                remoteViews.setOnClickPendingIntent(buttons[i], getActionIntent(context, tabIdx));
                // menuId is passed as the type so setThemeToolbar can give flash, news and
                // shopping icons their special handling.
                setThemeToolbar(context, remoteViews, isThemeDark ,style, buttons[i], iviews[i], tviews[i], notificationBarMenu.menuId);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Set Application theme for remote view("semi transparent" style and "dark theme" style)
     *
     * @param context    context
     * @param remoteView RemoteView
     */
    private static void setTheme(Context context, String category, RemoteViews remoteView) {
        try {
            AppDatabase appDatabase = AppDatabase.getDatabase(context);
            int style = "weather".equalsIgnoreCase(category) ? appDatabase.getNotibarTheme() : AppDatabase.NOTIBAR_THEME_DEFAULT; //날씨만 테마 적용
            boolean isThemeDark = appDatabase.isSystemDarkMode();
            LogUtil.e("setTheme", "notibarTheme : " + style);
            LogUtil.e("setTheme", "isThemeDark : " + isThemeDark);

            setFunctionalButton(context, remoteView, isThemeDark, style);

            // Default style in light mode keeps the layout's own colors, so nothing below applies.
            if (style == AppDatabase.NOTIBAR_THEME_DEFAULT && !isThemeDark) { //기본 테마
                return;
            }

            ResourceLoader res = ResourceLoader.createInstance(context);

            if (remoteView != null) {
                //백그라운드 구분선
                remoteView.setInt(res.id.get("ll_notification_divider"),
                        "setBackgroundColor", res.getColor("weatherlib_noti_line_dk"));

                // Transparent weather theme: button and root use the transparent selector, the
                // root background comes from the current weather's background drawable when one is
                // named, and the divider background is cleared to 0.
                if (style == AppDatabase.NOTIBAR_THEME_WEATHER) { //투명 테마
                    int bgResId = res.drawable.get("fassdk_bg_weather_notification_transparent_selector");
                    WeatherNotiData info = WeatherNotiManager.getInstance().getWeatherNotiData(context, 1);
                    remoteView.setInt(res.id.get("btn_app"), "setBackgroundResource", bgResId);
                    //투명 날씨테마 배경
                    try{
                        if(!TextUtils.isEmpty(info.getWeatherBgResName())){
                            int bgResID = res.drawable.get(info.getWeatherBgResName());
                            remoteView.setInt(res.id.get("ll_notification_root_bg"), "setBackgroundResource", bgResID);
                        }
                    } catch(Exception ie){
                        LogUtil.printStackTrace(ie);
                    }
                    remoteView.setInt(res.id.get("ll_notification_divider_bg"), "setBackgroundColor", 0);
                    remoteView.setInt(res.id.get("ll_root"), "setBackgroundResource", bgResId);
                } else {
                    int bgResId = res.drawable.get("fassdk_bg_notification_dark_selector");
                    remoteView.setInt(res.id.get("btn_app"), "setBackgroundResource", bgResId);
                    int parentColor = res.getColor("fassdk_notification_selector_dark_default");
                    remoteView.setInt(res.id.get("ll_notification_root"), "setBackgroundColor", parentColor);
                    remoteView.setInt(res.id.get("ll_notification_divider_bg"), "setBackgroundColor", parentColor);
                    remoteView.setInt(res.id.get("ll_root"), "setBackgroundResource", bgResId);
                }

                //다크 컬러 텍스트 라인 구성
                if ("english".equalsIgnoreCase(category)) {
                    remoteView.setTextColor(res.id.get("tv_word"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_trans"), Color.WHITE);
                } else if ("commonsense".equalsIgnoreCase(category)) {//commonsense
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_title"), Color.WHITE);
                    remoteView.setInt(res.id.get("iv_title"), "setColorFilter", Color.WHITE);
                } else if ("weather".equalsIgnoreCase(category)) {//weather
                    remoteView.setTextColor(res.id.get("tv_weather_degree"), res.getColor("weatherlib_box_title_text_dk"));
                    remoteView.setTextColor(res.id.get("tv_weather_info"), res.getColor("weatherlib_box_title_text_dk"));
                    remoteView.setTextColor(res.id.get("tv_no_location"), res.getColor("weatherlib_box_title_text_dk"));
                } else if ("todo".equalsIgnoreCase(category)) {//todo
                    remoteView.setInt(res.id.get("iv_todo_title"), "setColorFilter", Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_todo_title"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_todo_content"), Color.WHITE);
                } else if ("optimization".equalsIgnoreCase(category)) {//optimization
                    remoteView.setInt(res.id.get("iv_battery"), "setColorFilter", Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_rate"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_percentage"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                } else if ("news".equalsIgnoreCase(category)) {//news
                    remoteView.setTextColor(res.id.get("tv_news"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                } else if ("humor".equalsIgnoreCase(category)) {//humor
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                } else if ("idiom".equalsIgnoreCase(category)) {//idiom
                    remoteView.setTextColor(res.id.get("tv_title"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                } else if ("chunjamun".equalsIgnoreCase(category)) {//chunjamun
                    remoteView.setTextColor(res.id.get("tv_title"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                } else if ("app".equalsIgnoreCase(category)) {//app
                    remoteView.setTextColor(res.id.get("tv_title"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_img_content"), Color.WHITE);
                    remoteView.setTextColor(res.id.get("tv_content"), Color.WHITE);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Themes one toolbar slot. The button background follows this precedence: transparent weather
     * theme, then dark mode, then the normal selector; a button id of 0 is skipped. Icons and text
     * change only in dark mode or the transparent theme. There, type 0 with the flash on gets the
     * dedicated "on" icon with its filter cleared, type 1 the dedicated news icon, type 3 is left
     * as is, and any other type, including flash off, gets a white filter.
     */
    private static void setThemeToolbar(Context context, RemoteViews remoteViews, boolean isThemeDark, int style, int buttons, int iviews, int tviews, int type) {
        try {
            ResourceLoader mRes = ResourceLoader.createInstance(context);

            if(buttons != 0) {
                int responseBg = mRes.drawable.get("fassdk_bg_notification_selector");
                if(style == AppDatabase.NOTIBAR_THEME_WEATHER){ //투명 테마
                    responseBg = mRes.drawable.get("fassdk_bg_weather_notification_transparent_selector");
                } else if(isThemeDark) {
                    responseBg = mRes.drawable.get("fassdk_bg_notification_dark_selector");
                }
                remoteViews.setInt(buttons, "setBackgroundResource", responseBg);
            }

            //아이콘 색상변경 (다크 테마 및 투명 테마)
            if (isThemeDark || style == AppDatabase.NOTIBAR_THEME_WEATHER) {
                if (iviews != 0){
                    if (type == 0 && CamManager.getInstance(context).isFlashOn()) { //플래쉬 On 일경우 전용 아이콘 사용
                        // The filter is cleared first so the "on" drawable shows its own colors
                        // and not a white tint left from an earlier pass.
                        remoteViews.setInt(iviews, "setColorFilter", 0);
                        remoteViews.setImageViewResource(iviews, mRes.drawable.get("weatherlib_notiico_1_on_dk"));
                    } else if (type == 1) { //뉴스는 전용 아이콘 사용
                        remoteViews.setImageViewResource(iviews, mRes.drawable.get("weatherlib_notiico_2_dk"));
                    } else if (type != 3) { //쇼핑 아이콘은 적용안함
                        remoteViews.setInt(iviews, "setColorFilter", Color.WHITE);
                    }
                }

                if (tviews != 0){
                    remoteViews.setTextColor(tviews, Color.WHITE);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Fills one weather layout (compact or big) with the icon, temperature, change text and dust
     * line, then shows the weather block and hides the no-location text. Dust problems are caught
     * inside, so the visibility switch at the end still runs. The dust icon takes priority over
     * the UV icon, and only the dust icon is tinted with the dust color.
     */
    private static void setupWeatherRemoteViews(final RemoteViews currentRemoteViews, final WeatherNotiData info, final ResourceLoader resLoader){
        // 날씨 아이콘 적용
        if (!TextUtils.isEmpty(info.getWeatherIconResName())) {
            currentRemoteViews.setImageViewResource(resLoader.id.get("iv_weather_icon"), resLoader.drawable.get(info.getWeatherIconResName()));
        }

        // 날씨 온도 Text 적용
        currentRemoteViews.setTextViewText(resLoader.id.get("tv_weather_degree"), info.getCurTemp() + resLoader.getString("weatherlib_temperature_unit_text"));

        // 긴문구용 처리
        currentRemoteViews.setTextViewText(resLoader.id.get("tv_weather_info"), info.getTempChangeStr());

        // 미세먼지 날씨 Text 적용
        try{
            String dustText = info.getDustText();
            // The same boolean choice used in getContentsRemoteViews: true picks the dark-mode
            // dust color, false the default.
            int dustColor = info.getDustColor() ? info.getDkModeDustColor() : info.getDefDustColor();
            String dustTitleText = info.getDustTitleText();

            currentRemoteViews.setTextViewText(resLoader.id.get("tv_dust_info"), dustText);
            currentRemoteViews.setTextColor(resLoader.id.get("tv_dust_info"), dustColor);

            currentRemoteViews.setTextViewText(resLoader.id.get("tv_dust_title"), dustTitleText);

            if (info.getDustIconResId() != null) {
                currentRemoteViews.setImageViewResource(resLoader.id.get("iv_dust_info"), info.getDustIconResId());
                currentRemoteViews.setInt(resLoader.id.get("iv_dust_info"), "setColorFilter", dustColor);
            } else if (info.getUvIconResId() != null) {
                currentRemoteViews.setImageViewResource(resLoader.id.get("iv_dust_info"), info.getUvIconResId());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        //날씨 표기 처리
        currentRemoteViews.setViewVisibility(resLoader.id.get("ll_weather_info"), View.VISIBLE);
        currentRemoteViews.setViewVisibility(resLoader.id.get("tv_no_location"), View.GONE);
    }

    /**
     * Fine Ad Screen "Ongoing" 노티바 표시
     *
     * @param context
     */
    public static void showNotification(final Context context) {
        try {
            LogUtil.e(TAG, "showNotification");

            synchronized (mNotiLock) {
                // Building happens inside the lock, so an image thread that arrives now waits and
                // then sees the bumped serial.
                Notification notiView = getNotification(context);

                if (notiView != null) {
                    getNotificationManager(context).notify(TNotificationManager.NOTI_ID, notiView);
                }
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            String currentContentsCategory = getContentsCategory(context);
            //날씨가 아닐때만 위젯 update 처리
            if (!"weather".equalsIgnoreCase(currentContentsCategory))  {
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                int[] ids = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), ScreenWidgetProvider.class.getName()));
                Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, ScreenWidgetProvider.class);
                // The broadcast is sent only when at least one widget of ScreenWidgetProvider is
                // placed.
                if (ids.length > 0) { //설치된 위젯이 있을때만 처리되게
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(updateIntent);
                }
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Shows a max-importance notification with a custom flash layout whose switch opens
     * FlashOffActivity on top of the task. Both the notification and its PendingIntent use
     * NOTI_FLASH_ID, so calling again replaces the existing one.
     */
    public static void showNotificationFlash(final Context context) {
        try {
            NotificationCompat.Builder builder = getNotificationBuilder(context, NotificationManager.IMPORTANCE_MAX);
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(),
                    RManager.r(context, "layout", "fassdk_notification_flash_layout")
            );
            builder.setContent(remoteViews);
            builder.setSmallIcon(RManager.r(context, "drawable", "fassdk_noti_icon_flash"));
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_MAX);
            Intent intent = new Intent(context, FlashOffActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(context, NOTI_FLASH_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            remoteViews.setOnClickPendingIntent(RManager.getID(context, "btn_switch"), contentIntent);
            getNotificationManager(context).notify(NOTI_FLASH_ID, builder.build());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Show install promotion notification
     */
    public static void showNotificationInstalPromotion(final Context context) {
        if(AppDatabase.getDatabase(context).isLockScreenEnabled()) {
            return;
        }

        final ResourceLoader resLoader = ResourceLoader.createInstance(context);
        Handler mHandler = CommonUtil.getSafeHandler();
        new Thread() {
            public void run() {
                try {
                    String title;
                    String content;
                    String fileName = null;

                    NotificationCompat.Builder builder = createNotificationBuilder(context, NotificationManager.IMPORTANCE_MAX);
                    builder.setAutoCancel(true);
                    builder.setOngoing(false);

                    SdkPackageInfo sdpi = SdkPackageInfo.getInstance(context);
                    // The checks run in this order, and the first app type that matches decides
                    // the texts and icon.
                    if (sdpi.isRalvaRelApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_english");
                        content = resLoader.getString("fassdk_promotion_noti_detail_english");
                        fileName = "fassdk_icon_noti_english_flat";
                    } else if (sdpi.isFirstScreenNewsApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_news");
                        content = resLoader.getString("fassdk_promotion_noti_detail_news");
                        fileName = "fassdk_icon_noti_news_flat";
                    } else if (sdpi.isFirstScreenWeatherApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_weather");
                        content = resLoader.getString("fassdk_promotion_noti_detail_weather");
                        fileName = "fassdk_icon_noti_weather_flat";
                    } else if (sdpi.isFirstScreenHumorApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_humor");
                        content = resLoader.getString("fassdk_promotion_noti_detail_humor");
                        fileName = "fassdk_icon_noti_humor_flat";
                    } else if (sdpi.isFirstScreenBatteryApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_battery");
                        content = resLoader.getString("fassdk_promotion_noti_detail_battery");
                        fileName = "fassdk_icon_noti_battery_flat";
                    } else if (sdpi.isFirstScreenToDoApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_todo");
                        content = resLoader.getString("fassdk_promotion_noti_detail_todo");
                        fileName = "fassdk_icon_noti_todo_flat";
                    } else if (sdpi.isFirstScreenIdiomApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_idiom");
                        content = resLoader.getString("fassdk_promotion_noti_detail_idiom");
                        fileName = "fassdk_icon_noti_idiom_flat";
                    } else if (sdpi.isFirstScreenCommonsenseApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_commonsense");
                        content = resLoader.getString("fassdk_promotion_noti_detail_commonsense");
                        fileName = "fassdk_icon_noti_commonsense_flat";
                    } else if (sdpi.isFirstScreenChunjamunApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_chunjamun");
                        content = resLoader.getString("fassdk_promotion_noti_detail_chunjamun");
                        fileName = "fassdk_icon_noti_chunjamun_flat";
                    } else if (sdpi.isFirstScreenAllApp()) {
                        title = resLoader.getString("fassdk_promotion_noti_title_all");
                        content = resLoader.getString("fassdk_promotion_noti_detail_all");
                        fileName = "fassdk_icon_noti_all_flat";
                    } else {
                        String[] msg_title_list = context.getResources().getStringArray(resLoader.array.get("fassdk_install_promotion_titles"));
                        String[] msg_content_list = context.getResources().getStringArray(resLoader.array.get("fassdk_install_promotion_details"));
                        Random random = new Random(System.currentTimeMillis());
                        // nextInt(n) returns 0 to n-1: with 5 titles the index is 0 to 4 and
                        // indexes the details array too. An empty titles array makes nextInt
                        // throw, which the outer catch logs, and nothing is posted.
                        int rnd_idx = random.nextInt(msg_title_list.length);

                        title = msg_title_list[rnd_idx];
                        content = msg_content_list[rnd_idx];
                    }

                    builder.setSmallIcon(resLoader.drawable.get("fassdk_small_icon_96_sdk"));
                    builder.setContentTitle(title);
                    builder.setTicker(title);
                    builder.setContentText(content);
                    builder.setColor(resLoader.getColor("apps_theme_color"));

                    builder.setPriority(NotificationCompat.PRIORITY_MAX); //헤드업 Notification
                    // The pattern alternates wait and vibrate durations in milliseconds: wait 0,
                    // vibrate 100, wait 0, vibrate 300.
                    builder.setVibrate(new long[]{0, 100, 0, 300});

                    try {
                        if (!TextUtils.isEmpty(fileName)) {
                            int bitmapId = resLoader.drawable.get(fileName);
                            int bitmapWidth = resLoader.getDimension("fassdk_notibar_info_icon");
                            int bitmapHeight = resLoader.getDimension("fassdk_notibar_info_icon");
                            // The icon is center-cropped to a square of the
                            // fassdk_notibar_info_icon dimension; any failure or a null result
                            // only leaves out the large icon.
                            Bitmap bitmap = GraphicsUtil.getCenterCropBitmap(context, bitmapId, bitmapWidth, bitmapHeight, DURATION_LOAD_BITMAP);
                            if (bitmap != null)
                                builder.setLargeIcon(bitmap);
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }

                    Intent intent = new Intent();
                    intent.setPackage(context.getPackageName());
                    // The target activity is named by class string, and LIMIT_ENABLE is false; the
                    // tap starts it in a fresh task.
                    intent.setClassName(context, "com.lantatix.fineadscreensdk.activity.ScreenEnablePromotionActivity");
                    intent.putExtra("LIMIT_ENABLE", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier promotion
                    // PendingIntent instead of updating it.
                    builder.setContentIntent(PendingIntent.getActivity(context, 1, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
                    // Posted 2 seconds later on the handler taken before the thread started, not
                    // on this worker thread.
                    scheduleNotification(context, NOTI_PROMOTION_ID, builder.build(), mHandler, DELAY_NOTIFICATION); //2초 후에
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * Tab indexes used for toolbar clicks; each matches an entry in getTabAction (13 flash, 9
     * news, 16 game, 17 shopping, 18 weather).
     */
    private static final int TAB_FLASH = 13;
    private static final int TAB_NEWS = 9;
    private static final int TAB_GAME = 16;
    private static final int TAB_SHOPPING = 17;
    private static final int TAB_WEATHER = 18;

    /**
     * Shows the flash-on or flash-off drawable in iv_flash according to CamManager's current
     * state; errors are logged and the view is left as it was.
     */
    private static void updateFlashIcon(Context context, RemoteViews remoteViews) {
        try {
            int res;

            if (remoteViews == null) {
                return;
            }

            CamManager camManager = CamManager.getInstance(context);
            if (camManager.isFlashOn()) {
                res = RManager.getDrawableID(context, "weatherlib_notiico_1_on");
            } else {
                res = RManager.getDrawableID(context, "weatherlib_notiico_1");
            }
            remoteViews.setImageViewResource(RManager.getID(context, "iv_flash"), res);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Same as showNotification: a full rebuild and repost of the bar plus the widget refresh.
     */
    public static void updateNotification(final Context mContext) {
        TNotificationManager.showNotification(mContext);
    }

    /**
     * 날씨 Notification 업데이트
     * @param context context
     */
    public static void updateWeatherNotification(final Context context) {

        String currentContentsCategory = getContentsCategory(context);

        //이미 날씨로 되어있는경우에만 업데이트
        if ("weather".equalsIgnoreCase(currentContentsCategory))  {
            TNotificationManager.showNotification(context);
        }
    }

    /*
     * Action 처리를 위한 재정의 json_obj 로 Data 처리
     */
    private static PendingIntent getActionIntent(Context context, int mTabIdx, final String json_obj){
        // Converts the tab index to an action first; for example 15 becomes ACTION_APP_MAIN with
        // the JSON attached.
        return getActionIntent(context, getTabAction(mTabIdx), json_obj);
    }

    private static PendingIntent getActionIntent(Context context, final String action, final String json_obj) {
        // Every bar click uses NOTI_ID as its request code; they differ from one another by their
        // intents.
        return getActionIntent(context, NOTI_ID, action, json_obj);
    }

    /**
     * Flash and weather-refresh actions become broadcasts to RemoteClickReceiver's intent, and
     * every other action, including null, becomes an activity start through RemoteClickActivity.
     * Matching ignores case. FLAG_UPDATE_CURRENT makes a later call with an equal intent and the
     * same request code update the extras of the existing PendingIntent.
     */
    public static final PendingIntent getActionIntent(Context context, final int noti_id, final String action, final String json_obj) {
        PendingIntent pi = null;

        if (TNotificationManager.ACTION_TAB_FLASH.equalsIgnoreCase(action) ||
                TNotificationManager.ACTION_REFRESH_WEATHER.equalsIgnoreCase(action)) { //flash, 날씨 새로고침은 broadcast 로 처리
            pi = PendingIntent.getBroadcast(context, noti_id,
                    RemoteClickReceiver.getPendingIntent(context, action, json_obj),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else { //나머지 버튼은 activity 로 처리
            pi = PendingIntent.getActivity(context, noti_id,
                    RemoteClickActivity.getPendingIntent(context, action, json_obj),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return pi;
    }

    /**
     * Picks the small icon from the app type, and only for fixed-content builds. Select-contents
     * builds pass a null category, so they get the app or combined icon from the two-argument
     * overload, as do builds that match no type.
     */
    private static int getSmallIcon(Context mContext){
        String category = null;

        SdkPackageInfo sdpi = SdkPackageInfo.getInstance(mContext);

        if(!sdpi.isSelectContents()) {
            //개별 contents 일 경우만 category get
            if (sdpi.isRalvaRelApp()) {
                category = "english";
            } else if (sdpi.isFirstScreenWeatherApp()) {
                category = "weather";
            } else if (sdpi.isFirstScreenToDoApp()) {
                category = "todo";
            } else if (sdpi.isFirstScreenBatteryApp()) {
                category = "optimization";
            } else if (sdpi.isFirstScreenNewsApp()) {
                category = "news";
            } else if (sdpi.isFirstScreenHumorApp()) {
                category = "humor";
            } else if (sdpi.isFirstScreenCommonsenseApp()) {
                category = "commonsense";
            } else if (sdpi.isFirstScreenIdiomApp()) {
                category = "idiom";
            } else if (sdpi.isFirstScreenChunjamunApp()) {
                category = "chunjamun";
            } else if (sdpi.isFirstScreenHealthApp()) {
                category = "health";
            }
        }

        return getSmallIcon(mContext, category);
    }
}
