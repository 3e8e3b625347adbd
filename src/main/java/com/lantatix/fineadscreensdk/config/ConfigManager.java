package com.lantatix.fineadscreensdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantatix.fineadscreensdk.data.CategoryDBInfo;
import com.lantatix.fineadscreensdk.data.ConfigNotibarShopping;
import com.lantatix.fineadscreensdk.sync.data.NotificationData;
import com.lantatix.fineadscreensdk.data.ContentsCategory;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The SDK's configuration: the server config (downloaded from the config server and kept), and the
 * local settings that go with it (selected contents, current category, volumes, dates).
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";
    private static final String PREF_NAME = "fineadscreen_config";

    /** the config server; a stand-in is set through the system property server.config */
    public static String getConfigServerUrl() {
        return System.getProperty("server.config", "https://api.config.example/");
    }

    /** the server config is asked for again after this time */
    private static final long CONFIG_UPDATE_INTERVAL = 24L * 60 * 60 * 1000;
    private static final int TIMEOUT_MILLIS = 10000;

    private static volatile ConfigManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** the one instance of the application (made again if the application context is another one) */
    public static ConfigManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager current = instance;
        if (current == null || current.context != app) {
            synchronized (ConfigManager.class) {
                if (instance == null || instance.context != app) instance = new ConfigManager(app);
                current = instance;
            }
        }
        return current;
    }

    // ------------------------------------------------------------------ server config

    /** the server config as the server sent it (JSON); "" before the first download */
    public String getServerConfig() {
        return prefs.getString("SERVER_CONFIG", "");
    }

    private JSONObject getServerConfigJson() {
        String config = getServerConfig();
        if (TextUtils.isEmpty(config)) return new JSONObject();
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
            return new JSONObject();
        }
    }

    public boolean getServerConfigBooleanValue(String key, boolean defValue) {
        return getServerConfigJson().optBoolean(key, defValue);
    }

    private String getServerConfigString(String key, String defValue) {
        JSONObject obj = getServerConfigJson();
        return obj.has(key) && !obj.isNull(key) ? obj.optString(key, defValue) : defValue;
    }

    /**
     * Downloads the server config when there is none or it is older than a day, keeps it, and tells
     * the listener whether a config is there to use. Runs the download on the calling thread, or on a
     * thread of its own when called on the main thread.
     */
    public void doCheckConfigAndUpdate(final OnRemoteConfigDataReceiveListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> checkConfigAndUpdate(listener)).start();
        } else {
            checkConfigAndUpdate(listener);
        }
    }

    private void checkConfigAndUpdate(OnRemoteConfigDataReceiveListener listener) {
        boolean success;
        long last = prefs.getLong("CONFIG_UPDATE_DATE", 0);
        if (!TextUtils.isEmpty(getServerConfig()) && System.currentTimeMillis() - last < CONFIG_UPDATE_INTERVAL) {
            success = true;
        } else {
            success = downloadConfig() || !TextUtils.isEmpty(getServerConfig());
        }
        if (listener != null) listener.onRemoteConfigDataReceived(success);
    }

    /** asks the config server for this app's config; true when a valid config was kept */
    boolean downloadConfig() {
        HttpURLConnection conn = null;
        try {
            String url = Uri.parse(getConfigServerUrl()).buildUpon()
                    .appendEncodedPath("config")
                    .appendQueryParameter("package", context.getPackageName())
                    .appendQueryParameter("version", CommonUtil.getVersionName(context))
                    .appendQueryParameter("lang", CommonUtil.getLanguageCode())
                    .appendQueryParameter("country", CommonUtil.getCountryCode())
                    .build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "config server answered " + conn.getResponseCode());
                return false;
            }
            String body = readAll(conn.getInputStream());
            JSONObject json = new JSONObject(body);
            prefs.edit()
                    .putString("SERVER_CONFIG", json.toString())
                    .putLong("CONFIG_UPDATE_DATE", System.currentTimeMillis())
                    .apply();
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            CommonUtil.closeStream(in);
        }
    }

    /** the next check downloads the config again (e.g. after the app was updated) */
    public void clearConfigUpdateDate() {
        prefs.edit().remove("CONFIG_UPDATE_DATE").apply();
    }

    /** the key of this app installation with the servers: the server's, or one made here once */
    public String getAppKey() {
        String key = getServerConfigString("appKey", null);
        if (!TextUtils.isEmpty(key)) return key;
        String local = prefs.getString("LOCAL_APP_KEY", null);
        if (TextUtils.isEmpty(local)) {
            local = UUID.randomUUID().toString();
            prefs.edit().putString("LOCAL_APP_KEY", local).apply();
        }
        return local;
    }

    /** the app key of the content hub ("" when the server gives none) */
    public String getContentsHubAppKey() {
        return getServerConfigString("contentsHubAppKey", "");
    }

    /** the latest version of the app the server knows ("" when it says none) */
    public String getCurrentVersion() {
        return getServerConfigString("currentVersion", "");
    }

    /** the lock screen may run (the server can turn it off) */
    public boolean getScreenActivation() {
        return getServerConfigBooleanValue("screenActivation", true);
    }

    /** what to tell the user while the lock screen is turned off: screenInactiveText, screenInactiveUrl */
    public JSONObject getScreenInactiveInduction() {
        return getServerConfigJson().optJSONObject("screenInactiveInduction");
    }

    /** the lock screen's default activation for new users ("Y"/"N", "" when the server says nothing) */
    public String getDefaultActivation() {
        return getServerConfigString("defaultActivation", "");
    }

    /** the lock screen is on by default for new users */
    public boolean getConfigDefaultScreenOnOff() {
        return getServerConfigBooleanValue("defaultScreenOnOff", true);
    }

    /** onboarding asks the user to set up the lock */
    public boolean getConfigAskToLock() {
        return getServerConfigBooleanValue("askToLock", true);
    }

    public boolean isPreloadAD() {
        return getServerConfigBooleanValue("preloadAD", false);
    }

    public boolean disableHomeButton() {
        return getServerConfigBooleanValue("disableHomeButton", false);
    }

    public boolean isExceptBatteryOptimization() {
        return getServerConfigBooleanValue("exceptBatteryOptimization", false);
    }

    public boolean isEnableFont() {
        return getServerConfigBooleanValue("enableFont", true);
    }

    /** the code (variant) the server gives for the contents of a category; "" when none */
    public String getContentsCategoryConfig(String category) {
        JSONObject obj = getServerConfigJson().optJSONObject("contentsCategoryConfig");
        if (obj == null || category == null) return "";
        return obj.optString(category, "");
    }

    /**
     * no ads within the first hours after install (server: ignoreADHours, default 0 = none);
     * LibraryConfig.ENABLE_FORCE_AD always shows them
     */
    public boolean isIgnoreADForRecentInstall() {
        if (LibraryConfig.ENABLE_FORCE_AD) return false;
        int hours = getServerConfigJson().optInt("ignoreADHours", 0);
        if (hours <= 0) return false;
        long installed = CommonUtil.getFirstInstallDate(context);
        return System.currentTimeMillis() - installed < hours * 60L * 60 * 1000;
    }

    // ------------------------------------------------------------------ local state

    public boolean isFirstLaunchedApp() {
        return prefs.getBoolean("FIRST_LAUNCHED_APP", true);
    }

    /** the app was launched: later launches are not the first */
    public void setFirstLaunchedApp() {
        prefs.edit().putBoolean("FIRST_LAUNCHED_APP", false).apply();
    }

    /** the categories the user chose for the lock screen (the server's default list until then) */
    public ArrayList<String> getSelectedContentsCategory() {
        ArrayList<String> list = new ArrayList<>();
        String stored = prefs.getString("SELECTED_CONTENTS_CATEGORY", null);
        JSONArray array = null;
        try {
            if (stored != null) {
                array = new JSONArray(stored);
            } else {
                array = getServerConfigJson().optJSONArray("defaultContentsCategory");
            }
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String c = array.optString(i, null);
                if (!TextUtils.isEmpty(c) && !list.contains(c)) list.add(c);
            }
        }
        return list;
    }

    public void setSelectedContentsCategory(ArrayList<String> categories) {
        JSONArray array = new JSONArray();
        if (categories != null) for (String c : categories) array.put(c);
        prefs.edit().putString("SELECTED_CONTENTS_CATEGORY", array.toString()).apply();
    }

    public boolean isContainSelectedContentsCategory(String category) {
        return getSelectedContentsCategory().contains(category);
    }

    /** the category leaves the selection (e.g. when its permission was refused) */
    public void removeContentsCategory(String category) {
        ArrayList<String> list = getSelectedContentsCategory();
        if (list.remove(category)) setSelectedContentsCategory(list);
    }

    /** the category shown last on the lock screen */
    public String getCurrentCategory() {
        return prefs.getString("CURRENT_CATEGORY", null);
    }

    public void setCurrentCategory(String category) {
        prefs.edit().putString("CURRENT_CATEGORY", category).apply();
    }

    /** index (in the selected categories) of the category shown last; -1 before the first */
    public int getLastCategoryContentsIdx() {
        return prefs.getInt("LAST_CATEGORY_CONTENTS_IDX", -1);
    }

    public void setLastCategoryContentsIdx(int index) {
        prefs.edit().putInt("LAST_CATEGORY_CONTENTS_IDX", index).apply();
    }

    /** the word sound's music-stream volume step (0 up to the stream's maximum); at first the stream's own step */
    public int getEnglishVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return prefs.getInt("ENGLISH_VOLUME", audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public void setEnglishVolume(int volume) {
        prefs.edit().putInt("ENGLISH_VOLUME", Math.max(0, volume)).apply();
    }

    /** when the lock screen was last shown */
    public long getLaunchScreenActivityDate() {
        return prefs.getLong("LAUNCH_SCREEN_ACTIVITY_DATE", 0);
    }

    public void setLaunchScreenActivityDate() {
        prefs.edit().putLong("LAUNCH_SCREEN_ACTIVITY_DATE", System.currentTimeMillis()).apply();
    }

    /**
     * stores the answer to a permission group: granted (1) or refused (2); 0 means never asked
     */
    public void setCheckedPermissionGroup(String group, boolean granted) {
        prefs.edit().putInt("PERM_GROUP_" + group, granted ? 1 : 2).apply();
    }

    public int getCheckedPermissionGroupStatus(String group) {
        return prefs.getInt("PERM_GROUP_" + group, 0);
    }

    /** on each screen-on: the server config is refreshed in the background once it is a day old */
    public void onScreenOn() {
        long last = prefs.getLong("CONFIG_UPDATE_DATE", 0);
        if (System.currentTimeMillis() - last >= CONFIG_UPDATE_INTERVAL) {
            doCheckConfigAndUpdate(null);
        }
    }

    // ------------------------------------------------------------------ contents databases, linker app info, notification

    /** the stored info of a category's contents database; null when none */
    public CategoryDBInfo getCategoryDBInfo(String categoryID) {
        return CategoryDBInfo.fromJson(prefs.getString("CATEGORY_DB_INFO_" + categoryID, null));
    }

    /** the stored infos of those categories that have one */
    public ArrayList<CategoryDBInfo> getCategoryDBInfos(String[] categoryIDs) {
        ArrayList<CategoryDBInfo> list = new ArrayList<>();
        if (categoryIDs == null) return list;
        for (String id : categoryIDs) {
            CategoryDBInfo info = getCategoryDBInfo(id);
            if (info != null) list.add(info);
        }
        return list;
    }

    /** keeps a category's contents database info (CategoryDBInfo JSON) */
    public void setCategoryDBInfo(String categoryID, String info) {
        prefs.edit().putString("CATEGORY_DB_INFO_" + categoryID, info).commit();
    }

    /** the contents databases were just checked with the config server */
    public void setCategoryDBInfoUpdateDate() {
        prefs.edit().putLong("CATEGORY_DB_INFO_DATE", System.currentTimeMillis()).apply();
    }

    /** the last check of the contents databases is a day old (or there was none) */
    public boolean isExpireCategoryDBInfo() {
        long last = prefs.getLong("CATEGORY_DB_INFO_DATE", 0);
        return System.currentTimeMillis() - last >= CONFIG_UPDATE_INTERVAL;
    }

    /** forced database updates: at most this many a day, this far apart */
    private static final int DB_FORCE_UPDATE_MAX_COUNT = 5;
    private static final long DB_FORCE_UPDATE_TERM = 10L * 60 * 1000;

    private static String today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return c.get(java.util.Calendar.YEAR) + "-" + c.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** fewer than the day's maximum of forced database updates were made today */
    public boolean isAvailableDBForceUpdateCount() {
        if (!today().equals(prefs.getString("DB_FORCE_UPDATE_DAY", ""))) return true;
        return prefs.getInt("DB_FORCE_UPDATE_COUNT", 0) < DB_FORCE_UPDATE_MAX_COUNT;
    }

    /** the last forced database update is long enough ago */
    public boolean isAvailableDBForceUpdateTerm() {
        long last = prefs.getLong("DB_FORCE_UPDATE_DATE", 0);
        return System.currentTimeMillis() - last >= DB_FORCE_UPDATE_TERM;
    }

    public void setDBForceUpdateDate() {
        prefs.edit().putLong("DB_FORCE_UPDATE_DATE", System.currentTimeMillis()).apply();
    }

    /** counts a forced database update (the count starts again each day) */
    public void addDBForceUpdateCount() {
        String day = today();
        int count = day.equals(prefs.getString("DB_FORCE_UPDATE_DAY", "")) ? prefs.getInt("DB_FORCE_UPDATE_COUNT", 0) : 0;
        prefs.edit().putString("DB_FORCE_UPDATE_DAY", day).putInt("DB_FORCE_UPDATE_COUNT", count + 1).apply();
    }

    /** app info (JSON) from the config server (type 0) or from the linker host app (type 1); "" when none */
    public String getAppInfoData(int type) {
        return prefs.getString("APP_INFO_DATA_" + type, "");
    }

    public void setAppInfoData(String data, int type) {
        prefs.edit().putString("APP_INFO_DATA_" + type, data).apply();
    }

    /** the store-page data (name, icon) of an app kept from an earlier fetch; null when none is kept */
    public com.lantatix.fineadscreensdk.util.AppInfoLoader.AppInfoData getAppPlaystoreInfo(String packageName) {
        return com.lantatix.fineadscreensdk.util.AppInfoLoader.AppInfoData.fromJson(prefs.getString("APP_PLAYSTORE_INFO_" + packageName, null));
    }

    public void setAppPlaystoreInfo(String packageName, com.lantatix.fineadscreensdk.util.AppInfoLoader.AppInfoData data) {
        prefs.edit().putString("APP_PLAYSTORE_INFO_" + packageName, data == null ? null : data.toJson()).apply();
    }

    /** the package of the linker host app (server config linkerPackageName) */
    public String getHostAppPackageName() {
        return getServerConfigString("linkerPackageName", "");
    }

    /**
     * sends the request to the config server's app-info service on a thread of its own; the answer is
     * kept as the server's app info and handed to the listener (on that thread)
     */
    public void doProcessAppInfoRequest(final JSONObject request, final OnAppInfoDataReceiveListener listener) {
        new Thread(() -> {
            boolean success = false;
            JSONObject response = null;
            HttpURLConnection conn = null;
            try {
                String url = Uri.parse(getConfigServerUrl()).buildUpon().appendEncodedPath("appinfo")
                        .appendQueryParameter("package", context.getPackageName())
                        .appendQueryParameter("appKey", getAppKey()).build().toString();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.getOutputStream().write((request == null ? "{}" : request.toString()).getBytes("UTF-8"));
                conn.getOutputStream().close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    response = new JSONObject(readAll(conn.getInputStream()));
                    setAppInfoData(response.toString(), 0);
                    success = true;
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            } finally {
                if (conn != null) conn.disconnect();
            }
            if (listener != null) listener.onAppInfoDataReceived(success, response);
        }).start();
    }

    /** what a third-party host app shows in the SDK's notification; null when it gave nothing */
    public NotificationData getAppNotificationData() {
        String json = prefs.getString("APP_NOTIFICATION_DATA", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, NotificationData.class);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public void setAppNotificationData(NotificationData notificationData) {
        if (notificationData == null) prefs.edit().remove("APP_NOTIFICATION_DATA").apply();
        else prefs.edit().putString("APP_NOTIFICATION_DATA", notificationData.toString()).apply();
    }

    /** the notification bar's shopping link (from the config server); null when none */
    public ConfigNotibarShopping getConfigNotibarShopping() {
        String json = prefs.getString("CONFIG_NOTIBAR_SHOPPING", null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, ConfigNotibarShopping.class);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public void setConfigNotibarShopping(String json) {
        prefs.edit().putString("CONFIG_NOTIBAR_SHOPPING", json).apply();
    }

    /**
     * the network work put off while the device saves power (run by ScreenNFGService in the
     * foreground): on a thread of its own the server config, the notification bar's shopping link and
     * the contents databases are brought up to date
     */
    public void doPorcessNetworkWork() {
        new Thread(() -> {
            checkConfigAndUpdate(null);
            new ConfigClient(context).updateNotibarShopping();
            ScreenContentsManager.getInstance(context).doCheckAndUpdateDB(null);
        }).start();
    }

    /** the kinds of contents the user may choose from (server: contentsCategory; else the default selection) */
    public ArrayList<ContentsCategory> getContentsCategory() {
        ArrayList<ContentsCategory> list = new ArrayList<>();
        JSONObject config = getServerConfigJson();
        JSONArray array = config.optJSONArray("contentsCategory");
        if (array == null) array = config.optJSONArray("defaultContentsCategory");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String c = array.optString(i, null);
                if (!TextUtils.isEmpty(c)) list.add(new ContentsCategory(c));
            }
        }
        return list;
    }

    /** a push told of a new notice event: the server config (with its notices) is asked for at once */
    public void doCheckAppNotiEvent() {
        clearConfigUpdateDate();
        doCheckConfigAndUpdate(null);
    }

    /**
     * tells the config server, at most once a day, that the app was opened while its setup is not
     * complete (with the days since install), so the server can count users who come back
     */
    public void doProcessRetention() {
        long last = prefs.getLong("RETENTION_DATE", 0);
        if (System.currentTimeMillis() - last < CONFIG_UPDATE_INTERVAL) return;
        HttpURLConnection conn = null;
        try {
            long installed = CommonUtil.getFirstInstallDate(context);
            long days = installed <= 0 ? 0 : (System.currentTimeMillis() - installed) / CONFIG_UPDATE_INTERVAL;
            String url = Uri.parse(getConfigServerUrl()).buildUpon()
                    .appendEncodedPath("retention")
                    .appendQueryParameter("package", context.getPackageName())
                    .appendQueryParameter("appKey", getAppKey())
                    .appendQueryParameter("days", Long.toString(days))
                    .build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                prefs.edit().putLong("RETENTION_DATE", System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
