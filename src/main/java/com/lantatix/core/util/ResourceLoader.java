package com.lantatix.core.util;

import android.content.Context;

/**
 * The by-name resource lookups of com.lantatix.common.util.ResourceLoader, plus the app icon.
 */
public class ResourceLoader extends com.lantatix.common.util.ResourceLoader {

    public ResourceLoader(Context context) {
        super(context);
    }

    public static ResourceLoader createInstance(Context context) {
        return new ResourceLoader(context);
    }

    /** The launcher icon of the application (0 when it has none). */
    public int getApplicationIconID() {
        return mContext.getApplicationInfo().icon;
    }
}
