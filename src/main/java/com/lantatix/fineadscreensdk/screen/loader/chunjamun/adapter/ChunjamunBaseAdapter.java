/*
 * Base for the study-choice list adapters. It holds the item list and the Context that subclasses
 * assign, and it supplies a view holder that looks up the example row's views by resource name. It
 * also offers list getters, setters and a refresh. The two subclasses below set mList and mContext
 * in their constructors and override onCreateViewHolder and onBindViewHolder.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunBaseAdapter extends RecyclerView.Adapter {

    public ArrayList<ChunjamunModel> mList;
    public Context mContext;


    public boolean isClickable = true; // 아이템 클릭 가능 여부


    @Override
    public int getItemCount() {
        // Throws NullPointerException if mList was never assigned, so subclasses must set it
        // before the adapter is attached.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_common_study_example_parent;
        public CardView cv_common_study_example;
        public RelativeLayout rl_common_study_example;
        public TextView tv_common_study_example;

        /**
         * Resolves every view id through RManager using the outer adapter's mContext, so mContext
         * must be set before the first holder is created.
         */
        public ExampleViewHolder(View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            rl_common_study_example_parent = (RelativeLayout) itemView.findViewById(RManager.getID(mContext, "rl_common_study_example_parent"));
            cv_common_study_example = (CardView) itemView.findViewById(RManager.getID(mContext, "cv_common_study_example"));
            rl_common_study_example = (RelativeLayout) itemView.findViewById(RManager.getID(mContext, "rl_common_study_example"));
            tv_common_study_example = (TextView) itemView.findViewById(RManager.getID(mContext, "tv_common_study_example"));
        }
    }

    public ArrayList<ChunjamunModel> getList() {
        return mList;
    }

    public void setList(ArrayList<ChunjamunModel> list) {
        this.mList = list;
    }

    /**
     * Posts an insert notice for the last position and then a full data change. The full change
     * makes RecyclerView rebind every visible row.
     */
    public void refresh() {
        notifyItemInserted(mList.size() - 1);
        notifyDataSetChanged();
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
