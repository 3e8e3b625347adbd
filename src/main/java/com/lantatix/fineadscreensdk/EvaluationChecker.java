/*
 * Shows the evaluation dialog on the fifth to seventh launch, but only while evaluation is still
 * wanted.
 */
package com.lantatix.fineadscreensdk;

import android.app.Activity;

import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.DialogFactory;

public class EvaluationChecker {
    public static void doEvluateCheck(final Activity mActivity) {
        ScreenPreference mScreenPreference = ScreenPreference.getInstance(mActivity);
        // The count is raised before the range check, so this launch is already included when
        // compared against 5 and 7.
        mScreenPreference.addLaunchCnt();
        if(mScreenPreference.getShouldEvaluate() && (mScreenPreference.getLaunchCnt() >= 5) && (mScreenPreference.getLaunchCnt() <= 7)) {
            if(!mActivity.isFinishing()) {
                DialogFactory.getEvaluationDialog(mActivity).show();
            }
        }
    }
}
