/*
 * Shows a list of news stories, each in its own embedded web view, with one wide banner ad row
 * placed after the first story. The constructor inserts an ad marker into the shared list, and
 * getItemViewType maps that marker to view type 1. onCreateViewHolder and onBindViewHolder use
 * that type to build either an ad container or a story row. When the ad fails to load, its
 * listener removes the marker from the same list and notifies the RecyclerView, so the list is
 * state that both the adapter and the ad callback change.
 */
package com.lantatix.finechubsdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.finead.view.FineADView;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.view.CHubAdContainer;
import com.lantatix.finechubsdk.view.CHubWebView;

import java.util.ArrayList;

public class AdNewsAdapter extends ContextListAdapter {
    /**
     * This list is shared with the caller: the constructor adds to it and a failed ad removes from
     * it, so getItemCount and positions follow those changes.
     */
    public final ArrayList<NewsItem> items;

    public AdNewsAdapter(Context context, ArrayList<NewsItem> items) {
        super(context);
        this.items = items;
        // Inserts the ad placeholder into the caller's own list at index 1, right after the first
        // story. An empty list gets no ad row.
        NewsItem adItem = new NewsItem();
        adItem.setContentsType("AD_WIDEVIEW");
        adItem.setPlacement("wide_news");
        if(!items.isEmpty()) items.add(1,adItem);
    }

    /**
     * Static accessor that the anonymous ad listener uses to reach this adapter's list.
     */
    public static ArrayList getItems(AdNewsAdapter adapter) {
        return adapter.items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for the AD_WIDEVIEW marker; any other value
        // builds a story row.
        if(viewType == 1){
            CHubAdContainer adContainer = new CHubAdContainer(context, 3);
            return new AdViewHolder(adContainer);
        } else {
            return new NewsViewHolder(inflater.inflate(R.layout.chub_list_row_detail_video, parent, false));
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NewsItem item = items.get(position);
        if(item != null) {
            // Every bind of the ad row starts a new FineADManager request against the container's
            // wide ad view; only the callbacks below change the row's visibility and padding.
            if(getItemViewType(position) == 1){
                final AdViewHolder viewHolder = (AdViewHolder) holder;
                try{
                    CHubAdContainer adContainer = (CHubAdContainer) holder.itemView;
                    new FineADManager.Builder(context, adContainer.getWideFineADView()).showAd(true)
                            .setShowADForce(true)
                            .loadWideBannerAd(true, item.getPlacement(), new FineADListener.SimpleFineADListener()
                                {
                            @Override
                            public void onADLoaded(FineADView adView) {
                                viewHolder.itemView.setVisibility(View.VISIBLE);
                                // Converts 9 dp to pixels for the current screen, so at density
                                // 2.0 the row gets 18 px above and below.
                                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics());
                                viewHolder.itemView.setPaddingRelative(0, padding, 0, padding);
                            }

                            @Override
                            public void onADFailed(FineADError adError) {
                                try {
                                    // The position is read again when the failure arrives because
                                    // the load is asynchronous, so the row may have moved or been
                                    // rebound. It is removed only if the list still holds this
                                    // same marker object at that position.
                                    int current = viewHolder.getAdapterPosition();
                                    if (current != RecyclerView.NO_POSITION && items.get(current) == item) {
                                        getItems(AdNewsAdapter.this).remove(current);
                                        notifyItemRemoved(current);
                                    }
                                } catch (Exception e) {
                                    ChubLogUtil.printStackTrace(e);
                                }
                                // Hidden even when the removal is skipped or throws, so a failed
                                // ad leaves no empty gap.
                                viewHolder.itemView.setVisibility(View.GONE);
                            }
                        }).build();
                } catch (Exception e){
                    ChubLogUtil.printStackTrace(e);
                }
            } else {
                final NewsViewHolder viewHolder = (NewsViewHolder) holder;
                // Only the first story loads its main news URL and later stories load the
                // secondary URL; because the ad sits at index 1, those later stories start at
                // position 2.
                if(position == 0) {
                    viewHolder.webView.loadUrl(item.getNewsUrl());
                } else {
                    viewHolder.webView.loadUrl(item.getUrlSecondary());
                }
                viewHolder.title.setText(item.getNewsTitle());
                viewHolder.author.setText(item.getAuthor());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public int getItemViewType(int position) {
        return "AD_WIDEVIEW".equals(items.get(position).getContentsType()) ? 1 : 0;
    }
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final FrameLayout videoContainer;
        public final CHubWebView webView;
        public final TextView title;
        public final TextView author;
        public final TextView more;
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            videoContainer = itemView.findViewById(R.id.fl_video_container);
            title = itemView.findViewById(R.id.tv_title);
            author = itemView.findViewById(R.id.tv_author);
            more = itemView.findViewById(R.id.tv_more);
            // Each story holder makes its own web view once and reuses it across binds;
            // removeAllViews empties the layout's container before the view is added.
            webView = new CHubWebView(context);
            webView.setWebViewClient(new WebViewClient());
            videoContainer.removeAllViews();
            videoContainer.addView(webView);
        }

        @Override
        public void onClick(View v) {
        }
    }
    public static class AdViewHolder extends RecyclerView.ViewHolder{

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
