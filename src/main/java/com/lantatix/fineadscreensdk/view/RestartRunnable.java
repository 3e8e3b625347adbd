package com.lantatix.fineadscreensdk.view;

public class RestartRunnable implements Runnable{

    public final ListRestartListener parent;

    public RestartRunnable(ListRestartListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!SystemOverlayHelper.isRunning((parent.owner))) {
            return;
        }

        SystemOverlayHelper.showSwitchView(parent.owner, new RestartAnimationListener(this));
    }
}
