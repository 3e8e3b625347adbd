package com.jalvano.feature.view;

import android.content.Context;

/** Toast entry kept under this name for notification actions. */
public class BaseThemeFragment {
    public static void showToast(Context context, String message) {
        CustomToast.showToast(context, message);
    }
}
