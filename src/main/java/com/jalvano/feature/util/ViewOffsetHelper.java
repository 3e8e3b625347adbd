package com.jalvano.feature.util;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Moves a view up or down from its laid-out top by an offset (as a collapsing header does). The
 * helper is kept in the view's tag under the library's id, so one view has one helper.
 */
public class ViewOffsetHelper {
    private final View view;
    private int layoutTop;
    private int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
        this.layoutTop = view.getTop();
    }

    public static ViewOffsetHelper of(View view) {
        Object tag = view.getTag(com.jalvano.feature.R.id.libthm_view_offset_helper);
        if (tag instanceof ViewOffsetHelper) return (ViewOffsetHelper) tag;
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        view.setTag(com.jalvano.feature.R.id.libthm_view_offset_helper, helper);
        return helper;
    }

    /**
     * Sets the offset from the laid-out top; with relayout the base is read again from the view
     * first. Returns true when the view moved.
     */
    public boolean setTopAndBottomOffset(int offset, boolean relayout) {
        if (relayout) {
            layoutTop = view.getTop() - offsetTop;
        }
        if (offsetTop == offset) return false;
        offsetTop = offset;
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        return true;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }
}
