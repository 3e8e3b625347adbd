package com.lantatix.fineadscreensdk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The little guide on the "display over other apps" prompt: a switch whose knob slides to "on"
 * again and again, drawn into the container given. One animator per app (the prompt shows once).
 */
public class OverlayAnimator {

    private static OverlayAnimator instance;

    private final Context context;
    private LinearLayout container;
    private ObjectAnimator animator;

    private OverlayAnimator(Context context) {
        this.context = context;
    }

    public static synchronized OverlayAnimator getInstance(Context context) {
        if (instance == null || instance.context != context) {
            if (instance != null) instance.stopAnimation();
            instance = new OverlayAnimator(context);
        }
        return instance;
    }

    public void setContainerView(LinearLayout container) {
        stopAnimation();
        this.container = container;
    }

    public void startAnimation() {
        if (container == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int trackW = (int) (56 * density), trackH = (int) (28 * density), knob = (int) (24 * density);

        FrameLayout track = new FrameLayout(context);
        GradientDrawable trackBg = new GradientDrawable();
        trackBg.setCornerRadius(trackH / 2f);
        trackBg.setColor(Color.parseColor("#FF3D7BF7"));
        track.setBackground(trackBg);

        View knobView = new View(context);
        GradientDrawable knobBg = new GradientDrawable();
        knobBg.setShape(GradientDrawable.OVAL);
        knobBg.setColor(Color.WHITE);
        knobView.setBackground(knobBg);
        FrameLayout.LayoutParams klp = new FrameLayout.LayoutParams(knob, knob, Gravity.CENTER_VERTICAL | Gravity.START);
        klp.leftMargin = (int) (2 * density);
        track.addView(knobView, klp);

        container.removeAllViews();
        container.setGravity(Gravity.CENTER);
        container.addView(track, new LinearLayout.LayoutParams(trackW, trackH));

        animator = ObjectAnimator.ofFloat(knobView, View.TRANSLATION_X, 0f, trackW - knob - 4 * density);
        animator.setDuration(900);
        animator.setStartDelay(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
