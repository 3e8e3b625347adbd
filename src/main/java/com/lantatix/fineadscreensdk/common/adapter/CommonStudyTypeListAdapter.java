/*
 * Lists study-type descriptions as tappable rows, each with a bold leading phrase, and reports the
 * tapped row's position to an OnClickListener. onBindViewHolder builds a new
 * SpannableStringBuilder for each row and stores it in the shared spannableText field. It chooses
 * the bold range by whether the row is the last one. The clickable flag is only set and read
 * through its accessors. Data comes from the list given to the constructor, and refresh redraws
 * all rows after that list changes.
 */
package com.lantatix.fineadscreensdk.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CommonStudyTypeListAdapter extends RecyclerView.Adapter<CommonStudyTypeListAdapter.StudyTypeViewHolder> {
    public interface OnClickListener {
        void onClickItem(int position);
    }

    public ArrayList<String> list;
    public Context context;
    /**
     * Overwritten on every bind, so it only holds the text of the most recently bound row.
     */
    public SpannableStringBuilder spannableText;
    public OnClickListener clickListener;

    public boolean clickable = true;

    public CommonStudyTypeListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onBindViewHolder(@NonNull final StudyTypeViewHolder holder, final int position) {
        // The position is captured at bind time and stays correct only while rows are rebound
        // after the list changes, which refresh does.
        holder.rl_common_study_example_parent.setTag(position);
        holder.rl_common_study_example_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClickItem((int) v.getTag());
                }
            }
        });

        String str = list.get(position);
        spannableText = new SpannableStringBuilder(str);

        // Bold the leading part: the first 6 characters for the last item, otherwise up to "보고"
        if(position == list.size() -1){
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Every item except the last must contain the marker, and the last item must have at
            // least six characters, because both span ends are used without checks. For example,
            // if an item's marker starts at index 4, characters 0 to 3 become bold.
            int stIndex = str.indexOf("보고");
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, stIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_common_study_example.setText(spannableText);
    }

    @NonNull
    @Override
    public StudyTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(RManager.getLayoutID(context, "fassdk_common_list_item_study_round"), parent, false);
        return new StudyTypeViewHolder(view);
    }

    public void refresh() {
        notifyItemInserted(list.size() - 1);
        // notifyDataSetChanged follows the insert notice, so every visible row is rebound together
        // with its position tag.
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setListener(OnClickListener mListener) {
        this.clickListener = mListener;
    }

    public class StudyTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_common_study_example_parent;
        public RelativeLayout rl_common_study_example;
        public ImageView iv_common_study;
        public TextView tv_common_study_example;


        public StudyTypeViewHolder(View itemView) {
            super(itemView);

            GraphicsUtil.setTypepace(itemView);
            rl_common_study_example_parent = itemView.findViewById(RManager.getID(context, "rl_common_study_example_parent"));
            rl_common_study_example = itemView.findViewById(RManager.getID(context, "rl_common_study_example"));
            tv_common_study_example = itemView.findViewById(RManager.getID(context, "tv_common_study_example"));
        }
    }
}
