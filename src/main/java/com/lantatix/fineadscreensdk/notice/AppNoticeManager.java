/*
 * Adapts the shared notice manager to this app. It turns notice click URIs into screens and
 * decides whether a notice fits the current user from the lock-screen state. It also measures
 * inactivity from the last screen launch and recognises a server command that resets a
 * battery-optimization check. One instance is kept in a static field and handed out to callers,
 * including the push service, which tests for that command before passing other messages on as
 * notices.
 */
package com.lantatix.fineadscreensdk.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lantatix.util.CommonUtil;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenThemeSelectActivityV2;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.notice.FineNoticeManagerKotlin;
import com.lantatix.notice.data.AppNotice;
import com.lantatix.notice.data.AppNoticeValue;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.valdavia.weatherlibrary.WeatherActivityLauncher;

import java.util.List;

import org.json.JSONObject;

public class AppNoticeManager extends FineNoticeManagerKotlin {

    /**
     * Holds the first instance built; the Context given on that first call is the one passed to
     * the superclass, and Contexts from later calls are ignored.
     */
    public static AppNoticeManager instance;
    public AppNoticeManager(Context context) {
        super(context);
    }

    public static AppNoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppNoticeManager(context);
        }
        return instance;
    }

    public String getTAG() {
        return "AppNoticeManager";
    }

    @Override
    public boolean handleClickAction(String strUri) {
        // A null or empty URI skips all handling and returns false without logging.
        if (!TextUtils.isEmpty(strUri)) {
            // Uri Filtering
            try {
                // Trimming first keeps stray spaces around server-supplied strings from breaking
                // the parse. A URI without a scheme or host leaves that value null, and the call
                // on it throws into the outer catch, which returns false.
                Uri uri = Uri.parse(strUri.trim());
                String scheme = uri.getScheme();
                String host = uri.getHost();

                // startsWith is used, so any scheme beginning with finescreen lands here; hosts
                // match case-insensitively. A finescreen host not listed below opens nothing but
                // still logs the click and returns true.
                if (scheme.startsWith("finescreen")) {
                    if (host.equalsIgnoreCase("screen")) {
                        ScreenActivity.startActivityNoLock(mContext);

                    } else if (host.equalsIgnoreCase("photoTheme")) {
                        List<String> params = uri.getPathSegments();

                        // This type-0 intent is used unless the path and query pick another; even
                        // if reading them throws, this intent is still started.
                        Intent intent = ScreenThemeSelectActivityV2.getIntent(mContext, 0);

                        // photTheme/recommend?type=still or motion
                        // hidden(검색) : photTheme/search?type=still or motion&keyword=검색키워드

                        try {
                            if (params != null && params.size() > 0) {
                                String pathSubInfo = params.get(0);
                                String thmTag = uri.getQueryParameter("type");
                                if (pathSubInfo.equalsIgnoreCase("recommend")) {
                                    if (!TextUtils.isEmpty(thmTag)) {
                                        int type = 2;
                                        if ("still".equalsIgnoreCase(thmTag)) {
                                            type = 1;
                                        }
                                        intent = ScreenThemeSelectActivityV2.getIntent(mContext, type);
                                    }

                                } else if (pathSubInfo.equalsIgnoreCase("search")) {
                                    String keyword = uri.getQueryParameter("keyword");
                                    // Search needs both type and keyword; if either is missing,
                                    // the default intent stays.
                                    if (!TextUtils.isEmpty(thmTag) && !TextUtils.isEmpty(keyword)) {
                                        intent = ScreenThemeSelectActivityV2.getIntent(mContext,
                                                3, keyword, thmTag);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                        mContext.startActivity(intent);
                    }
                    else if (host.equalsIgnoreCase("weather")) {
                        WeatherActivityLauncher.startActivity(mContext);
                    }
                }
                else {
                    // Only this link host opens weather screens; any other non-finescreen host
                    // goes to the generic landing handler.
                    if (host.equalsIgnoreCase("firstscreen.page.link")) {
                        List<String> params = uri.getPathSegments();
                        if (params != null && !params.isEmpty()) {
                            String type = params.get(0);
                            if (type.equalsIgnoreCase("notification")) {
                                String action = uri.getQueryParameter("action");
                                // Only action=clothing opens the clothing screen and returns
                                // early, so it writes the click log itself because the shared log
                                // line below is skipped. Any other path or action falls through to
                                // the plain weather screen.
                                if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("clothing")) {
                                    WeatherActivityLauncher.startActivityClothing(mContext);
                                    FirebaseAnalyticsHelper.getInstance(mContext).writeLog("APP_NOTICE_NOTIFICATION_CLICK");
                                    return true;
                                }
                            }
                        }
                        WeatherActivityLauncher.startActivity(mContext);
                    } else {
                        CommonUtil.goLandingURL(mContext, uri);
                    }
                }
                // Reached by every branch that did not return early, including finescreen hosts
                // that opened nothing.
                FirebaseAnalyticsHelper.getInstance(mContext).writeLog("APP_NOTICE_NOTIFICATION_CLICK");
                return true;

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return false;
    }

    @Override
    public boolean isUnUseUser(long lUseMillis) {
        long prevDate = ConfigManager.getInstance(mContext).getLaunchScreenActivityDate();
        // Uses the absolute gap, so a stored time ahead of the clock also counts by its distance.
        // Example: a last launch 3 days ago with lUseMillis of 2 days gives true, and 1 day ago
        // gives false.
        return Math.abs(System.currentTimeMillis() - prevDate) > lUseMillis;
    }

    @Override
    public boolean isOnTarget(AppNotice appNotice) {
        AppNoticeValue values = appNotice.values;

        boolean isTarget = true;
        AppDatabase db = AppDatabase.getDatabase(mContext);
        // Topic checks can only exclude: FS_OFF notices skip users with the lock screen on, and
        // FS_ON notices skip users with it off. A notice that passes still goes to the superclass,
        // the only path that can return true.
        boolean isLockscreenEnabled = db.isLockScreenEnabled();

        if(values.hasTopic("FS_OFF") && isLockscreenEnabled) {
            isTarget = false;
        }else if(values.hasTopic("FS_ON") && !isLockscreenEnabled) {
            isTarget = false;
        }else {
            isTarget = super.isOnTarget(appNotice);
        }


        return isTarget;
    }

    /** 서버 설정용 명령키
     * {"initBatteryOptimizationPopup":{"maxAppVersion":"...","minAppVersion":"..."}} */
    public boolean isBatteryOptimizationRestore(String jsonString) {
        // Expects a JSON object holding initBatteryOptimizationPopup; malformed JSON, or a missing
        // or null key, gives false.
        try{
            JSONObject rootJson = new JSONObject(jsonString);
            if(!rootJson.isNull("initBatteryOptimizationPopup")){
                JSONObject json = rootJson.getJSONObject("initBatteryOptimizationPopup");

                // Bounds absent from the command stay null and are passed that way to the version
                // check.
                String minAppVersion = null;
                String maxAppVersion = null;

                if(json.has("minAppVersion"))
                    minAppVersion = json.getString("minAppVersion");

                if(json.has("maxAppVersion"))
                    maxAppVersion = json.getString("maxAppVersion");

                // The command's presence alone is not enough; the result depends on whether this
                // app's version name falls within the given bounds.
                return CommonUtil.isContainVersion(CommonUtil.getVersionName(mContext), minAppVersion, maxAppVersion);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }
}
