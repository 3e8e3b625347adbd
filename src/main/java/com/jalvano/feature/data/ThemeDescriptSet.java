package com.jalvano.feature.data;

import android.content.Context;

/**
 * Base of the sets that turn a ThemeDescript into a usable theme.
 */
public class ThemeDescriptSet {
    public final Context mContext;

    public ThemeDescriptSet(Context context) {
        mContext = context;
    }
}
