package com.lantatix.finead.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;

/**
 * Wraps a list's adapter and puts the placer's ad rows between its items. An ad row stays empty
 * (height 0) until an ad is loaded into it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FineADRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_AD = 0x0FAD0FAD;

    public final Context context;
    public final RecyclerView.Adapter adapter;
    public final FineADPlacer placer;

    public FineADRecyclerAdapter(Context context, RecyclerView.Adapter adapter, FineADPlacer placer) {
        this.context = context;
        this.adapter = adapter;
        this.placer = placer;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        int n = adapter.getItemCount();
        return n + placer.adCountFor(n);
    }

    @Override
    public int getItemViewType(int position) {
        if (placer.isADPosition(position)) return VIEW_TYPE_AD;
        return adapter.getItemViewType(placer.toItemPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != VIEW_TYPE_AD) {
            adapter.onBindViewHolder(holder, placer.toItemPosition(position));
            return;
        }
        final FrameLayout frame = (FrameLayout) holder.itemView;
        if (placer.loader == null) return;
        placer.loader.loadFineADView(new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADView view) {
                frame.removeAllViews();
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ViewGroup.LayoutParams lp = frame.getLayoutParams();
                lp.height = placer.itemHeight > 0 ? placer.itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                frame.setLayoutParams(lp);
                for (FineADListener l : placer.listeners) l.onADLoaded(view);
            }

            @Override
            public void onADFailed(FineADError error) {
                frame.removeAllViews();
                ViewGroup.LayoutParams lp = frame.getLayoutParams();
                lp.height = 0;
                frame.setLayoutParams(lp);
                for (FineADListener l : placer.listeners) l.onADFailed(error);
            }
        });
    }
}
