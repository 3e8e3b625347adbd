package com.jalvano.feature.view;

import android.content.Context;
import android.widget.Toast;

/** Toasts shown when a theme is applied or fails. */
public class ToastUtil {
    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        ThemeToast.makeText(context, message, duration);
    }
}
