package com.lantatix.fineadscreensdk.view;

import android.view.View;
import android.view.animation.Animation;

public class ListAnimationListener extends SystemOverlayHelper.SimpleAnimationListener {

    public final SystemOverlayHelper owner;
    public final View listView;
    public final Animation.AnimationListener listener;

    public ListAnimationListener(SystemOverlayHelper owner, View listView, Animation.AnimationListener listener)
    {
        owner.super();
        this.owner = owner;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        SystemOverlayHelper.getResourceLoader(owner).findViewById(listView, "ll_top").
                setBackground(SystemOverlayHelper.getResourceLoader(owner).getDrawable("fassdk_system_overlay_info_list_top_bg_over"));

        listener.onAnimationEnd(animation);
    }
}
