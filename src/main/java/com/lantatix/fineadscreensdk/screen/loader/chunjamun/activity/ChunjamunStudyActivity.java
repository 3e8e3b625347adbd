/*
 * Hosts the study fragments. A STUDY_TYPE of -1, as passed by the main screen, shows the type
 * picker and logs the click, and onClickStudyType then swaps in the study fragment for the chosen
 * type. Any other value opens that type directly. onCreate reads the display mode and base values
 * before choosing the fragment.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.CommonStudyActivity;
import com.lantatix.fineadscreensdk.common.fragment.CommonStudyTypeFragment;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunProblemTypeFragment;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunStudyFragment;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

public class ChunjamunStudyActivity extends CommonStudyActivity implements CommonStudyTypeFragment.OnStudyListener {
    private void initStudyFragment(){
        setToolbarBackground("fassdk_chunjamun_main_color");

        mStudyType = getIntent().getIntExtra("STUDY_TYPE", -1);
        if(mStudyType == -1){
            transaction(ChunjamunProblemTypeFragment.newInstance(), false);
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_STUDY");
        }else{
            transaction(ChunjamunStudyFragment.newInstance(mStudyType), false);
        }
    }

    /**
     * Passing -1 as type opens the type picker instead of a study fragment.
     */
    public static void startActivity(Context context, String displayMode, @NonNull int type){
        Intent intent = new Intent(context, ChunjamunStudyActivity.class);
        intent.putExtra("display_mode", displayMode);
        intent.putExtra("STUDY_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    public void inflateView() {
        super.inflateView();
        // The ViewStub needs its layout resource set before inflate() is called.
        vs_common.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_activity_study"));
        vs_common.inflate();
    }

    @Override
    public void onClickStudyType(int type) {
        transaction(ChunjamunStudyFragment.newInstance(type), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readDisplayMode();
        initValue();
        initStudyFragment();
    }
}
