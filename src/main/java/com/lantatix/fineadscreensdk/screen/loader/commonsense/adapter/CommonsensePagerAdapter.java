/*
 * Supplies ViewPager pages, each a CommonsenseScreenFragment view, with listSize pages in all.
 * instantiateItem builds the page from the shared context, its position, the request, the banner
 * flag and the pager. It then tags the page with its position, hands it the interaction listener
 * if one is set, and adds it to the container; destroyItem removes it again. Because
 * getItemPosition returns POSITION_NONE, every page counts as changed on notifyDataSetChanged and
 * is rebuilt. setOnUserInterAction reaches only pages created after it is called.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;

public class CommonsensePagerAdapter extends PagerAdapter {

    public Context context;
    public int listSize;
    public ScreenContentsLoaderRequest request;
    public OnUserInterAction userInterAction;
    public boolean showWideBanner;
    public SwipeViewPager viewPager;

    public CommonsensePagerAdapter(Context context, int listSize, ScreenContentsLoaderRequest request, boolean showWideBanner, SwipeViewPager viewPager) {
        this.context = context;
        this.listSize = listSize;
        this.request = request;
        this.showWideBanner = showWideBanner;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the
        // match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        CommonsenseScreenFragment screenFragment = new CommonsenseScreenFragment(context, position, request, showWideBanner, viewPager);
        screenFragment.setTag(position);

        // With no listener set, the page is created without one.
        if(userInterAction != null){
            screenFragment.setOnUserInterAction(userInterAction);
        }

        container.addView(screenFragment);
        return screenFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is treated as gone, so the pager rebuilds each page on a data change instead
        // of keeping old ones.
        return PagerAdapter.POSITION_NONE;
    }

    public void setOnUserInterAction(OnUserInterAction userInterAction) {
        this.userInterAction = userInterAction;
    }
}
