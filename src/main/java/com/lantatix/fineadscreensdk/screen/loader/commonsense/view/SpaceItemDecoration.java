package com.lantatix.fineadscreensdk.screen.loader.commonsense.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration to draw spaces between items in the RecyclerView.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;//아래 여백 (좌우에는 절반씩 적용)

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Two side-by-side items are a full space apart, half from each. For example, space 20 gives
     * 10 + 10 between them and 20 below.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        outRect.left = space / 2;
        outRect.right = space / 2;
    }
}
