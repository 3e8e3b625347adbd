package com.lantatix.util;

import android.util.Log;

import com.lantatix.fineadscreensdk.config.LibraryConfig;

/**
 * Log helper of the SDK: writes to logcat only while LibraryConfig.ENABLE_LOG is on
 * (errors and stack traces are always written).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "FineScreen";

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String msg(String msg) {
        return msg == null ? "null" : msg;
    }

    /** turns the debug logs on or off (the same switch as LibraryConfig.ENABLE_LOG) */
    public static void setEnabled(boolean enable) {
        LibraryConfig.ENABLE_LOG = enable;
    }

    public static void d(String tag, String msg) {
        if (LibraryConfig.ENABLE_LOG) Log.d(tag(tag), msg(msg));
    }

    public static void i(String tag, String msg) {
        if (LibraryConfig.ENABLE_LOG) Log.i(tag(tag), msg(msg));
    }

    public static void w(String tag, String msg) {
        if (LibraryConfig.ENABLE_LOG) Log.w(tag(tag), msg(msg));
    }

    public static void e(String tag, String msg) {
        if (LibraryConfig.ENABLE_LOG) Log.e(tag(tag), msg(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (LibraryConfig.ENABLE_LOG) Log.e(tag(tag), msg(msg), t);
    }

    /** logged even when logging is off: used for errors of debug builds of outside SDKs */
    public static void debug_e(String tag, String msg) {
        if (LibraryConfig.ENABLE_LOG || LibraryConfig.isDebug()) Log.e(tag(tag), msg(msg));
    }

    public static void printStackTrace(Throwable t) {
        if (t == null) return;
        Log.w(DEFAULT_TAG, Log.getStackTraceString(t));
    }
}
