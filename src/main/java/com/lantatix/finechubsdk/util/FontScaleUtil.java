package com.lantatix.finechubsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Caps the system font scale so that the screens keep their layout: below API 23 at 1.15,
 * API 23 to 27 at 1.1, API 28 and up at 1.3.
 */
public class FontScaleUtil {

    static float maxFontScale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 1.15f;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 1.1f;
        return 1.3f;
    }

    /**
     * A context whose font scale is at most the cap. A base context (before attach) is wrapped;
     * a running activity gets its own resources updated and is returned as it is.
     */
    public static Context fontScaleWrap(Context context) {
        if (context == null) return null;
        Configuration current = context.getResources().getConfiguration();
        float max = maxFontScale();
        if (current.fontScale <= max) return context;

        Configuration override = new Configuration(current);
        override.fontScale = max;
        if (context instanceof Activity) {
            context.getResources().updateConfiguration(override, context.getResources().getDisplayMetrics());
            return context;
        }
        return context.createConfigurationContext(override);
    }
}
