/*
 * Feeds a ViewPager2 with one NewsListFragment page per category and keeps each page in an array
 * indexed by position, so the host can reach a page directly. The constructor sizes the array from
 * the category list and refills it from fragments the FragmentManager already holds.
 * createFragment overwrites a slot whenever ViewPager2 asks for a page. setCategoryNews uses that
 * array either to scroll a page to the top or to start loading its category into the given
 * container view.
 */
package com.lantatix.finechubsdk.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lantatix.finechubsdk.activity.NewsListFragment;
import com.lantatix.finechubsdk.data.CategoryItem;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.util.ChubLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentStateAdapter {
    /**
     * Its size sets both the array length and the page count, and setCategoryNews reads category
     * ids from it by the same index.
     */
    public final ArrayList<CategoryItem> newsItems;

    public final View containerView;
    public NewsListFragment[] categoryFragments;
    public DetailPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, ArrayList<CategoryItem> newsItems, View containerView) {
        super(fragmentManager, lifecycle);
        this.newsItems = newsItems;
        if(categoryFragments == null){
            categoryFragments = new NewsListFragment[newsItems.size()];
            // Takes back fragments the FragmentManager already holds, such as after recreation.
            // Only NewsListFragment instances use up a slot, and only as many as there are categories.
            List<Fragment> fList = fragmentManager.getFragments();
            if(!fList.isEmpty()){
                int i = 0;
                for(Fragment fragment : fList){
                    if(fragment instanceof NewsListFragment && i < categoryFragments.length){
                        categoryFragments[i] = (NewsListFragment) fragment;
                        i++;
                    }
                }
            }
        }
        this.containerView = containerView;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Creates a new page on every call and keeps the latest one in its slot, which
        // setCategoryNews also uses.
        NewsListFragment fragment = NewsListFragment.newInstance(position);
        if(categoryFragments.length > position){
            categoryFragments[position] = fragment;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return newsItems == null ? 0 : newsItems.size();
    }

    public void setCategoryNews(int index, OnCHubClickListener listener) {
        try{
            // An index outside the array or the category list throws and is only logged; an empty
            // slot does nothing.
            NewsListFragment fragment = categoryFragments[index];
            if(fragment != null){
                // When isImportComplete is set, the page is scrolled to the top instead of being
                // loaded again.
                if(fragment.isImportComplete) {
                    fragment.topScroll();
                } else {
                    fragment.setCategoryNewsLayout(newsItems.get(index).getCategoryId(),containerView, listener);
                }
            }
        } catch (Exception e){
            ChubLogUtil.printStackTrace(e);
        }
    }
}
