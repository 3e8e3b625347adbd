package com.lantatix.fineadscreensdk.activity.view;

/** An adapter whose items can be dragged to a new place (and swiped away). */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
