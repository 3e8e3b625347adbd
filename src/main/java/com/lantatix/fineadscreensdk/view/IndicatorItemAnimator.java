/*
 * Keeps RecyclerView's default item animations but refuses reuse of updated EffectsAdapter item
 * holders while their indicator shows, so a separate holder animates the change.
 */
package com.lantatix.fineadscreensdk.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.adapter.EffectsAdapter;

/**
 * Does not reuse an updated view holder while its indicator is visible.
 */
public class IndicatorItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        if(viewHolder instanceof EffectsAdapter.ItemViewHolder){
            return !((EffectsAdapter.ItemViewHolder) viewHolder).isIndicatorVisible();
        }
        // Holders of any other type follow DefaultItemAnimator's own rule.
        return super.canReuseUpdatedViewHolder(viewHolder);
    }
}
