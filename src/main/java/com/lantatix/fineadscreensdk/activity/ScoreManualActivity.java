/*
 * Shows one of two full-screen manual layouts, picked by the "PARAM_TYPE" int extra that the
 * static starters put into the launch intent, and finishes when the bt_close view is clicked.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lantatix.util.RManager;

public class ScoreManualActivity extends BannerAdActivity {

    public static final int TYPE_SCORE = 1;
    public static final int TYPE_STUDY = 2;

    public static void startActivity(Context mContext) {
        startActivity(mContext, TYPE_SCORE);
    }
    /**
     * Any type other than TYPE_SCORE leads onCreate to the study layout, so both 2 and an unknown
     * value such as 7 show the study manual.
     */
    public static void startActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, ScoreManualActivity.class);
        intent.putExtra("PARAM_TYPE", type);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title-less window is requested before super.onCreate and before any content is set,
        // because requestWindowFeature must run before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);



        getSupportActionBar().hide();
        // A launch without the extra falls back to TYPE_SCORE.
        int type = getIntent().getIntExtra("PARAM_TYPE", TYPE_SCORE);
        if(type == TYPE_SCORE) {
            this.setContentView(RManager.getLayout(this, "fassdk_activity_score_manual"));
        }else{
            this.setContentView(RManager.getLayout(this, "fassdk_activity_study_manual"));
        }

        findViewById(RManager.getID(this, "bt_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
