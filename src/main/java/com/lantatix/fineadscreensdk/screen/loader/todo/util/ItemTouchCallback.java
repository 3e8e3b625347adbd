/*
 * Connects RecyclerView's ItemTouchHelper to a listener. Rows of view types 0, 1, 9 and 3 may be
 * dragged up or down, swiping is disabled for every row, and each drag step is passed to the
 * listener as a pair of adapter positions.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.ItemTouchHelperListener;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final ItemTouchHelperListener listener;

    public ItemTouchCallback(ItemTouchHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 뷰타입 0, 1, 9, 3 항목만 위/아래 드래그 허용
        if (viewHolder.getItemViewType() == 0
                || viewHolder.getItemViewType() == 1
                || viewHolder.getItemViewType() == 9
                || viewHolder.getItemViewType() == 3) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        } else {
            // Returning 0 gives no drag or swipe direction, so rows of any other view type cannot
            // be picked up.
            return 0;
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Binding adapter positions are used so the listener gets positions within this holder's
        // own adapter; the listener's boolean tells the helper whether the move took place.
        return listener.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    /**
     * Empty because swipe flags are always 0 above, so no swipe can start.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
