package com.lantatix.fineadscreensdk.view;

import android.view.animation.Animation;

public class SwitchRestartListener extends SystemOverlayHelper.SimpleAnimationListener{
    public final SystemOverlayHelper owner;

    public SwitchRestartListener(SystemOverlayHelper owner)
    {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!SystemOverlayHelper.isRunning(owner))
        {
            return;
        }

        owner.startAnimation();
    }
}
