package com.lantatix.fineadscreensdk.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Second half of the press effect: grows from 90% back to full size over 500 ms with no delay,
 * then reaches the wrapped listener through ScaleUpAnimationListener.
 */
public class ScaleUpListener extends SystemOverlayHelper.SimpleAnimationListener {

    public final SystemOverlayHelper owner;
    public final SystemOverlayHelper.SimpleAnimationListener listener;
    public final View targetView;
    public ScaleUpListener(SystemOverlayHelper owner, SystemOverlayHelper.SimpleAnimationListener  listener, View targetView)
    {
        owner.super();
        this.owner = owner;
        this.listener = listener;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation scaleUp = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);

        scaleUp.setDuration(500);
        // fillAfter keeps the final full scale applied after the animation ends.
        scaleUp.setFillAfter(true);
        scaleUp.setAnimationListener(new ScaleUpAnimationListener(this));
        targetView.startAnimation(scaleUp);
    }
}
