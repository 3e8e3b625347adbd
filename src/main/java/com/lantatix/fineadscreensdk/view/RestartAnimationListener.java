package com.lantatix.fineadscreensdk.view;

import android.view.animation.Animation;

public class RestartAnimationListener extends SystemOverlayHelper.SimpleAnimationListener {
    public final RestartRunnable parent;

    public RestartAnimationListener(RestartRunnable restartRunnable)
    {
        // The qualified super call supplies the helper that SimpleAnimationListener needs as its
        // enclosing instance.
        restartRunnable.parent.owner.super();
        this.parent = restartRunnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!SystemOverlayHelper.isRunning(parent.parent.owner)) {
            return;
        }

        parent.parent.owner.startAnimation();
    }
}
