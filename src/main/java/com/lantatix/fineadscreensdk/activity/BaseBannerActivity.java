/*
 * Activity layer that initializes FineAD in onCreate and, when configuration data arrives, builds
 * a banner manager whose ads are shown only when ScreenAPI reports that this is not the full
 * version. bannerManager stays null until that callback runs, so hideBanner and showBanner do
 * nothing before then. onResume hides the banner again for full-version users.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.config.ConfigDataReceiveListener;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.util.LogUtil;

public class BaseBannerActivity extends BaseActivity {

    /**
     * Set in onCreate before initAds, because the listener builds the manager with this context.
     */
    public Context activityContext;
    public FineADManager bannerManager;

    public void initAds(){
        try {

            // FineAD 광고 초기화
            FineAD.initialize(this, new ConfigDataReceiveListener() {
                @Override
                public void onReceive(boolean bSuccess) {

                    // 배너 광고 로드 및 화면 표시/미표시 정책
                    bannerManager = new FineADManager.Builder(activityContext)
                            .showAd(!ScreenAPI.getInstance(activityContext).isFullVersion())
                            .loadBannerAd(true, 0)
                            .build();
                }
            });

        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public void hideBanner(){
        try {
            if (bannerManager != null) {
                // 정식버전이면 배너 광고 매니저 해제
                bannerManager.setBannerVisibility(View.GONE);
                // The banner is hidden for every caller, but the manager is destroyed only for the
                // full version, and the field still holds that manager afterwards.
                if(ScreenAPI.getInstance(this).isFullVersion()) bannerManager.onDestroy();
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public void showBanner(){
        try {
            if (bannerManager != null) {
                bannerManager.setBannerVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        initAds();
    }

    @Override
    public void onResume() {
        super.onResume();

        //정식버전이라면 배너 광고 사용하지 않음
        if(ScreenAPI.getInstance(this).isFullVersion()) {
            // onResume runs on the main thread, so hideBanner runs at once; if the config callback
            // has not fired yet, bannerManager is null and nothing is hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideBanner();
                }
            });
        }
    }
}
