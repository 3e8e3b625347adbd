package com.lantatix.fineadscreensdk.activity.view;

/** A view holder told when a drag of its item starts and ends. */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();

    /** false keeps the item in place. */
    boolean isItemSelectable();
}
