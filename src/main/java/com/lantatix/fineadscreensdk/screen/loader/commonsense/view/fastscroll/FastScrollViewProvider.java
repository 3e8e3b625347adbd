package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the handle of a {@link FastScroller}: a thin rounded bar shown only while dragging or
 * scrolling.
 */
public class FastScrollViewProvider {

    protected FastScroller scroller;
    protected View handle;

    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    public FastScroller getScroller() {
        return scroller;
    }

    public Context getContext() {
        return scroller.getContext();
    }

    public View provideHandleView(ViewGroup container) {
        handle = new View(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#99808080"));
        drawable.setCornerRadius(3 * density);
        handle.setBackground(drawable);
        handle.setLayoutParams(new ViewGroup.LayoutParams(Math.round(6 * density), Math.round(48 * density)));
        return handle;
    }

    public void onHandleGrabbed() {
        if (handle != null) {
            handle.setAlpha(1f);
        }
    }

    public void onHandleReleased() {
        if (handle != null) {
            handle.setAlpha(0.6f);
        }
    }

    public void onScrollStarted() {
        if (handle != null) {
            handle.setVisibility(View.VISIBLE);
        }
    }

    public void onScrollFinished() {
    }
}
