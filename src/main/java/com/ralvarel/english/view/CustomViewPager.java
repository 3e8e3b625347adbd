package com.ralvarel.english.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

/**
 * The English app's tab pager. A horizontal swipe over a page's web view (the dictionary) scrolls
 * the page instead of switching tabs.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof WebView)
            return v.canScrollHorizontally(-dx);
        return super.canScroll(v, checkV, dx, x, y);
    }
}
