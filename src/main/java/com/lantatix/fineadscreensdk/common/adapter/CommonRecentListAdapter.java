/*
 * Shows a list of recent search keywords in a ParallaxRecyclerAdapter and reports taps on each
 * row's delete icon by keyword. The constructor hands the same list to the parent and also keeps
 * it here as a LinkedList. getItemCountImpl and onBindViewHolderImpl read that field, so setList
 * changes the data used by later binds, and refresh then redraws all rows. The owner registers an
 * OnClickListener and does the actual removal.
 */
package com.lantatix.fineadscreensdk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.LinkedList;
import java.util.List;

public class CommonRecentListAdapter extends ParallaxRecyclerAdapter {
    public interface OnClickListener {
        void onClickDelete(String keyword);
    }

    public Context context;
    public OnClickListener listener;
    public LinkedList<String> list;

    public CommonRecentListAdapter(Context context, List list) {
        super(list);
        this.context = context;
        // The cast requires the caller to pass a LinkedList; any other List type fails here with a
        // ClassCastException.
        this.list = (LinkedList<String>) list;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter adapter) {
        return list.size();
    }

    public LinkedList<String> getList() {
        return list;
    }

    @Override
    public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter adapter, int position) {
        final RecentViewHolder h = (RecentViewHolder) viewHolder;

        h.tv_common_search_title.setText(list.get(position));
        // The keyword itself is stored as the tag, so a tap reports the text bound to this row
        // rather than a position that may have shifted.
        h.iv_common_search_delete.setTag(list.get(position));
        h.iv_common_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the delete icon do nothing.
                if(listener != null){
                    listener.onClickDelete((String) v.getTag());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter adapter, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(RManager.getLayoutID(context, "fassdk_common_list_item_recent"), parent, false);
        return new RecentViewHolder(view);
    }

    public void refresh() {
        notifyItemInserted(list.size() - 1);
        // notifyDataSetChanged rebinds every row, so all titles and tags match the current list
        // after an item is added or removed.
        notifyDataSetChanged();
    }

    public void setList(LinkedList<String> list) {
        this.list = list;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.listener = clickListener;
    }

    public void onClick(int position) {

    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_common_search_title;
        public ImageView iv_common_search_delete;
        public RecentViewHolder(final View itemView) {
            super(itemView);

            GraphicsUtil.setTypepace(itemView);
            tv_common_search_title = itemView.findViewById(RManager.getID(context, "tv_common_search_title"));
            iv_common_search_delete = itemView.findViewById(RManager.getID(context, "iv_common_search_delete"));
        }
    }
}
