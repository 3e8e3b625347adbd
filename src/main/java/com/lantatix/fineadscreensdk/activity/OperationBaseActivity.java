/*
 * Banner-ad activity without a title bar that defines operation codes 2 to 6 for subclasses.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.view.Window;

public class OperationBaseActivity extends BannerAdActivity {
    public static final int OPERATION_LOGIN = 2;
    public static final int OPERATION_ACHIEVEMENT_WORD_MEMORIZED = 3;
    public static final int OPERATION_ACHIEVEMENT_ATTENDANCE = 4;
    public static final int OPERATION_ACHIEVEMENT_VISIT = 5;
    public static final int OPERATION_ACHIEVEMENT_STORY = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Repeats the assignment BannerAdActivity.onCreate already made, leaving the same value.
        appContext = this;
    }
}
