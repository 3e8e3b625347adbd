package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.ralvarel.english.util.CamManager;

/**
 * A screen that is never seen: the flashlight notification's switch opens it, it turns the flash off
 * (CamManager also takes the flash notification away) and finishes at once.
 */
public class FlashOffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);

        CamManager.getInstance(this).turnFlash(false);
        finish();
    }
}
