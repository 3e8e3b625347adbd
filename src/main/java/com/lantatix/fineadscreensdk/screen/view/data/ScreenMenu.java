package com.lantatix.fineadscreensdk.screen.view.data;

import android.view.View;

/**
 * An entry of the lock screen's drawer menu: icon (drawable name), title, click, and whether a
 * divider follows it. isNew shows the "new" badge until the entry is clicked.
 */
public class ScreenMenu {
    public String icon_rcs_name;
    public String title;
    public View.OnClickListener onClickListener;
    public boolean isShowBottomDivider;
    public boolean isNew = false;

    public ScreenMenu(String icon_rcs_name, String title, View.OnClickListener onClickListener, boolean isShowBottomDivider) {
        this.icon_rcs_name = icon_rcs_name;
        this.title = title;
        this.onClickListener = onClickListener;
        this.isShowBottomDivider = isShowBottomDivider;
    }
}
