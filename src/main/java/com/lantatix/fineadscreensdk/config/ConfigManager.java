package com.lantatix.fineadscreensdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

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
    static String getConfigServerUrl() {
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

    /** volume of the English pronunciation, 0..100 */
    public int getEnglishVolume() {
        return prefs.getInt("ENGLISH_VOLUME", 50);
    }

    public void setEnglishVolume(int volume) {
        prefs.edit().putInt("ENGLISH_VOLUME", Math.max(0, Math.min(100, volume))).apply();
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
}
