package com.jalvano.feature.util;

import android.util.Log;

/**
 * Logging for the theme feature: messages go to logcat under the theme tag.
 */
public class ErrorLogger {
    public static final String TAG = "ThemeFeature";

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    public static void printStackTrace(Throwable e) {
        if (e != null) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
