package com.jalvano.feature.util;

import android.content.Context;

/**
 * The theme screens' resources by name; the same lookups as ThemeResourceLoader.
 */
public class ThemeResources extends ThemeResourceLoader {

    public ThemeResources(Context context) {
        super(context);
    }

    public static ThemeResources createInstance(Context context) {
        return new ThemeResources(context);
    }
}
