/*
 * Pages through commonsense details, building one CommonsenseDetailsFragment per page from the
 * model at that index. The page count comes from listSize, not from the list. When items is null,
 * each page gets a null model and only its index. The first constructor resumes only the current
 * fragment and leaves findStr empty. The second uses the default behavior and also carries a
 * search string.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseDetailsFragment;

import java.util.ArrayList;

public class CommonsenseDetailsPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<CommonsenseModel> items;
    /**
     * Must not exceed items.size() when items is non-null, because getItem indexes items directly
     * by page position.
     */
    public int listSize;
    public boolean isSearch;
    public String findStr = "";

    public CommonsenseDetailsPagerAdapter(FragmentManager fm, @Nullable ArrayList<CommonsenseModel> items, int listSize, boolean isSearch) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
        this.listSize = listSize;
        this.isSearch = isSearch;
    }

    public CommonsenseDetailsPagerAdapter(FragmentManager fm, @Nullable ArrayList<CommonsenseModel> items, int listSize, String findStr, boolean... isSearch) {
        super(fm);
        this.items = items;
        this.listSize = listSize;
        // Reads only the first value, so callers must pass at least one boolean; calling with none
        // throws ArrayIndexOutOfBoundsException.
        this.isSearch = isSearch[0];
        this.findStr = findStr;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public Fragment getItem(int position) {
        if (items != null) {
            return CommonsenseDetailsFragment.newInstance(items.get(position), listSize, position, findStr, isSearch);
        } else {
            // This overload takes no findStr, so a search string set through the second
            // constructor is dropped when items is null.
            return CommonsenseDetailsFragment.newInstance(null, listSize, position, isSearch);
        }
    }
}
