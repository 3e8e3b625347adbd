/*
 * Shows the answer choices of a study question as rows, taking each choice's text from an idiom
 * according to the study type and setting the row's vertical margins by whether a reading line is
 * also shown. Context, list and view holder type come from IdiomExampleAdapter, and every row
 * shares one click listener from IdiomStudyFragment.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class StudyExampleAdapter extends IdiomExampleAdapter {


    public int studyType;

    /**
     * One listener instance serves all rows; it is attached when a row is created, not on each
     * bind.
     */
    public final View.OnClickListener clickListener = new IdiomStudyFragment.ItemClickListener();

    public StudyExampleAdapter(Context context, ArrayList<IdiomModel> list, int studyType) {
        this.mContext = context;
        this.mList = list;
        this.studyType = studyType;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        // 학습 유형 0, 2는 한자, 1은 음을 보기로 표시
        String value = "";
        // Any type other than 0, 1 or 2 leaves the choice text empty.
        if (studyType == 0 || studyType == 2) {
            value = mList.get(i).getIdiom();
        } else if (studyType == 1) {
            value = mList.get(i).getSound();
        }
        // This is the density scale factor, not a dpi. The dp margins below are scaled by it
        // and rounded to whole pixels.
        float densityDpi = mContext.getResources().getDisplayMetrics().density;
        ExampleViewHolder viewHolder = (ExampleViewHolder) holder;
        // The cast requires the choice layout's parent to be a FrameLayout.
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) viewHolder.rl_common_study_example.getLayoutParams();
        // The reading line appears only for type 0 with the example-sound setting on, and the
        // margins shrink from 13dp to 10dp to make room: at density 2.0 that is 20px instead of
        // 26px top and bottom.
        if(studyType == 0
                && IdiomSetting.getInstance(mContext).isShowExampleSound()){
            viewHolder.tv_idiom_study_sound.setVisibility(View.VISIBLE);
            viewHolder.tv_idiom_study_sound.setText(mList.get(i).getSound());
            params.setMargins(0, Math.round(densityDpi * 10), 0, Math.round(densityDpi * 10));
        }else{
            viewHolder.tv_idiom_study_sound.setVisibility(View.GONE);
            params.setMargins(0, Math.round(densityDpi * 13), 0, Math.round(densityDpi * 13));
        }
        viewHolder.rl_common_study_example.setLayoutParams(params);
        viewHolder.rl_common_study_example.requestLayout();

        viewHolder.tv_common_study_example.setText(value);
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(RManager.getLayoutID(mContext, "fassdk_common_list_item_study_round"), viewGroup, false);
        ExampleViewHolder vh = new ExampleViewHolder(view);
        view.setOnClickListener(clickListener);
        return vh;
    }


}
