package com.lantatix.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Locale, version and landing helpers of the SDKs.
 */
public class CommonUtil {

    public static String getLanguageCode(Locale locale) {
        return locale == null ? "" : locale.getLanguage();
    }

    public static String getCountryCode(Locale locale) {
        return locale == null ? "" : locale.getCountry();
    }


    /**
     * Opens a landing URL: market: and intent: links go to their app, everything else to a browser.
     * Returns false when no app can open it.
     */
    public static boolean goLandingURL(Context context, Uri uri) {
        if (context == null || uri == null) return false;
        try {
            Intent intent;
            if ("intent".equalsIgnoreCase(uri.getScheme())) {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.printStackTrace(e);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    public static boolean goLandingURL(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        return goLandingURL(context, Uri.parse(url));
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }


    /**
     * True when version lies within [min, max]; a null bound is open. Versions compare part by part
     * ("1.10.0" > "1.9.2").
     */
    public static boolean isContainVersion(String version, String minVersion, String maxVersion) {
        if (TextUtils.isEmpty(version)) return false;
        if (!TextUtils.isEmpty(minVersion) && compareVersion(version, minVersion) < 0) return false;
        if (!TextUtils.isEmpty(maxVersion) && compareVersion(version, maxVersion) > 0) return false;
        return true;
    }

    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? parseIntSafe(pa[i]) : 0;
            int vb = i < pb.length ? parseIntSafe(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

}
