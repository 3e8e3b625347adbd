package com.jalvano.feature.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Counts user events of the theme feature: each event name is logged and its count kept in the
 * preferences "libthm_analytics" (key = event name, or event name + "/" + value).
 */
public class AnalyticsLogger {
    public static final String TAG = "ThemeAnalytics";
    public static final String PREF_NAME = "libthm_analytics";

    private static AnalyticsLogger instance;
    private final SharedPreferences prefs;

    private AnalyticsLogger(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    public void writeLog(String event) {
        writeLog(event, null);
    }

    public void writeLog(String event, String value) {
        if (event == null) return;
        String key = value == null ? event : event + "/" + value;
        Log.d(TAG, key);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public int getCount(String key) {
        return prefs.getInt(key, 0);
    }
}
