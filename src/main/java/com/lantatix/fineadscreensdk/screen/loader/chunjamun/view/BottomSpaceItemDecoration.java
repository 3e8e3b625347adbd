/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset to the stored
 * space value, so the last item gets that gap too.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 하단에 간격을 둬야
 */
public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public BottomSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = space;

    }
}
