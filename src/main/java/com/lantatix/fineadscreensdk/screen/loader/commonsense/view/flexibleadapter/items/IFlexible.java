package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * An item of a {@link FlexibleAdapter}: its state flags and its view-holder hooks.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isHidden();

    void setHidden(boolean hidden);

    boolean isSelectable();

    void setSelectable(boolean selectable);

    boolean isDraggable();

    void setDraggable(boolean draggable);

    boolean isSwipeable();

    void setSwipeable(boolean swipeable);

    boolean shouldNotifyChange(IFlexible newItem);

    int getItemViewType();

    int getSpanSize(int spanCount, int position);

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter adapter);

    void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);

    void unbindViewHolder(FlexibleAdapter adapter, VH holder, int position);

    void onViewAttached(FlexibleAdapter adapter, VH holder, int position);

    void onViewDetached(FlexibleAdapter adapter, VH holder, int position);

    String getBubbleText(int position);
}
