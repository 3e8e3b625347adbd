package com.ralvarel.english.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ralvarel.english.client.data.PlayerData;
import com.lantatix.util.LogUtil;

/**
 * The app's settings and state kept in SharedPreferences: version (full/free), onboarding steps,
 * study and dictionary choices, game player info, counters.
 */
public class ScreenPreference {

    private static final String PREF_NAME = "screen_preference";

    private static volatile ScreenPreference instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ScreenPreference(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** the one instance of the application (made again if the application context is another one) */
    public static ScreenPreference getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ScreenPreference current = instance;
        if (current == null || current.context != app) {
            synchronized (ScreenPreference.class) {
                if (instance == null || instance.context != app) instance = new ScreenPreference(app);
                current = instance;
            }
        }
        return current;
    }

    private boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    private void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    private int getInt(String key, int def) { return prefs.getInt(key, def); }
    private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    // ---- version and ads

    public boolean getFullVersion() { return getBoolean("FULL_VERSION", false); }
    public void setFullVersion(boolean fullVersion) { putBoolean("FULL_VERSION", fullVersion); }

    /** ads are shown in the free version only */
    public boolean isShowAd() { return !getFullVersion(); }

    /** 1: the lock screen shows the wide banner ad mode */
    public int getScreenMode() { return getInt("SCREEN_MODE", 1); }

    /** 1: banner ad on the English screen, 2: the weekly event view when there is one */
    public int getScreenAdType() { return getInt("SCREEN_AD_TYPE", 1); }

    // ---- lock screen

    /** the study lock screen is on */
    public boolean isScreen() { return getBoolean("SCREEN_ENABLE", true); }
    public void setScreen(boolean enable) { putBoolean("SCREEN_ENABLE", enable); }

    /** the notification bar menu is on by default */
    public boolean getNotifyWindowMenu() { return getBoolean("NOTIFY_WINDOW_MENU", true); }

    // ---- onboarding

    public boolean getIsInitComplete() { return getBoolean("INIT_COMPLETE", false); }
    public void setInitComplete(boolean complete) { putBoolean("INIT_COMPLETE", complete); }

    /** onboarding is done, or not needed for a user who updated from a version without it */
    public boolean isInitComplete(boolean isUpdateUser) {
        return getIsInitComplete() || isUpdateUser;
    }

    /** a user who updated from a version without onboarding has it marked complete */
    public void setInitConfig(boolean isUpdateUser) {
        if (isUpdateUser && !getIsInitComplete()) setInitComplete(true);
    }

    public boolean isCheckPermissionAll() { return getBoolean("CHECK_PERMISSION_ALL", false); }
    public void setCheckPermissionAll(boolean checked) { putBoolean("CHECK_PERMISSION_ALL", checked); }

    /** the runtime permissions step has not been offered yet */
    public boolean needToCheckPerm() { return !isCheckPermissionAll(); }

