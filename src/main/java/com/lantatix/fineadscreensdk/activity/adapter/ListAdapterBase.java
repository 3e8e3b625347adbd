package com.lantatix.fineadscreensdk.activity.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the settings and editor lists: stable ids are the positions; refresh rebinds every row.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
