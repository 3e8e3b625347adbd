/*
 * Lets users reorder place rows by long-press dragging up or down, with swiping turned off. Each
 * move is passed to the adapter's onItemMove with the two binding adapter positions. A place row
 * is dimmed to half opacity when its movement flags are queried, and clearView sets it back to
 * full opacity.
 */
package com.valdavia.weatherlibrary.place

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class PlaceItemTouchCallback : ItemTouchHelper.Callback {
    private val adapter: PlaceRecyclerAdapter

    constructor(adapter: PlaceRecyclerAdapter) {
        this.adapter = adapter
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    } // 길게 누르기(Drag 가능)

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    public override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder,
    ): Boolean {
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition) // item의 위치가 바뀌었을 때의 작업
        // Returning true tells ItemTouchHelper the move is accepted, whatever the adapter did with
        // it.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    } // Swipe 기능

    public override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        try {
            if (viewHolder is PlaceRecyclerAdapter.PlaceItemHolder) { // 장소 아이템 ViewHolder이면
                val holder = viewHolder
                holder.itemView.alpha = 0.5f // 투명도를 낮춤

                // UP, DOWN 방향으로 Drag 가능하고 SWipe 기능을 제거
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rows that are not PlaceItemHolder, or that hit an exception, get flags 0 and cannot be
        // dragged.
        return 0
    }

    public override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        viewHolder.itemView.alpha = 1f // 투명도 원래대로 돌리기
    }
}
