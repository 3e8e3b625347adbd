/*
 * Serves one IdiomDetailsFragment per position to a ViewPager, built on demand, with only fragment
 * state kept for pages that leave. Only the current page is resumed; the others stop at started.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomDetailsFragment;

import java.util.ArrayList;

public class IdiomPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<IdiomModel> idioms;
    public int listSize;
    public boolean searchMode;
    public String query = "";


    public IdiomPagerAdapter(FragmentManager fm, @Nullable ArrayList<IdiomModel> idioms, int listSize, boolean searchMode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.idioms = idioms;
        this.listSize = listSize;
        this.searchMode = searchMode;
    }

    /**
     * The varargs flag must be given at least once; only its first value is used, and the query
     * goes to every page.
     */
    public IdiomPagerAdapter(FragmentManager fm, @Nullable ArrayList<IdiomModel> idioms, int listSize, String query, boolean... searchMode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.idioms = idioms;
        this.listSize = listSize;
        this.searchMode = searchMode[0];
        this.query = query;
    }


    @Override
    public Fragment getItem(int position) {
        if (idioms != null) {
            // With a non-null list, listSize must not exceed its size, because every position
            // below getCount indexes into it.
            return IdiomDetailsFragment.newInstance(idioms.get(position), listSize, position, query, searchMode);
        }
        // Without a list a page gets a null model, its position, and the overload that takes no
        // query.
        return IdiomDetailsFragment.newInstance(null, listSize, position, searchMode);
    }

    @Override
    public int getCount() {
        return listSize;
    }
}
