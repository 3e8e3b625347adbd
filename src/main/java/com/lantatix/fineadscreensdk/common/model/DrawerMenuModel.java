package com.lantatix.fineadscreensdk.common.model;

import android.graphics.drawable.Drawable;

/**
 * A row of a study app's drawer: a titled menu entry with an icon, or a divider line.
 */
public class DrawerMenuModel {
    private String title;
    private Drawable drawable;
    private boolean divider;

    public DrawerMenuModel(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public DrawerMenuModel(boolean divider) {
        this.divider = divider;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isDivider() {
        return divider;
    }
}
