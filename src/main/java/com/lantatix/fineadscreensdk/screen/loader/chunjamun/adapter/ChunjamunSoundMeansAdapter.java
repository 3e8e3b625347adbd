/*
 * Study-choice adapter whose rows each show one item's hanja, using the base adapter's example
 * view holder. Every row's root view gets the same ChunjamunAnswerClickListener instance from
 * ChunjamunStudyFragment.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunStudyFragment;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunSoundMeansAdapter extends ChunjamunBaseAdapter {
    /**
     * Created once per adapter and reused by all of its rows.
     */
    public final View.OnClickListener clickListener = new ChunjamunStudyFragment.ChunjamunAnswerClickListener();

    /**
     * Sets mContext before any holder is created, because ExampleViewHolder needs it to resolve
     * its view ids. data must not be null, since getItemCount calls size() on it.
     */
    public ChunjamunSoundMeansAdapter(Context context, ArrayList<ChunjamunModel> data) {
        super();
        this.mContext = context;
        this.mList = data;
    }


    @NonNull
    @Override
    public ChunjamunBaseAdapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(mContext, "fassdk_chunjamun_list_item_study_soundmeans"), parent, false);
        ChunjamunBaseAdapter.ExampleViewHolder viewHolder = new ChunjamunBaseAdapter.ExampleViewHolder(v);

        // The click listener goes on the row's root view, not on the inner card or text.
        v.setOnClickListener(clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChunjamunModel item = mList.get(position);
        ChunjamunBaseAdapter.ExampleViewHolder viewHolder = (ExampleViewHolder) holder;
        viewHolder.tv_common_study_example.setText(item.getHanja());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
