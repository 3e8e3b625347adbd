package com.lantatix.finead;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.config.ConfigDataReceiveListener;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.loader.FineADLoader;
import com.lantatix.finead.loader.FineADLoaderChain;
import com.lantatix.finead.util.FineADManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * The app's ad SDK. The static part holds the ad config: which networks (platform + settings) serve
 * each placement ("banner", "wide", "close", "interstitial", "cpi"…) and the networks' common
 * settings. It is fetched from the ad config server (system property server.finead) by initialize,
 * kept in shared preferences and refreshed after an hour. An instance (FineAD.Builder) loads and
 * shows one ad request; screens use FineADManager.
 */
public class FineAD {
    public static final String DEFAULT_SERVER = "https://config.finead.example/api/";
    public static final String PREF_NAME = "finead_sdk";
    public static final String KEY_CONFIG = "ad_config";
    public static final String KEY_CONFIG_TIME = "ad_config_time";
    public static final long CONFIG_TTL = 60 * 60 * 1000L;

    public static Application application;
    public static String appName;
    public static boolean debugMode = false;
    public static JsonObject adConfig;
    public static boolean fetching = false;
    public static final ArrayList<ConfigDataReceiveListener> waiting = new ArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getServerUrl() {
        return System.getProperty("server.finead", DEFAULT_SERVER);
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }

    public static Application getApplication() {
        return application;
    }

    /** Called from Application.onCreate: keeps the application and starts fetching the config. */
    public static void initializeApplication(Application app, ConfigDataReceiveListener listener) {
        application = app;
        initialize(app, listener);
    }

    /**
     * Makes sure the ad config is there: a config younger than an hour answers at once (true),
     * else it is fetched. The listener is called on the main thread.
     */
    public static void initialize(Context context, ConfigDataReceiveListener listener) {
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        SharedPreferences pref = getPref(context);
        long fetched = pref.getLong(KEY_CONFIG_TIME, 0);
        if (getConfig(context) != null && Math.abs(System.currentTimeMillis() - fetched) < CONFIG_TTL) {
            answer(listener, true);
            return;
        }
        updateConfig(context, listener);
    }

