package com.lantatix.finechubsdk;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.interfaces.OnConfigListener;
import com.lantatix.finechubsdk.util.CategoryLoader;

/**
 * The content hub's settings for this app (full version: no ads; lock screen on; typeface; the
 * app's keys and advertising id) and its start: initialize makes sure the hub config (categories,
 * ad platforms, rope icons) is there.
 */
public class CHubManager {
    public static boolean fullVersion = false;
    public static boolean lockEnable = false;
    public static Typeface typeface;
    public static String appKey;
    public static String hubAppKey;
    public static String adid;

    public static void initialize(Context context, boolean isFullVersion, boolean isLockEnable, Typeface font,
                                  String mAppKey, String mHubAppKey, String mAdid,
                                  final OnCHubInitializeListener listener) {
        fullVersion = isFullVersion;
        lockEnable = isLockEnable;
        typeface = font;
        appKey = mAppKey;
        hubAppKey = mHubAppKey;
        adid = mAdid;
        final Handler main = new Handler(Looper.getMainLooper());
        CategoryLoader.checkContentsHubConfig(context, false, new OnConfigListener() {
            @Override
            public void onSuccess() {
                if (listener != null) runOnMain(main, listener::onLoaded);
            }

            @Override
            public void onFailure() {
                if (listener != null) runOnMain(main, listener::onFailed);
            }
        });
    }

    /** On the main thread (the config was there) the caller hears at once: it lays out its screen in the answer. */
    private static void runOnMain(Handler main, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    public static boolean isFullVersion() {
        return fullVersion;
    }

    public static boolean isLockEnable() {
        return lockEnable;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getHubAppKey() {
        return hubAppKey;
    }

    public static String getAdid() {
        return adid;
    }
}
