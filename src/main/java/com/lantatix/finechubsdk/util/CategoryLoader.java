package com.lantatix.finechubsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lantatix.finechubsdk.data.CategoryItem;
import com.lantatix.finechubsdk.interfaces.OnCHubCategoryListener;
import com.lantatix.finechubsdk.interfaces.OnConfigListener;
import com.lantatix.finechubsdk.network.HubHttp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The hub config (categories, ad platforms, rope icons): fetched from the hub server (path
 * "config") at most every 6 hours and kept in shared preferences; the categories the user chose;
 * and screen helpers shared by the hub's screens (font-scale cap, status-bar colour).
 */
public class CategoryLoader {
    public static final String PREF_NAME = "chub_config";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_CONFIG_TIME = "config_time";
    public static final String KEY_ENABLED = "enabled_categories";
    public static final long CONFIG_TTL = 6 * 60 * 60 * 1000L;

    public static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The saved hub config, or null. */
    public static JsonObject getConfig(Context context) {
        String saved = pref(context).getString(KEY_CONFIG, null);
        if (saved == null) return null;
        try {
            return JsonParser.parseString(saved).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the hub config when forced or older than 6 hours (in the background); the listener
     * hears onSuccess when a config is there, onFailure otherwise.
     */
    public static void checkContentsHubConfig(Context context, boolean force, final OnConfigListener listener) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        long fetched = pref(app).getLong(KEY_CONFIG_TIME, 0);
        if (!force && getConfig(app) != null && Math.abs(System.currentTimeMillis() - fetched) < CONFIG_TTL) {
            if (listener != null) listener.onSuccess();
            return;
        }
        new Thread(() -> {
            boolean ok = false;
            try {
                String body = HubHttp.get("config", null);
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                pref(app).edit().putString(KEY_CONFIG, json.toString())
                        .putLong(KEY_CONFIG_TIME, System.currentTimeMillis()).apply();
                ok = true;
            } catch (Exception e) {
                ChubLogUtil.e("CategoryLoader", "hub config not fetched : " + e);
            }
            if (listener != null) {
                if (ok || getConfig(app) != null) listener.onSuccess();
                else listener.onFailure();
            }
        }, "chub-config").start();
    }

    /** All categories of the hub config; fetches the config first when there is none. */
    public static void getAllCategoryList(Context context, final OnCHubCategoryListener listener) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        checkContentsHubConfig(app, false, new OnConfigListener() {
            @Override
            public void onSuccess() {
                final ArrayList<CategoryItem> list = readCategories(app);
                main.post(() -> listener.onCategory(list));
            }

            @Override
            public void onFailure() {
                main.post(() -> listener.onCategory(null));
            }
        });
    }

    public static ArrayList<CategoryItem> readCategories(Context context) {
        JsonObject config = getConfig(context);
        if (config == null || !config.has("categories")) return new ArrayList<>();
        ArrayList<CategoryItem> list = new Gson().fromJson(config.get("categories"),
                new TypeToken<ArrayList<CategoryItem>>() {}.getType());
        if (list == null) return new ArrayList<>();
        Set<String> enabled = pref(context).getStringSet(KEY_ENABLED, null);
        for (CategoryItem item : list) {
            item.setEnable(enabled == null || enabled.contains(item.getCategoryId()));
        }
        return list;
    }

    /** The categories the user chose (all of them until a choice is saved). */
    public static ArrayList<CategoryItem> getEnableCategoryList(Context context) {
        ArrayList<CategoryItem> all = readCategories(context);
        Set<String> enabled = pref(context).getStringSet(KEY_ENABLED, null);
        if (enabled == null) return all;
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (CategoryItem item : all) {
            if (enabled.contains(item.getCategoryId())) list.add(item);
        }
        return list;
    }

    public static void setEnableCategoryList(Context context, ArrayList<String> categoryIds) {
        pref(context).edit().putStringSet(KEY_ENABLED, categoryIds == null ? null : new HashSet<>(categoryIds)).apply();
    }

    /** Caps the font scale of the hub's screens: 1.1 below API 28, 1.3 from API 28. */
    public static Context fontScaleWrap(Context context) {
        if (context == null) return null;
        Configuration current = context.getResources().getConfiguration();
        float max = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 1.1f : 1.3f;
        if (current.fontScale <= max) return context;
        Configuration override = new Configuration(current);
        override.fontScale = max;
        if (context instanceof Activity) {
            context.getResources().updateConfiguration(override, context.getResources().getDisplayMetrics());
            return context;
        }
        return context.createConfigurationContext(override);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window != null) window.setStatusBarColor(color);
    }
}
