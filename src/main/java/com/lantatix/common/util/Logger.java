package com.lantatix.common.util;

import android.util.Log;

/**
 * Log helper of the app's own SDKs (ads, content hub, notices). Messages go to logcat under one tag
 * while logging is on; stack traces are always printed.
 */
public class Logger {
    public static final String TAG = "FineSDK";
    public static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.e(TAG, Log.getStackTraceString(t));
        }
    }
}