    /** drawing over other apps is needed (API 23+) and not allowed */
    public boolean needToSystemOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        return !Settings.canDrawOverlays(context);
    }

    public boolean isInitPermNotification() { return getBoolean("INIT_PERM_NOTIFICATION", false); }
    public void setInitPermNotification(boolean done) { putBoolean("INIT_PERM_NOTIFICATION", done); }

    public boolean isSelectScreenContents() { return getBoolean("SELECT_SCREEN_CONTENTS", false); }
    public void setSelectScreenContents(boolean selected) { putBoolean("SELECT_SCREEN_CONTENTS", selected); }

    public boolean isShowManualScreen() { return getBoolean("SHOW_MANUAL_SCREEN", false); }
    public void setShowManualScreen(boolean shown) { putBoolean("SHOW_MANUAL_SCREEN", shown); }

    public boolean isShowManualMain() { return getBoolean("SHOW_MANUAL_MAIN", false); }
    public void setShowManualMain(boolean shown) { putBoolean("SHOW_MANUAL_MAIN", shown); }

    // ---- location and weather

    /** the user agreed to the use of the location (weather permission dialog) */
    public boolean isAgreeLocation() { return getBoolean("AGREE_LOCATION", false); }
    public void setAgreeLocation(boolean agree) { putBoolean("AGREE_LOCATION", agree); }

    public void setShowWeather(boolean shown) { putBoolean("SHOW_WEATHER", shown); }

    /** the weather permission is still to be suggested: the user has not opened the weather yet */
    public boolean needNotifyWeather() { return !getBoolean("SHOW_WEATHER", false); }

    // ---- permissions

    /** the permission was refused with "don't ask again" */
    public void setDeniedPermissionPermanent(String permission) {
        if (!TextUtils.isEmpty(permission)) putBoolean("DENIED_PERMANENT_" + permission, true);
    }

    /**
     * one of the permissions is not granted and was refused for good before: only the system
     * settings can grant it now
     */
    public boolean isDeniedPermissionPermanent(String[] permissions) {
        if (permissions == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && getBoolean("DENIED_PERMANENT_" + permission, false)) {
                return true;
            }
        }
        return false;
    }

    // ---- promotion and rating

    /** the lock screen promotion is shown at most this many times */
    public int getShowLimitCount() { return getInt("SHOW_LIMIT_MAX", 3); }
    /** how many times the lock screen promotion was shown */
    public int getShowCount() { return getInt("SHOW_LIMIT_COUNT", 0); }
    public void addShowLimitCount() { putInt("SHOW_LIMIT_COUNT", getShowCount() + 1); }

    public int getLaunchCnt() { return getInt("LAUNCH_CNT", 0); }
    public void addLaunchCnt() { putInt("LAUNCH_CNT", getLaunchCnt() + 1); }

    public boolean getShouldEvaluate() { return getBoolean("SHOULD_EVALUATE", true); }
    /** the rating prompt was answered: it is not asked again */
    public void setShouldEvaluate() { putBoolean("SHOULD_EVALUATE", false); }

    // ---- study, dictionary, search

    public int getDic() { return getInt("DIC", 0); }
    public void setDic(int dic) { putInt("DIC", dic); }

    public int getSearch() { return getInt("SEARCH", 0); }
    public void setSearch(int search) { putInt("SEARCH", search); }

    /** the "meaning hidden" alert is still to be shown */
    public boolean isShowMeanAlert() { return !getBoolean("SHOW_MEAN", false); }
    /** the "meaning hidden" alert was shown */
    public void setShowMean() { putBoolean("SHOW_MEAN", true); }

    public int getDBVersion() { return getInt("DB_VERSION", 0); }
    public void setDBVersion(int version) { putInt("DB_VERSION", version); }

    // ---- game

    public PlayerData getMyInfo() {
        String json = prefs.getString("MY_INFO", null);
        if (TextUtils.isEmpty(json)) return new PlayerData();
        try {
            PlayerData data = new Gson().fromJson(json, PlayerData.class);
            return data == null ? new PlayerData() : data;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return new PlayerData();
        }
    }

    public void setMyInfo(PlayerData playerData) {
        prefs.edit().putString("MY_INFO", playerData == null ? null : new Gson().toJson(playerData)).apply();
    }

    /** a player is registered on this device */
    public boolean isLogon() {
        return !TextUtils.isEmpty(getMyInfo().player_id);
    }

    public boolean isMe(PlayerData player) {
        if (player == null || TextUtils.isEmpty(player.player_id)) return false;
        return player.player_id.equals(getMyInfo().player_id);
    }

    /** scores count twice on the days of a double-up event (stored as yyyyMMdd of the day) */
    public boolean isDoubleUpDate() {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        return today.equals(prefs.getString("DOUBLE_UP_DATE", null));
    }

    public int getWinnerWeekNo() { return getInt("WINNER_WEEK_NO", 0); }
    public void setWinnerWeekNo(int weekNo) { putInt("WINNER_WEEK_NO", weekNo); }

    public int getMonthNo() { return getInt("MONTH_NO", 0); }
    public void setMonthNo(int monthNo) { putInt("MONTH_NO", monthNo); }

    public int getRankingRefresh() { return getInt("RANKING_REFRESH", 0); }
    public void setRankingRefresh(int refresh) { putInt("RANKING_REFRESH", refresh); }

    /** my rank in the running week, as the service server last answered it (rank 0 when none) */
    public com.ralvarel.english.client.data.RankData getMyRank() {
        String json = prefs.getString("MY_RANK", null);
        try {
            if (!TextUtils.isEmpty(json)) {
                com.ralvarel.english.client.data.RankData data = new Gson().fromJson(json, com.ralvarel.english.client.data.RankData.class);
                if (data != null) return data;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return new com.ralvarel.english.client.data.RankData();
    }

    public void setMyRank(com.ralvarel.english.client.data.RankData rankData) {
        prefs.edit().putString("MY_RANK", rankData == null ? null : new Gson().toJson(rankData)).apply();
    }

    // ---- translator languages

    /** the language I write in (translator source); the device language until chosen */
    public com.ralvarel.english.data.LangData getMyLang() {
        String code = prefs.getString("MY_LANG", null);
        if (TextUtils.isEmpty(code)) code = java.util.Locale.getDefault().getLanguage();
        return com.ralvarel.english.data.LangManager.getInstance(context).getByLangCode(code);
    }

    public void setMyLang(String langCode) { prefs.edit().putString("MY_LANG", langCode).apply(); }

    /** the language I translate into; English until chosen, Korean when my language is English */
    public com.ralvarel.english.data.LangData getTranslateLang() {
        String code = prefs.getString("TRANSLATE_LANG", null);
        if (TextUtils.isEmpty(code)) code = "en".equalsIgnoreCase(getMyLang().lang_code) ? "ko" : "en";
        return com.ralvarel.english.data.LangManager.getInstance(context).getByLangCode(code);
    }

    public void setTranslateLang(String langCode) { prefs.edit().putString("TRANSLATE_LANG", langCode).apply(); }
}
