/*
 * Supplies one ChunjamunScreenView page per position to a ViewPager, giving each page its
 * position, the loader request and the wide-banner flag. Pages are built fresh in instantiateItem
 * and removed in destroyItem. The page view itself serves as the key object, which is why
 * isViewFromObject compares by identity.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunScreenView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;

public class ChunjamunScreenPagerAdapter extends PagerAdapter {
    public Context context;
    public int listSize;
    public boolean showWideBanner;
    public ScreenContentsLoaderRequest request;
    public OnUserInterAction userInterAction;

    public ChunjamunScreenPagerAdapter(Context context, int listSize, ScreenContentsLoaderRequest request, boolean showWideBanner) {
        this.context = context;
        this.listSize = listSize;
        this.request = request;
        this.showWideBanner = showWideBanner;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    /**
     * POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged
     * instead of keeping existing ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ChunjamunScreenView screen = new ChunjamunScreenView(context, position, request, showWideBanner);
        if (userInterAction != null)
            screen.setOnUserInterAction(userInterAction);
        container.addView(screen);
        screen.setTag(position);
        return screen;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Affects only pages created after this call; existing pages keep what they had.
     */
    public void setOnUserInterAction(OnUserInterAction onUserInterAction) {
        this.userInterAction = onUserInterAction;
    }
}
