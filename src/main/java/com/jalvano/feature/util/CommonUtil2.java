package com.jalvano.feature.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.Closeable;
import java.util.Collection;

/**
 * Small helpers shared by the theme screens.
 */
public class CommonUtil2 {

    /** Size of a collection, 0 for null. */
    public static int countOf(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isRTL(Context context) {
        if (context == null) return false;
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showCenterToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }
}
