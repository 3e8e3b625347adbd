package com.lantatix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * General helpers: locale, versions and install dates, local broadcasts, landing URLs, status bar,
 * overlay window type, HTML text.
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    // ---- locale

    public static Locale getLocale(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    public static boolean isKoreanLocale() {
        return "ko".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** language code of the default locale, e.g. "ko" */
    public static String getLanguageCode() {
        return getLanguageCode(Locale.getDefault());
    }

    public static String getLanguageCode(Locale locale) {
        return locale == null ? "" : locale.getLanguage();
    }

    /** country code of the default locale, e.g. "KR" */
    public static String getCountryCode() {
        return getCountryCode(Locale.getDefault());
    }

    public static String getCountryCode(Locale locale) {
        return locale == null ? "" : locale.getCountry();
    }

    /** language and country, e.g. "ko_KR" ("ko" when there is no country) */
    public static String getLangCountryCode() {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(locale.getCountry())) return locale.getLanguage();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static float getSystemFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    // ---- text

    /**
     * the text with its spaces made non-breaking, so that a TextView breaks lines by character and a
     * long word does not leave the line before it half empty
     */
    public static String getWrappedText(String text) {
        if (text == null) return null;
        return text.replace(' ', '\u00A0');
    }

    /** shows the HTML in the TextView, links clickable */
    public static void setHtmlString(TextView textView, String html) {
        if (textView == null) return;
        if (html == null) html = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** the calendar as "yyyy-MM-dd HH:mm:ss" (for logs) */
    public static String getReadableCalendar(Calendar calendar) {
        if (calendar == null) return "null";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    // ---- versions and install dates

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** the app's version name */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * whether version lies between minVersion and maxVersion (both included; an empty bound is open),
     * compared number by number: "1.10.0" is above "1.9.2"
     */
    public static boolean isContainVersion(String version, String minVersion, String maxVersion) {
        if (TextUtils.isEmpty(version)) return false;
        if (!TextUtils.isEmpty(minVersion) && compareVersion(version, minVersion) < 0) return false;
        if (!TextUtils.isEmpty(maxVersion) && compareVersion(version, maxVersion) > 0) return false;
        return true;
    }

    static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseLeadingInt(pa[i]) : 0;
            int vb = i < pb.length ? parseLeadingInt(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    private static int parseLeadingInt(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /** when the app was first installed (ms); 0 when unknown */
    public static long getFirstInstallDate(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    /** the first install date as "yyyy-MM-dd" */
    public static String getInstalledDate(Context context) {
        long date = getFirstInstallDate(context);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    // ---- system

    public static boolean isPowerSaveMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    /** the window type of views drawn over other apps */
    @SuppressWarnings("deprecation")
    public static int getSystemOverlayWindowType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /** opens the system's detail settings of this app */
    public static void doOpenAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /** opens the url (web page, market link...) in the app that handles it; false when none can */
    public static boolean goLandingURL(Context context, Uri uri) {
        if (context == null || uri == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    /** opens the url (web page, market link...) in the app that handles it */
    public static boolean goLandingURL(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        return goLandingURL(context, Uri.parse(url));
    }

    /** a handler on the main thread */
    public static Handler getSafeHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** sets the WebView's default user agent as the http agent of the app (http.agent) */
    public static void setWebviewUserAgent(Context context) {
        try {
            String agent = WebSettings.getDefaultUserAgent(context);
            if (!TextUtils.isEmpty(agent)) System.setProperty("http.agent", agent);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    // ---- local broadcasts (inside the app)

    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        if (context == null || receiver == null || actions == null) return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalBroadcast(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendLocalBroadcast(Context context, String action) {
        sendLocalBroadcast(context, new Intent(action));
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) return;
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
