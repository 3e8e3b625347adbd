/*
 * Supplies a ViewPager with pages that are IdiomScreenFragment views added straight to the
 * container, one per position up to a fixed count, all sharing the same loader request and banner
 * flag. An optional interaction listener is handed to each page as it is built.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomScreenFragment;

public class IdiomDetailPagerAdapter extends PagerAdapter {
    public Context context;
    public int count;

    public ScreenContentsLoaderRequest request;
    public boolean showWideBanner;

    public OnUserInterAction onUserInterAction;

    public IdiomDetailPagerAdapter(Context context, int count, ScreenContentsLoaderRequest request, boolean showWideBanner) {
        this.context = context;
        this.count = count;

        this.request= request;
        this.showWideBanner = showWideBanner;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager discard and rebuild every page on
        // notifyDataSetChanged, since no page is reported as unchanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        // Pages are views added to the container, which is why isViewFromObject compares by
        // identity and destroyItem simply removes the view.
        final IdiomScreenFragment view = new IdiomScreenFragment(this.context, position, request, showWideBanner);
        view.setTag(position);

        // Only pages built after setOnUserInterAction get the listener; pages already instantiated
        // keep none.
        if(onUserInterAction != null)
            view.setOnUserInterAction(onUserInterAction);

        container.addView(view);
        return view;
    }

    public void setOnUserInterAction(OnUserInterAction mOnUserInterAction){
        this.onUserInterAction = mOnUserInterAction;
    }
}
