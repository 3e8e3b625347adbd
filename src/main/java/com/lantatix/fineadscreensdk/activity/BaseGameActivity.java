/*
 * Game screens extend the banner activity, request a window without a title and set
 * activityContext again; the public int constants are named for login and achievement operations.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.view.Window;

public class BaseGameActivity extends BaseBannerActivity {
    public static final int OPERATION_LOGIN = 0x2;
    public static final int OPERATION_ACHIEVEMENT_ATTENDANCE = 0x4;
    public static final int OPERATION_ACHIEVEMENT_WORD_MEMORIZED = 0x3;
    public static final int OPERATION_ACHIEVEMENT_VISIT = 0x5;
    public static final int OPERATION_ACHIEVEMENT_STORY = 0x6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The feature request must come before super.onCreate, because requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activityContext = this;
    }

}
