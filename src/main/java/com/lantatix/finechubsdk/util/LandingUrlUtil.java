package com.lantatix.finechubsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens landing URLs of contents and ads.
 */
public class LandingUrlUtil {

    /**
     * An intent that shows the URL in the app that handles it (a browser for http(s), the store
     * for market: links), started as a new task so any context can start it.
     */
    public static Intent getLandingURLIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the URL (see getLandingURLIntent); false when no app can open it. */
    public static boolean goLandingURL(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) return false;
        try {
            context.startActivity(getLandingURLIntent(context, url));
            return true;
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
        return false;
    }
}
