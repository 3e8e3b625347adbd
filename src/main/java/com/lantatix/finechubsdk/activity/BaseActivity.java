/*
 * Shared base for the SDK's activities. It wraps the base context, tints the status bar with a
 * color looked up by name, and holds an ad manager that subclasses create through loadAds after
 * onCreate has set the context field. In the full version a back press closes the activity
 * normally. Otherwise it goes through showCloseAd, which finishes the activity on a rewarded
 * dismiss, an ad failure, a null ad manager or a caught exception.
 */
package com.lantatix.finechubsdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.finechubsdk.util.ChubLogUtil;

public class BaseActivity extends AppCompatActivity {

    public Context context;
    public FineADManager adManager;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CategoryLoader.fontScaleWrap(newBase));
    }

    /**
     * Must run after onCreate has set context, because the builder reads that field. In the full
     * version adManager stays null, so showCloseAd just finishes.
     */
    public void loadAds(boolean hideRemoveAD) {
        if(!CHubManager.isFullVersion()) {
            // 배너 및 close광고 로드
            adManager = new FineADManager.Builder(context)
                    .showAd(true)
                    .loadBannerAd(true, 0)
                    .loadCloseAd(hideRemoveAD)
                    .hideRemoveAD(hideRemoveAD)
                    .build();
        }
    }

    @Override
    public void onBackPressed() {
        if(CHubManager.isFullVersion()) {
            super.onBackPressed();
        }else {
            showCloseAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 스테이터스 바 색상 변경
        int resourceId = getResources().getIdentifier("chub_main_color", "color", getPackageName());
        int color = ContextCompat.getColor(this, resourceId);

        CategoryLoader.setStatusBarColor(this,color);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    public final void showCloseAd() {
        try {
            if(adManager != null) {
                adManager.showCloseAD(new FineADListener.SimpleFineADListener() {
                    @Override
                    public void onADDismiss(boolean isRewarded) {
                        // A dismiss without a reward leaves the activity open, so the back press
                        // has no further effect.
                        if(isRewarded) {
                            finish();
                        }
                    }

                    @Override
                    public void onADFailed(FineADError error) {
                        finish();
                    }
                });
            }else {
                finish();
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
            finish();
        }
    }
}
