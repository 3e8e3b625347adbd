package com.jalvano.feature.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that cross-fades from the image it shows to the next one.
 */
public class CrossFadeView extends AppCompatImageView {
    public static final int DEFAULT_DURATION = 500;

    private Drawable current;

    public CrossFadeView(Context context) {
        super(context);
    }

    public CrossFadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossFadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fades to the drawable; with nothing shown yet it is set at once. */
    public void crossFadeTo(Drawable next, int durationMs) {
        if (next == null) return;
        if (current == null || current == next) {
            setImageDrawable(next);
        } else {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, next});
            transition.setCrossFadeEnabled(true);
            super.setImageDrawable(transition);
            transition.startTransition(durationMs);
        }
        current = next;
    }

    public void crossFadeTo(Drawable next) {
        crossFadeTo(next, DEFAULT_DURATION);
    }

    /** The image faded to last (not the transition in between). */
    public Drawable getCurrentImage() {
        return current;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        current = drawable;
    }
}
