/*
 * Builds an ad manager that is set to preload an interstitial ad once the activity is created. It
 * later shows that ad on request and hands the caller's listener straight to the manager.
 */
package com.jalvano.feature.activity;

import android.os.Bundle;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.util.FineADManager;

public class InterstitialActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAD();
    }

    public void showInterstitialAD(FineADListener.SimpleFineADListener adListener) {
        mFineADManager.showInterstitialAD(adListener);
    }

    @Override
    public void loadAD() {
        mFineADManager = new FineADManager.Builder(this)
                .showAd(isShowAD())
                .loadInterstitialAD(true)
                .build();
    }
}
