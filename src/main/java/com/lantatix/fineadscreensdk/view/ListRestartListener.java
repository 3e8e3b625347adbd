package com.lantatix.fineadscreensdk.view;

import android.os.Handler;
import android.view.animation.Animation;

public class ListRestartListener extends SystemOverlayHelper.SimpleAnimationListener{
    public final SystemOverlayHelper owner;

    public ListRestartListener(SystemOverlayHelper owner)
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

        new Handler().postDelayed(new RestartRunnable(this), 1000);

    }
}
