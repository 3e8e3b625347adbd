/*
 * Feeds a ViewPager with one ChunjamunDetailFragment per page, built from a list of entries and a
 * page count supplied by the caller. Fragments are created on demand and saved as state, and only
 * the current page is resumed. The search text and search mode are passed unchanged to each
 * fragment.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunDetailFragment;

import java.util.ArrayList;

public class ChunjamunPagerAdapter extends FragmentStatePagerAdapter {

    private int count;
    private ArrayList<ChunjamunModel> items;
    private boolean searchMode;
    private String searchText = "";

    /**
     * searchMode is varargs, but only the first value is read, so calling without one throws
     * ArrayIndexOutOfBoundsException.
     */
    public ChunjamunPagerAdapter(FragmentManager fm, @Nullable ArrayList<ChunjamunModel> mList, int count, String searchText, boolean... searchMode) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = mList;
        this.count = count;
        this.searchMode = searchMode[0];
        this.searchText = searchText;
    }

    /**
     * This constructor leaves searchText as the empty string.
     */
    public ChunjamunPagerAdapter(FragmentManager fm, ArrayList<ChunjamunModel> mList, int count, boolean searchMode) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = mList;
        this.count = count;
        this.searchMode = searchMode;
    }

    @Override
    public int getCount() {
        // The page count is the value given to the constructor, not the list size, so with a list
        // it must not exceed items.size().
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Without a list each page gets a null entry and the overload without search text.
        if(items != null)
            return ChunjamunDetailFragment.newInstance(items.get(position), count, position, searchText, searchMode);
        else
            return ChunjamunDetailFragment.newInstance(null, count, position, searchMode);
    }
}
