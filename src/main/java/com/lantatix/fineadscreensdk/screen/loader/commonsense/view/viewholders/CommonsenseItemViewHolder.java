package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;

/**
 * Row holder of a {@link FlexibleAdapter}; keeps the adapter it belongs to.
 */
public class CommonsenseItemViewHolder extends RecyclerView.ViewHolder {

    protected final FlexibleAdapter mAdapter;

    public CommonsenseItemViewHolder(@NonNull View itemView, FlexibleAdapter adapter) {
        super(itemView);
        this.mAdapter = adapter;
    }

    public FlexibleAdapter getAdapter() {
        return mAdapter;
    }
}
