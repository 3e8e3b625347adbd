package com.jalvano.feature.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts of the theme editor and search. */
public class ThemeToast {
    /** Shows the message at once for the given length. */
    public static void makeText(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message) {
        makeText(context, message, Toast.LENGTH_SHORT);
    }
}
