package com.lantatix.finechubsdk.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/** The swing of the hub's rope button: a few small turns about its top centre. */
public class RopeButtonAnimation {
    public static Animation createInstance() {
        RotateAnimation swing = new RotateAnimation(-12f, 12f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        swing.setDuration(1200);
        swing.setInterpolator(new CycleInterpolator(2));
        return swing;
    }
}
