/*
 * Settings screen base that removes the title and action bar, then loads the
 * fassdk_dlg_contents_sel layout by name through RManager.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.view.Window;

import com.lantatix.util.RManager;

public class ScreenContentsSettingBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(RManager.getLayout(this, "fassdk_dlg_contents_sel"));
    }

}
