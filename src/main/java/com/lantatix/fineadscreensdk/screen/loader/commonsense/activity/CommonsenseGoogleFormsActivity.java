/*
 * Loads a report form from a URL held in a string resource into the web view inherited from
 * BaseSearchActivity, with a back icon and a report title. It shows the progress bar once loading
 * starts and logs a click event through FirebaseAnalyticsHelper.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseSearchActivity;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

public class CommonsenseGoogleFormsActivity extends BaseSearchActivity {

    public static void startActivity(Context context) {

        Intent intent = new Intent(context, CommonsenseGoogleFormsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeAsUpIndicator("fassdk_btn_back");
        setTitle(RManager.getText(this, "fassdk_commonsense_report"));
        wv_web_search.loadUrl(RManager.getText(this, "fassdk_commonsense_google_forms_url"));
        pb_web_search.setVisibility(View.VISIBLE);

        // The event is logged on each onCreate, so a recreated activity, for example after
        // rotation, logs it again.
        FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPORT_COMMONSENES");
    }
}
