package com.jalvano.feature.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the theme feature (preferences file "libthm_pref").
 */
public class PrefManager {
    public static final String PREF_NAME = "libthm_pref";
    private static PrefManager instance;
    private final SharedPreferences prefs;

    private PrefManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
