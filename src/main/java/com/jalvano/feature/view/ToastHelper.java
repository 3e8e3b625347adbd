package com.jalvano.feature.view;

import android.content.Context;

/** Toasts of notification and widget actions. */
public class ToastHelper {
    public static void showToast(Context context, String message) {
        CustomToast.showToast(context, message);
    }
}
