package com.lantatix.finead.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * The place of an ad in a layout. A loader puts the network's ad view in it with setAdView; it
 * stays empty (and FineADManager hides it) when no network has an ad.
 */
public class FineADView extends FrameLayout {

    public View adView;

    public FineADView(Context context) {
        super(context);
    }

    public FineADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FineADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given ad view in place of any earlier one. */
    public void setAdView(View view) {
        removeAllViews();
        adView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setVisibility(View.VISIBLE);
        }
    }

    public View getAdView() {
        return adView;
    }

    public boolean hasAD() {
        return adView != null;
    }

    /** Rounds the corners of the ad by radius pixels. */
    public void setRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    /** Releases the ad when the user closes it: a web ad is destroyed, then the view is dropped. */
    public void destroy() {
        View view = adView;
        clear();
        if (view instanceof android.webkit.WebView) {
            ((android.webkit.WebView) view).destroy();
        }
    }

    /** Drops the ad view. */
    public void clear() {
        removeAllViews();
        adView = null;
    }
}
