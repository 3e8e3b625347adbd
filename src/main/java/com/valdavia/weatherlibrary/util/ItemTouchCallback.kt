/*
 * Configures a RecyclerView ItemTouchHelper so that items can only be dragged up or down, and
 * reports each drag step to the adapter through ItemTouchHelperListener.onItemMove. Swiping is
 * turned off and long press does not start a drag, so a drag begins only when
 * ItemTouchHelper.startDrag is called.
 */
package com.valdavia.weatherlibrary.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valdavia.weatherlibrary.interfaces.ItemTouchHelperListener

class ItemTouchCallback (val adapter: ItemTouchHelperListener) : ItemTouchHelper.Callback(){
    /**
     * With this false, holding an item never starts a drag by itself.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Only vertical drag directions are allowed, and a swipe flag of 0 means no swipe
        // direction.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * 아이템을 이동했을 경우
     */
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // dragged view from its new position.
        return true
    }

    /**
     * 아이템을 제거 했을 경우
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
    }


}