    /** Fetches the ad config now, whatever its age. */
    public static void updateConfig(final Context context, ConfigDataReceiveListener listener) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (waiting) {
            if (listener != null) waiting.add(listener);
            if (fetching) return;
            fetching = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String body = requestConfig(app);
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    if (json.has("resultCode") && json.get("resultCode").getAsInt() != 200) {
                        LogUtil.e("FineAD", "config refused : " + body);
                    } else {
                        JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : json;
                        synchronized (FineAD.class) {
                            adConfig = data;
                        }
                        getPref(app).edit().putString(KEY_CONFIG, data.toString())
                                .putLong(KEY_CONFIG_TIME, System.currentTimeMillis()).apply();
                        ok = true;
                    }
                } catch (Exception e) {
                    LogUtil.e("FineAD", "config fetch failed : " + e);
                }
                ArrayList<ConfigDataReceiveListener> listeners;
                synchronized (waiting) {
                    listeners = new ArrayList<>(waiting);
                    waiting.clear();
                    fetching = false;
                }
                for (ConfigDataReceiveListener l : listeners) {
                    answer(l, ok);
                }
            }
        }, "finead-config").start();
    }

    public static String requestConfig(Context context) throws Exception {
        FineADConfig config = FineADConfig.getInstance(context);
        Uri uri = Uri.parse(getServerUrl() + "config").buildUpon()
                .appendQueryParameter("app_key", config.getAppKey())
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("version", String.valueOf(CommonUtil.getVersionName(context)))
                .build();
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            int code = conn.getResponseCode();
            if (code != 200) throw new Exception("HTTP " + code);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public static void answer(final ConfigDataReceiveListener listener, final boolean ok) {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onReceive(ok);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        });
    }

    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The ad config in use (the last one fetched), or null before the first fetch. */
    public static synchronized JsonObject getConfig(Context context) {
        if (adConfig == null && context != null) {
            String saved = getPref(context).getString(KEY_CONFIG, null);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    adConfig = JsonParser.parseString(saved).getAsJsonObject();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return adConfig;
    }

    /** The networks of a placement, in waterfall order, or null. */
    public static JsonArray getPlacementConfig(Context context, String placement) {
        JsonObject config = getConfig(context);
        if (config == null || placement == null || !config.has("placements")) return null;
        JsonObject placements = config.getAsJsonObject("placements");
        JsonElement e = placements.get(placement);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /** Common settings of a network (e.g. its app or publisher id), or null. */
    public static JsonObject getCommonConfig(Context context, String key) {
        JsonObject config = getConfig(context);
        if (config == null || !config.has("common")) return null;
        JsonElement e = config.getAsJsonObject("common").get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * Settings of a network: its common settings, else the settings of its first entry in any
     * placement.
     */
    public static JsonObject findConfig(Context context, String platform) {
        JsonObject common = getCommonConfig(context, platform);
        if (common != null) return common;
        JsonObject config = getConfig(context);
        if (config == null || !config.has("placements")) return null;
        for (Map.Entry<String, JsonElement> p : config.getAsJsonObject("placements").entrySet()) {
            if (!p.getValue().isJsonArray()) continue;
            for (JsonElement el : p.getValue().getAsJsonArray()) {
                if (el.isJsonObject() && el.getAsJsonObject().has("platform")
                        && platform.equalsIgnoreCase(el.getAsJsonObject().get("platform").getAsString())
                        && el.getAsJsonObject().has("settings")) {
                    return el.getAsJsonObject().getAsJsonObject("settings");
                }
            }
        }
        return null;
    }

    public static boolean isTestMode() {
        return debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Test mode: networks use their test ids where the config gives none. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void enableLog(boolean enable) {
        LogUtil.setEnabled(enable);
    }

    /** The ad tester build (package ending in ".fineadtester") uses the networks' test ids. */
    public static boolean isADTesterProject(Context context) {
        return context != null && context.getPackageName().endsWith(".fineadtester");
    }

    /** Shows a test interstitial; tells the result in a toast. */
    public static void showTestAD(final Activity activity) {
        final FineADManager manager = new FineADManager.Builder(activity)
                .showAd(true)
                .setShowADForce(true)
                .loadInterstitialAD(true)
                .build();
        manager.setInterstitialListener(new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                manager.showInterstitialAD(null);
            }

            @Override
            public void onADFailed(FineADError error) {
                Toast.makeText(activity, "FineAD test : " + (error == null ? "no ad" : error.getErrorMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---- one ad request ------------------------------------------------------------------

    public final Context mContext;
    public final FineADRequest request;
    public FineADLoaderChain chain;
    public FineADLoader loadedLoader;

    public FineAD(Context context, FineADRequest request) {
        this.mContext = context;
        this.request = request;
    }

    /** Asks the networks of the request's placement for an ad; the listener gets the result. */
    public void load(final FineADListener listener) {
        if (chain != null) chain.destroy();
        chain = new FineADLoaderChain(mContext, request, new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                loadedLoader = data.getFineADLoader();
                if (listener != null) listener.onADLoaded(data);
            }

            @Override
            public void onADFailed(FineADError error) {
                if (listener != null) listener.onADFailed(error);
            }
        });
        chain.start();
    }

    /** Shows the loaded ad in the request's view. */
    public void show(Context context, FineADListener listener) {
        if (loadedLoader == null) {
            if (listener != null) listener.onADFailed(new FineADError.Builder().setErrorCode(FineADError.ERROR_NOT_READY).build());
            return;
        }
        loadedLoader.showListener = listener;
        loadedLoader.showBanner();
        if (request.container != null && request.container.hasAD() && listener != null) {
            listener.onADLoaded(request.container);
        }
    }

    public void onDestroy() {
        if (chain != null) chain.destroy();
        chain = null;
        loadedLoader = null;
    }

    public static class Builder {
        public final Context context;
        public FineADRequest request;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setADRequest(FineADRequest request) {
            this.request = request;
            return this;
        }

        public FineAD build() {
            return new FineAD(context, request == null ? new FineADRequest() : request);
        }
    }
}
