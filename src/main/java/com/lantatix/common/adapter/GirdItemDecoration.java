package com.lantatix.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns: spacing between cells, edge on
 * the outer sides (left/right always, top of the first row when includeEdge).
 */
public class GirdItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final int edge;
    public final boolean includeEdge;

    public GirdItemDecoration(int spanCount, int spacing, int edge, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edge = edge;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % spanCount;
        // the width taken from each cell is the same: (2 * edge + (span - 1) * spacing) / span
        int total = 2 * edge + (spanCount - 1) * spacing;
        int perCell = total / spanCount;
        outRect.left = edge + column * (spacing - perCell);
        outRect.right = perCell - outRect.left;
        if (position < spanCount) {
            outRect.top = includeEdge ? edge : 0;
        }
        outRect.bottom = spacing;
    }
}
