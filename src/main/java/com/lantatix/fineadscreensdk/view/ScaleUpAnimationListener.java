package com.lantatix.fineadscreensdk.view;

import android.view.animation.Animation;

public class ScaleUpAnimationListener extends SystemOverlayHelper.SimpleAnimationListener {

    public final ScaleUpListener parent;

    public ScaleUpAnimationListener(ScaleUpListener scaleUpListener)
    {
        scaleUpListener.owner.super();
        this.parent = scaleUpListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.listener.onAnimationEnd(animation);
    }
}
