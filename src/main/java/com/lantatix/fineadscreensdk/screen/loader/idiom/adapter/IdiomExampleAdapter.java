/*
 * Keeps a list of IdiomModel entries and a clickable flag for a RecyclerView, along with a view
 * holder that finds its parent layouts, card and two text views by resource name through RManager,
 * using the adapter's mContext. The list comes in through setList and is read back by getList and
 * getItemCount, and refresh tells the attached RecyclerView to redraw after the list changes.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class IdiomExampleAdapter extends RecyclerView.Adapter {
    /**
     * Starts as null, so setList must be called before getItemCount or refresh, because both
     * dereference it.
     */
    public ArrayList<IdiomModel> mList = null;
    public Context mContext;
    public boolean isClickable = true;



    /**
     * This is an inner, non-static class so it can read the outer mContext for RManager.getID,
     * which means mContext must be set before any holder is built.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_common_study_example_parent, rl_common_study_example;
        public CardView cv_common_study_example;
        public TextView tv_common_study_example, tv_idiom_study_sound;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            
            rl_common_study_example_parent = (RelativeLayout)itemView.findViewById(RManager.getID(mContext, "rl_common_study_example_parent"));
            cv_common_study_example = (CardView)itemView.findViewById(RManager.getID(mContext, "cv_common_study_example"));
            rl_common_study_example = (RelativeLayout)itemView.findViewById(RManager.getID(mContext, "rl_common_study_example"));
            tv_common_study_example = (TextView)itemView.findViewById(RManager.getID(mContext, "tv_common_study_example"));
            tv_idiom_study_sound = (TextView)itemView.findViewById(RManager.getID(mContext, "tv_idiom_study_sound"));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public ArrayList<IdiomModel> getList() {
        return mList;
    }

    public boolean isClickable() {
        return isClickable;
    }


    /**
     * Refresh.
     */
    public void refresh() {
        // With five items this marks position 4 as inserted, and notifyDataSetChanged then asks
        // for every visible row to be rebound.
        notifyItemInserted(mList.size() - 1);
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setList(ArrayList<IdiomModel> mList) {
        this.mList = mList;
    }



}
