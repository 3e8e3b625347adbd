package com.lantatix.fineadscreensdk.view;

import android.view.animation.Animation;

public class DelayedNotifyRunnable implements Runnable {

    public final SwitchAnimationListener parent;
    public final Animation animation;

    public DelayedNotifyRunnable(SwitchAnimationListener parent, Animation animation)
    {
        this.parent = parent;
        this.animation = animation;
    }



    @Override
    public void run() {
        // If the listener is null, the chain ends here and nothing restarts.
        if(parent.listener != null)
            parent.listener.onAnimationEnd(animation);
    }
}
