package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lantatix.fineadscreensdk.config.theme.ScreenTheme;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescript;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescriptSet;

/**
 * The lock screen's current theme and the theme settings: the applied theme (stored as its
 * descript), the opacity of the dark layer over the background (0..100), and small flags of the
 * theme editor.
 */
public class ThemeUtil {
    public static final String PREF_NAME = "fassdk_theme";
    public static final String KEY_CURRENT_THEME = "KEY_CURRENT_THEME";
    public static final String KEY_THEME_OPACITY = "KEY_THEME_OPACITY";
    /** Opacity before the user picks one. */
    public static final int DEFAULT_OPACITY = 30;

    private static ThemeUtil instance;
    private final Context context;
    private final SharedPreferences prefs;

    private ThemeUtil(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ThemeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeUtil(context);
        }
        return instance;
    }

    public int getThemeOpacity() {
        return prefs.getInt(KEY_THEME_OPACITY, DEFAULT_OPACITY);
    }

    public void setThemeOpacity(int opacity) {
        prefs.edit().putInt(KEY_THEME_OPACITY, Math.max(0, Math.min(100, opacity))).apply();
    }

    public void setCurrentThemeInfo(ScreenThemeDescript descript) {
        if (descript == null) {
            prefs.edit().remove(KEY_CURRENT_THEME).apply();
        } else {
            prefs.edit().putString(KEY_CURRENT_THEME, new Gson().toJson(descript)).apply();
        }
    }

    public ScreenThemeDescript getCurrentThemeInfo() {
        String json = prefs.getString(KEY_CURRENT_THEME, null);
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, ScreenThemeDescript.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The applied theme, or null for the default look (wallpaper). */
    public ScreenTheme getTheme() {
        return ScreenThemeDescriptSet.getInstace(context).decodeThemeDescript(getCurrentThemeInfo());
    }

    /** Label of the applied theme for the settings list. */
    public String getThemeName() {
        ScreenThemeDescript d = getCurrentThemeInfo();
        String name = d == null ? "fassdk_theme_name_default" : "fassdk_theme_name_photo";
        int res = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return res != 0 ? context.getString(res) : "";
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
