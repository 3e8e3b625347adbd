package com.ralvarel.english.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new toast replaces the one still on screen. Safe to call from any
 * thread.
 */
public class ToastManager {

    private static Toast currentToast = null;

    public static void showToast(final Context context, final String msg, final int duration, final int gravity) {
        if (context == null || msg == null)
            return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (currentToast != null)
                    currentToast.cancel();
                currentToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg, duration);
                currentToast.setGravity(gravity, 0, 0);
                currentToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
            show.run();
        else
            new Handler(Looper.getMainLooper()).post(show);
    }

    public static void showToast(Context context, int msgResId, int duration, int gravity) {
        if (context == null || msgResId == 0)
            return;
        showToast(context, context.getString(msgResId), duration, gravity);
    }

    public static void showCenterToast(Context context, String msg, int duration) {
        showToast(context, msg, duration, Gravity.CENTER);
    }
}
