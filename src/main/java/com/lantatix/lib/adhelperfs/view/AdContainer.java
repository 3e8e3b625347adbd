/*
 * A FrameLayout that holds ad views and normally keeps one child, replacing it when a new ad is
 * set. Each setAdView overload ignores null, clears existing children, then adds the view with its
 * own sizing. onAdSuccess handles the case where other children are present: it shows the given
 * view and removes every other child. The click and view listeners are only stored here for
 * callers to read.
 */
package com.lantatix.lib.adhelperfs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.ad.ADClickListener;

/*
    * Container view that holds the currently shown ad view
    */
public class AdContainer extends FrameLayout {

    public AdViewListener adViewListener;
    public ADClickListener adClickListener;

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setADClickListener(ADClickListener mADClickListener) {
        this.adClickListener = mADClickListener;
    }

    /**
     * Fills the container's width and wraps the ad's height.
     */
    public void setAdView(View adView) {
        if (adView != null) {
            if (hasAdView()) {
                removeAllViews();
            }
            addView(adView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * width and height are pixel sizes or LayoutParams constants such as MATCH_PARENT.
     */
    public void setAdView(View adView, int width, int height) {
        if (adView != null) {
            if (hasAdView()) {
                removeAllViews();
            }
            addView(adView, width, height);
        }
    }

    public void setAdView(View adView, ViewGroup.LayoutParams layoutParams) {
        if (adView != null) {
            if (hasAdView()) {
                removeAllViews();
            }
            addView(adView, layoutParams);
        }
    }

    public boolean hasAdView() {
        return getChildCount() > 0;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.adViewListener = listener;
    }

    public AdViewListener getAdViewListener() {
        return adViewListener;
    }

    /**
     * A null adView differs from every child, so all children are removed.
     */
    public void onAdSuccess(View adView) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
        if (!hasOtherChildThan(adView)) return;
        // Walks from the last index down so removing a child doesn't shift the indexes still to
        // visit. With children [old, new] and new passed in, index 1 is kept and index 0 removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!child.equals(adView)) {
                removeAdView(child);
            }
        }
    }

    /**
     * Ignores null and logs any exception from removeView rather than letting it reach the caller.
     */
    public void removeAdView(View adView) {
        if (adView != null) {
            try {
                removeView(adView);
            } catch (Exception ex) {
                LogUtil.printStackTrace(ex);
            }
        }
    }

    /**
     * Returns true as soon as any child isn't equal to adView. It returns false for an empty
     * container or one holding only adView.
     */
    public final boolean hasOtherChildThan(View adView) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!child.equals(adView)) {
                return true;
            }
        }
        return false;
    }
}
