/*
 * Plain holder for one settings row's text, icon, flags and callbacks.
 * SettingBaseFragment.createSettingItemView reads it when it builds the row.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.view.View;
import android.widget.CompoundButton;

public class SettingItem {
    public int id;
    public String title;
    public String description;
    public String option;
    /**
     * Zero means no icon, and the row hides its icon view.
     */
    public int resIcon = 0;
    public View.OnClickListener onClickListener;
    public boolean bShowRightArrow = false;
    public boolean isNew;
    public boolean bCheckValue = false;
    /**
     * A non-null listener makes the row show a switch, set from bCheckValue.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public SettingItem(int id, String title, String description, String option, int resIcon,View.OnClickListener onClickListener){
        this.id = id;
        this.title = title;
        this.description = description;
        this.option = option;
        this.resIcon = resIcon;
        this.onClickListener = onClickListener;
    }

    /**
     * Must be called before the row is built; later changes do not reach a view that already
     * exists.
     */
    public void setCheckOption(boolean bCheck, CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        this.bCheckValue = bCheck;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Same as the first constructor, plus control of the right arrow, which is hidden by default.
     */
    public SettingItem(int id, String title, String description, String option, int resIcon, boolean bShowRightArrow,View.OnClickListener onClickListener){
        this.id = id;
        this.title = title;
        this.description = description;
        this.option = option;
        this.resIcon = resIcon;
        this.onClickListener = onClickListener;
        this.bShowRightArrow = bShowRightArrow;
    }
}
