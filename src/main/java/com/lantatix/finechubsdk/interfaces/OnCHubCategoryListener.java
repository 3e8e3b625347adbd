package com.lantatix.finechubsdk.interfaces;

import com.lantatix.finechubsdk.data.CategoryItem;

import java.util.ArrayList;

/** The news categories of the hub (null when none are known). */
public interface OnCHubCategoryListener {
    void onCategory(ArrayList<CategoryItem> list);
}
