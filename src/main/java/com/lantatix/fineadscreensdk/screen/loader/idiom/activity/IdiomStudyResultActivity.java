/*
 * Shows the result of a finished quiz: a list of the studied idioms under a parallax header, the
 * score and correct count, and redo and finish buttons in the idiom color. onCreate reads the
 * intent data through the base class, then setupResultList builds the adapter from the static
 * IdiomStudyFragment.mStudyList. While the list scrolls, the toolbar background and title fade
 * with the header, and the list gets bottom padding so its last rows can scroll up. Redo restarts
 * IdiomStudyActivity only when the database reports wrong answers in the list; otherwise a toast
 * is shown.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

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
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.util.RManager;

/**
 * 사자성어 퀴즈 결과 화면
 */
public class IdiomStudyResultActivity extends BaseToolbarActivity {

    /**
     * Stays true until the list's first nonzero measured height is stored in headerHeight; later
     * scrolls reuse that value.
     */
    public boolean paddingPending = true;
    /**
     * Holds the list's first nonzero measured height, not the header's own height.
     */
    public int headerHeight = 0;
    public IdiomListAdapter adapter;

    /**
     * 완료된 학습 결과 설정
     */
    private void setupResultList(){
        /*
         * 리스트 설정
         */
        adapter = new IdiomListAdapter( super.getContext() , IdiomStudyFragment.mStudyList);
        // The adapter shows whatever the static IdiomStudyFragment.mStudyList holds when this
        // screen is created.
        adapter.setParallaxHeader(mHeader, rv_common_result_list);
        adapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View view, int position) {
                adapter.onClick(position);
            }
        });
        adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float fade, float parallax, View view) {
                Drawable background = tb_common.getBackground();
                // mutate() keeps the alpha change from spreading to other drawables that share the
                // same state. fade 0.5 gives Math.round(127.5) = 128.
                background.mutate();
                background.setAlpha(Math.round(fade * 255));
                tb_common.setBackground(background);
                handleAlphaOnTitle(fade);

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;

                int actionBarHeight = 0;
                TypedValue tv = new TypedValue();
                // actionBarHeight stays 0 if the theme does not resolve actionBarSize.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }

                int statusBarHeight = 0;
                // The status bar height comes from the system dimension by name, and stays 0 if
                // that resource is not found.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }

                // Padding is only applied once the list has been measured and holds more than 5
                // items; shorter lists keep their padding.
                if(rv_common_result_list.getMeasuredHeight() != 0 && adapter.getList().size() > 5){
                    if(paddingPending) {
                        headerHeight = rv_common_result_list.getMeasuredHeight();
                        paddingPending = false;
                    }

                    // Example: screen 1920, status bar 72, headerHeight 1600, header 600, action
                    // bar 168 gives 1920-72-1600+600+168 = 1016. A result of 0 or less leaves the
                    // padding unchanged.
                    int paddingBottom = (screenHeight - statusBarHeight - headerHeight) + mHeader.getMeasuredHeight() + actionBarHeight;
                    if (paddingBottom > 0)
                        rv_common_result_list.setPadding(0, 0, 0, paddingBottom);


                }
            }
        });
        rv_common_result_list.setAdapter(adapter);

        /*
         * background color setting
         */
        setBackgroundColor("fassdk_idiom_main_color");


        /*
         * redo button color setting
         */
        setRedoBackground("fassdk_outline_green_bg");
        setRedoTextColor("fassdk_idiom_main_color");

        /*
         * finish button color setting
         */
        setFinishBackground("fassdk_idiom_main_color");

        /*
         * value setting
         */
        setScore(mScore);
        setProblemText(mCorrectCnt);

    }

    /**
     * 퀴즈 풀이 결과 액티비티를 실행한다.
     *
     * @param context         Context
     * @param correctCnt      정답 개수
     * @param maxProblemNum   풀이한 문제 개수
     * @param studyType       풀이한 문제 타입
     */
    public static void startActivity(Context context, int correctCnt, int maxProblemNum, int studyType) {
        Intent intent = new Intent(context, IdiomStudyResultActivity.class);
        intent.putExtra("correct_count", correctCnt);
        intent.putExtra("max_problem_num", maxProblemNum);
        intent.putExtra("STUDY_TYPE", studyType);
        context.startActivity(intent);
    }

    @Override
    public void onClickRedo() {
        super.onClickRedo();

        // Redo needs at least one wrong answer in the list. A missing STUDY_TYPE falls back to 1,
        // and "redo" is passed as the display mode.
        if(IdiomDatabase.getInstance(this).getInCorrectSize(adapter.getList())  > 0) {
            IdiomStudyActivity.startActivity(this , "redo" , getIntent().getIntExtra("STUDY_TYPE", 1));
            finish();
        }else{
            Toast.makeText(this , RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        // The intent data is read before setupResultList, which uses mScore and mCorrectCnt.
        super.onCreate(savedInstanceState);

        // 인텐트 값 가져오기
        getIntentData();

        /*
         * 컨텐츠 화면 설정
         */
        setupResultList();

    }

}
