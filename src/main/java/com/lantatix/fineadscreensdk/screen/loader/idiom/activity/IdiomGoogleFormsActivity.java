/*
 * Opens a fixed Google Forms page inside the web view inherited from BaseSearchActivity, with the
 * idiom report title and a green back indicator. startActivity launches it with no extras.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.common.activity.BaseSearchActivity;

public class IdiomGoogleFormsActivity extends BaseSearchActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IdiomGoogleFormsActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeAsUpIndicator("fassdk_btn_back_green");
        setTitle(getString(R.string.fassdk_idiom_report));

        wv_web_search.loadUrl("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform");
        // The progress bar is shown as soon as the load starts, and nothing in this class hides it
        // again.
        pb_web_search.setVisibility(View.VISIBLE);
    }
}
