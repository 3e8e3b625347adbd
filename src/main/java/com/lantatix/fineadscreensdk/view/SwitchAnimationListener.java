package com.lantatix.fineadscreensdk.view;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.lantatix.util.GraphicsUtil;

/**
 * Runs after the press on the switch. It tints the track at half alpha and the thumb fully, and
 * moves the thumb to the end so it looks on. After 1 s it notifies the listener.
 */
public class SwitchAnimationListener extends SystemOverlayHelper.SimpleAnimationListener {

    public final SystemOverlayHelper owner;
    public final View switchView;
    public final Animation.AnimationListener listener;

    public SwitchAnimationListener(SystemOverlayHelper owner, View switchView, Animation.AnimationListener listener)
    {
        owner.super();
        this.owner = owner;
        this.switchView = switchView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        ImageView ivTrack = (ImageView) SystemOverlayHelper.getResourceLoader(owner).findViewById(switchView, "iv_track");
        ImageView ivThumb = (ImageView) SystemOverlayHelper.getResourceLoader(owner).findViewById(switchView, "iv_thumb");

        int themeColor = SystemOverlayHelper.getResourceLoader(owner).getColor(SystemOverlayHelper.getContext(owner), "apps_theme_color");
        // Alpha 128 out of 255 makes the track about 50% opaque.
        int transThemeColor = ColorUtils.setAlphaComponent(themeColor, 128);
        GraphicsUtil.setImageColorImageView(ivTrack, transThemeColor);
        GraphicsUtil.setImageColorImageView(ivThumb, themeColor);
        FrameLayout.LayoutParams fParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fParam.gravity = Gravity.END;
        ivThumb.setLayoutParams(fParam);
        // The delay keeps the on state visible before the next step. The listener receives the
        // original animation.
        new Handler().postDelayed(new DelayedNotifyRunnable(this, animation), 1000);

    }
}
