package com.jalvano.feature.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toast of the theme screens. */
public class CustomToast {
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
