/*
 * Fills a plain RecyclerView with answer options for a study question, one CommonsenseModel per
 * row. Each row's text comes from CommonsenseContentHelper.getStudyExampleTitle.
 * onCreateViewHolder gives every row view the same CommonsenseStudyActivity.AnswerClickListener,
 * so taps are handled by that listener and not by this adapter. Each holder sets its background
 * colours once, when it is created. The adapter also stores a clickable flag, true by default,
 * readable and settable through isClickable and setClickable.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseContentHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class StudyExampleAdapter extends RecyclerView.Adapter<StudyExampleAdapter.StudyExampleViewHolder> {
    public Context context;
    public ArrayList<CommonsenseModel> list;
    /**
     * One listener instance per adapter, shared by all rows. It receives only the tapped view;
     * this adapter passes it no position.
     */
    public final View.OnClickListener clickListener = new CommonsenseStudyActivity.AnswerClickListener();

    public boolean clickable = true;


    public StudyExampleAdapter(Context context, ArrayList<CommonsenseModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Resolves the colour id by name through RManager, then reads the colour from the context.
     */
    public int getColor(String colorName){
        Context context = this.context;
        return context.getColor(RManager.getColorID(context, colorName));
    }

    /**
     * Resolves the drawable id by name, then loads the drawable from the same context.
     */
    public Drawable getDrawarble(String resName){
        int id = RManager.getDrawableID(context, resName);
        Context context = this.context;
        return context.getDrawable(id);
    }

    @Override
    public int getItemCount() {return  list.size();}

    public ArrayList<CommonsenseModel> getList() {
        return list;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Signals an insert at the last index, then a full data change that rebinds every row.
     */
    public void refresh(){
        notifyItemInserted(list.size()-1);
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Swaps the reference without notifying; call refresh to redraw.
     */
    public void setList(ArrayList<CommonsenseModel> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull final StudyExampleViewHolder holder, int position) {
        // The row shows only the helper's title text for this model.
        String resultExample = CommonsenseContentHelper.getStudyExampleTitle (list.get(position));
        holder.tv_common_study_example.setText(resultExample);
    }

    @NonNull
    @Override
    public StudyExampleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context,"fassdk_common_list_item_study_example"), parent, false);
        StudyExampleViewHolder holder = new StudyExampleViewHolder(view);
        // The listener is attached once, when the holder is created, so recycled rows keep it
        // without binding it again.
        view.setOnClickListener(clickListener);
        return holder;
    }

    public class StudyExampleViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_common_study_example;
        public ImageView iv_common_study;
        public RelativeLayout rl_common_study_example_parent, rl_common_study_example;

        /**
         * Both backgrounds are set here, not in onBindViewHolder, so every row gets the same
         * colours. rl_common_study_example_parent and rl_common_study_example must exist in the
         * layout, or creation throws NullPointerException.
         */
        public StudyExampleViewHolder(View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            rl_common_study_example_parent = (RelativeLayout) itemView.findViewById(RManager.getID(context,"rl_common_study_example_parent"));
            rl_common_study_example_parent.setBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context,"fassdk_commonsense_bottom_navigation_bg")));
            rl_common_study_example = (RelativeLayout) itemView.findViewById(RManager.getID(context,"rl_common_study_example"));
            rl_common_study_example.setBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context,"fassdk_commonsense_correct_bg")));
            tv_common_study_example = (TextView) itemView.findViewById(RManager.getID(context, "tv_common_study_example"));
            iv_common_study = (ImageView) itemView.findViewById(RManager.getID(context, "iv_common_study"));
        }
    }

}
