/*
 * Shows the result screen after a study round: a parallax list of the studied items with score and
 * correct-count text, plus redo and finish buttons. onCreate loads the intent data and then builds
 * the adapter over ChunjamunStudyFragment.mStudyList, so that list must already be filled when
 * this screen opens. While the list scrolls, the toolbar fades in and, for lists of more than five
 * items, the list gets bottom padding from a height captured once. Redo restarts study only when
 * the database reports incorrect answers.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseToolbarActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.util.RManager;

public class ChunjamunStudyResultActivity extends BaseToolbarActivity {

    /**
     * Created in setupAdapter; read by onClickRedo and by the static getAdapter helper.
     */
    public ChunjamunListAdapter adapter;

    /** 아답터의 리스트 높이 */
    public int listHeight = 0;

    /**
     * While true, the next qualifying scroll callback records the list's measured height into
     * listHeight and clears this flag, so the height is sampled once until something sets it back
     * to true.
     */
    public boolean paddingPending = true;

    /**
     * Extras are correct_count, max_problem_num and STUDY_TYPE; onClickRedo later reads STUDY_TYPE
     * back from this same intent.
     */
    public static void startActivity(Context context, int correctCnt, int maxProblemCnt, int studyType) {
        Intent intent = new Intent(context, ChunjamunStudyResultActivity.class);
        intent.putExtra("correct_count", correctCnt);
        intent.putExtra("max_problem_num", maxProblemCnt);
        intent.putExtra("STUDY_TYPE", studyType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupAdapter, which passes mScore and mCorrectCnt to the score and problem
        // text.
        getIntentData();
        setupAdapter();
    }

    /**
     * 아답터 연결
     */
    private void setupAdapter(){
        adapter = new ChunjamunListAdapter(getContext(), ChunjamunStudyFragment.mStudyList);
        adapter.setParallaxHeader(mHeader, rv_common_result_list);
        adapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View v, int position) {
                adapter.onClick(position);
            }
        });

        adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {

            @Override
            public void onParallaxScroll(float percentage, float offset, View parallax) {
                Drawable c = tb_common.getBackground();
                // mutate keeps the alpha change from reaching other drawables that share this
                // background's state. Example: percentage 0.5 gives Math.round(127.5) = 128.
                c.mutate();
                c.setAlpha(Math.round(255 * percentage));
                tb_common.setBackground(c);
                handleAlphaOnTitle(percentage);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int screenHeigh = metrics.heightPixels;
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
                int statusBarHeight = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }

                /** 실제 리스트에 데이터가 5개를 넘을 경우에만 처리*/
                if (rv_common_result_list.getMeasuredHeight() != 0 && adapter.getList().size() > 5) {
                    if (paddingPending) {
                        listHeight = rv_common_result_list.getMeasuredHeight();
                        paddingPending = false;
                    }
                    // Example: screen 1920, status bar 60, captured list height 1200, header 400
                    // and action bar 144 give 1920 - 60 - 1200 + 400 + 144 = 1204 px of bottom
                    // padding.
                    int padding = screenHeigh - statusBarHeight - listHeight + mHeader.getMeasuredHeight() + actionBarHeight;

                    /** 계산된 여백이 있을 경우 하단 패딩 처리*/
                    if (padding > 0){
                        rv_common_result_list.setPadding(0, 0, 0, padding);
                    }
                }
            }
        });

        rv_common_result_list.setAdapter(adapter);

        setBackgroundColor("fassdk_chunjamun_main_color");
        setRedoBackground("fassdk_outline_orange_bg");
        setRedoTextColor("fassdk_chunjamun_main_color");
        setFinishBackground("fassdk_chunjamun_main_color");
        setScore(mScore);
        setProblemText(mCorrectCnt);
    }

    @Override
    public void onClickRedo() {
        super.onClickRedo();

        /** 복습할 오답이 있는지 검사*/
        if(ChunjamunDatabase.getInstance(this).getInCorrectSize(adapter.getList()) > 0) {
            // Restarts study in redo mode with the original study type, or 0 if the extra is
            // absent, and closes this result screen; with no incorrect answers only a toast shows
            // and this screen stays open.
            ChunjamunStudyActivity.startActivity(this, "redo", getIntent().getIntExtra("STUDY_TYPE", 0));
            finish();
        }else{
            Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 아답터 반환
     */
    public static ChunjamunListAdapter getAdapter(ChunjamunStudyResultActivity parent){
        return parent.adapter;
    }

    /**
     * These static accessors expose the padding state, so setting paddingPending back to true
     * makes the next scroll remeasure the list and recompute the padding.
     */
    public static void setPaddingPending(ChunjamunStudyResultActivity parent, boolean paddingPending) {
        parent.paddingPending = paddingPending;
    }

    public static void setListHeight(ChunjamunStudyResultActivity parent, int listHeight){
        parent.listHeight = listHeight;
    }

    public static int getListHeight(ChunjamunStudyResultActivity parent){
        return parent.listHeight;
    }

    public static boolean isPaddingPending(ChunjamunStudyResultActivity parent){
        return parent.paddingPending;
    }
}
