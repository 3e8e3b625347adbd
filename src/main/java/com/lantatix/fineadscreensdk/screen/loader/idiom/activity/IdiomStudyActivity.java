/*
 * Hosts the idiom quiz. On creation it reads the display mode and intent values through the base
 * class, colors the toolbar, and then shows either a problem-type picker or the quiz fragment
 * directly. When no STUDY_TYPE is supplied, the picker appears and its choice comes back through
 * onClickStudyType, which swaps in the quiz fragment and logs the chosen type. inflateView fills
 * the base class's ViewStub with the common study layout.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.CommonStudyActivity;
import com.lantatix.fineadscreensdk.common.fragment.CommonStudyTypeFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomProblemTypeFragment;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

/**
 * 사자성어 퀴즈 풀이
 */
public class IdiomStudyActivity extends CommonStudyActivity implements CommonStudyTypeFragment.OnStudyListener {


    /**
     * 초기 컨텐츠 화면 설정
     */
    private void setupStudyContent(){

        // toolbar color
        setToolbarBackground("fassdk_idiom_main_color");
        /*
         * setup fragment
         */
        mStudyType = getIntent().getIntExtra("STUDY_TYPE", -1);
        // -1 is the default for a missing STUDY_TYPE; in that case the picker is shown and a
        // CLICK_STUDY event is logged. A launch that passes a type, such as a redo from the
        // results screen, skips the picker.
        if(mStudyType == -1){
            transaction(IdiomProblemTypeFragment.newInstance(), false);
            // 애널리틱스 로깅 추가
            FirebaseAnalyticsHelper.getInstance(IdiomStudyActivity.this).writeLog("CLICK_STUDY");
        }else{
            transaction(IdiomStudyFragment.newInstance(mStudyType), false);
        }
    }

    /**
     * start Activity
     */
    public static void startActivity(Context context, String displayMode, @NonNull int studyType){
        Intent intent = new Intent(context, IdiomStudyActivity.class);
        intent.putExtra("display_mode", displayMode);
        intent.putExtra("STUDY_TYPE", studyType);
        context.startActivity(intent);
    }

    @Override
    public void inflateView() {
        super.inflateView();
        // The layout resource must be set before inflate(), because the ViewStub uses it at
        // inflation time.
        vs_common.setLayoutResource(RManager.getLayoutID(this,"fassdk_common_activity_study"));
        vs_common.inflate();
    }

    @Override
    public void onClickStudyType(int studyType) {
        transaction(IdiomStudyFragment.newInstance(studyType), false);

        // Types 0 to 3 map to event names, so for example studyType 2 logs SLICK_STUDY_한글. Any
        // other value leaves id empty, and nothing is logged.
        String id = "";
        // 애널리틱스 로깅 추가
        switch (studyType){
            case 0:
                id = "SLICK_STUDY_풀이";
                break;
            case 1:
                id = "SLICK_STUDY_한자";
                break;
            case 2:
                id = "SLICK_STUDY_한글";
                break;
            case 3:
                id = "SLICK_STUDY_모든";
                break;
            default:
                id = "";
                break;
        }
        if (!TextUtils.isEmpty(id)) {
            FirebaseAnalyticsHelper.getInstance(IdiomStudyActivity.this).writeLog(id);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Order matters here: the display mode and intent values are read before setupStudyContent
        // builds the first fragment.
        readDisplayMode();
        // 인텐트 값 가져오기
        initValue();
        // 컨텐츠 화면 설정
        setupStudyContent();

    }
}
