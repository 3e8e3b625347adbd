package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the lock-screen pages.
 */
public class AnimationHelper {

    /**
     * The wide banner ad comes in fading in and sliding up a little (300 ms); the listener, when
     * given, follows it.
     */
    public static Animation getWideBannerAdAnimation(Context context, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        if (listener != null) {
            set.setAnimationListener(listener);
        }
        return set;
    }
}
