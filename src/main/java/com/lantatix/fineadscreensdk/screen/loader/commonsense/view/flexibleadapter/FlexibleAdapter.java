package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.listener.OnLoadMoreListener;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * RecyclerView adapter over a list of {@link IFlexible} items with a selection mode:
 * MODE_IDLE (0) no selection, MODE_SINGLE (1) at most one selected position, MODE_MULTI (2)
 * any number. Subclasses create and bind the rows; this class keeps the selected positions and
 * reports "load more" when the list is scrolled to its end.
 */
public abstract class FlexibleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_IDLE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    protected List mItems;
    protected Object mListeners;
    private int mMode = MODE_IDLE;
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoading = false;

    public FlexibleAdapter(@Nullable List items) {
        this(items, null);
    }

    public FlexibleAdapter(@Nullable List items, @Nullable Object listeners) {
        this(items, listeners, false);
    }

    public FlexibleAdapter(@Nullable List items, @Nullable Object listeners, boolean stableIds) {
        this.mItems = items == null ? new ArrayList() : items;
        this.mListeners = listeners;
        if (stableIds) {
            setHasStableIds(true);
        }
    }

    @Nullable
    public IFlexible getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            Object item = mItems.get(position);
            return item instanceof IFlexible ? (IFlexible) item : null;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Changes the selection mode. Going to MODE_IDLE clears the selection, going to MODE_SINGLE
     * keeps at most the first selected position.
     */
    public void setMode(int mode) {
        if (mode == MODE_IDLE) {
            mSelectedPositions.clear();
        } else if (mode == MODE_SINGLE && mSelectedPositions.size() > 1) {
            Integer first = ((TreeSet<Integer>) mSelectedPositions).first();
            mSelectedPositions.clear();
            mSelectedPositions.add(first);
        }
        mMode = mode;
    }

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    public boolean isSelectable(int position) {
        IFlexible item = getItem(position);
        return item == null || item.isSelectable();
    }

    /**
     * Selects the position if it is not selected, else deselects it. In MODE_SINGLE the previous
     * selection is dropped first.
     */
    public void toggleSelection(int position) {
        if (position < 0) {
            return;
        }
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
        } else {
            if (mMode == MODE_SINGLE) {
                clearSelection();
            }
            mSelectedPositions.add(position);
        }
        notifyItemChanged(position);
    }

    public boolean addSelection(int position) {
        if (position < 0 || !isSelectable(position)) {
            return false;
        }
        if (mMode == MODE_SINGLE) {
            mSelectedPositions.clear();
        }
        return mSelectedPositions.add(position);
    }

    public boolean removeSelection(int position) {
        return mSelectedPositions.remove(position);
    }

    /**
     * Selects every selectable position (of the given view types, or all when none is given).
     */
    public void selectAll(Integer... viewTypes) {
        List<Integer> types = viewTypes == null ? new ArrayList<Integer>() : java.util.Arrays.asList(viewTypes);
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelectable(i) && (types.isEmpty() || types.contains(getItemViewType(i)))) {
                mSelectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        List<Integer> old = new ArrayList<>(mSelectedPositions);
        mSelectedPositions.clear();
        for (Integer position : old) {
            notifyItemChanged(position);
        }
    }

    public int getSelectedItemCount() {
        return mSelectedPositions.size();
    }

    /** Selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(mSelectedPositions);
    }

    public Set<Integer> getSelectedPositionsAsSet() {
        return mSelectedPositions;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Calls the load-more listener once each time the last item becomes visible while scrolling
     * down; the flag is cleared when the data set changes.
     */
    public void initLoadMoreListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoading = false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || mOnLoadMoreListener == null || mLoading) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    if (last >= getItemCount() - 1) {
                        mLoading = true;
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }
}
