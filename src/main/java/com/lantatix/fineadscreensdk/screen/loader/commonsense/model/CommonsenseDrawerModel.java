/*
 * Groups one drawer menu entry with the list of categories shown under it, and lets the entry be
 * matched against a menu title string.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;

import java.util.ArrayList;

public class CommonsenseDrawerModel {
    DrawerMenuModel menuModel;
    ArrayList<CommonCategoryModel> categoryModels;

    /**
     * The category list starts empty rather than null, so callers can add to it straight away.
     */
    public CommonsenseDrawerModel(DrawerMenuModel menuModel) {
        this.menuModel = menuModel;
        this.categoryModels = new ArrayList<>();
    }

    /**
     * A String argument matches when both it and the menu title are non-empty and equal; any other
     * argument, or an empty title or string, falls back to identity comparison.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof String) {
            if (!TextUtils.isEmpty(menuModel.getTitle()) && !TextUtils.isEmpty((String)obj))
                return menuModel.getTitle().equals((String)obj);
        }
        return super.equals(obj);
    }

    public ArrayList<CommonCategoryModel> getCategoryModels() {
        return categoryModels;
    }

    public DrawerMenuModel getMenuModel() {
        return menuModel;
    }

    public void setCategoryModels(ArrayList<CommonCategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
    }

    public void setMenuModel(DrawerMenuModel menuModel) {
        this.menuModel = menuModel;
    }
}
