package com.jalvano.feature.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.jalvano.feature.view.CrossFadeView;

/**
 * Turns the search title's logos: each run cross-fades to the next logo and, while the
 * fragment's logo handler is running, runs again 2 seconds later.
 */
public class LogoRotationTask implements Runnable {
    public static final long INTERVAL_MS = 2000;

    public final ThemePhotoFragment fragment;
    public final CrossFadeView view;
    public final Drawable[] logos;
    public int index = 0;

    public LogoRotationTask(ThemePhotoFragment fragment, CrossFadeView view, Drawable[] logos) {
        this.fragment = fragment;
        this.view = view;
        this.logos = logos;
        if (logos.length > 0 && view.getCurrentImage() == null) view.setImageDrawable(logos[0]);
    }

    @Override
    public void run() {
        if (logos.length == 0) return;
        index = (index + 1) % logos.length;
        view.crossFadeTo(logos[index]);
        Handler handler = ThemePhotoFragment.getLogoHandlerOf(fragment);
        if (handler != null) handler.postDelayed(this, INTERVAL_MS);
    }
}
