package com.lantatix.fineadscreensdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Window and view helpers.
 */
public class ViewHelper {

    private static void toBottom(Window window) {
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** Shows the dialog as a full-width sheet at the bottom of the screen over a dimmed background. */
    public static void setBottomDialog(Context context, Dialog dialog) {
        toBottom(dialog.getWindow());
    }

    /** Shows a dialog-like activity as a full-width sheet at the bottom of the screen. */
    public static void setBottomActivity(Activity activity) {
        toBottom(activity.getWindow());
    }

    /** Fades the view out (250 ms); the listener hears the end, where the caller removes the items. */
    public static void setRemoveAnim(Context context, View view, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(250);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Moves the view by the distance (pixels, along both x and y) and back again, over and over,
     * each way taking the duration: the hand hint of the theme editor.
     */
    public static void setRountTripAnimation(View view, int distance, int durationMs) {
        if (view == null) return;
        android.view.animation.TranslateAnimation anim = new android.view.animation.TranslateAnimation(0, distance, 0, distance);
        anim.setDuration(durationMs);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }
}
