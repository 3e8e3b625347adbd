package com.lantatix.fineadscreensdk.config;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;

/**
 * Library-wide switches and facts about the host app and the device.
 */
public class LibraryConfig {

    /** write debug logs (turned on by the hidden setting or the host app's log meta-data) */
    public static boolean ENABLE_LOG = false;
    /** always show ads, ignoring the recent-install and other limits (test switch) */
    public static boolean ENABLE_FORCE_AD = false;

    /** ad SDK logs asked for by the host app */
    private static boolean enableADLog = false;

    /** release build of the library: servers are the live ones */
    private static final boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void setEnableADLog(boolean enable) {
        enableADLog = enable;
        if (enable) ENABLE_LOG = true;
    }

    /** the screen is on (interactive) */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) return false;
        return pm.isInteractive();
    }

    /** the device has its own secure lock (PIN, pattern, password) */
    public static boolean isDeviceScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return km.isDeviceSecure();
        }
        return km.isKeyguardSecure();
    }

    /** the host app's label */
    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = ai.loadLabel(pm);
        return label == null ? context.getPackageName() : label.toString();
    }

    /** the host app's icon resource */
    public static int getApplicationIconID(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** the host app's icon */
    public static Drawable getApplicationIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** shows the lock screen: ScreenActivity in lock mode (the screen-off receiver calls it) */
    public static void startScreenActivity(Context context) {
        com.lantatix.fineadscreensdk.activity.ScreenActivity.startActivity(context);
    }
}
