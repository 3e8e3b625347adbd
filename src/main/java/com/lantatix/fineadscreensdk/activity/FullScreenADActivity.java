package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;

/**
 * A full-screen (interstitial) ad after a study session: loads one, shows it and closes with it.
 * Without an ad (none served, or ads off) the screen closes at once.
 */
public class FullScreenADActivity extends Activity {

    public FineADManager fineADManager;
    private boolean closing = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FullScreenADActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fineADManager = new FineADManager.Builder(this).showAd(true).loadInterstitialAD(true).build();
        if (!fineADManager.isShowAD() || fineADManager.interstitialFailed) {
            close();
            return;
        }
        fineADManager.interstitialListener = new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                fineADManager.showInterstitialAD(new FineADListener.SimpleFineADListener() {
                    @Override
                    public void onADDismiss(boolean isCloseClicked) {
                        close();
                    }

                    @Override
                    public void onAdClosed() {
                        close();
                    }

                    @Override
                    public void onADFailed(FineADError error) {
                        close();
                    }
                });
            }

            @Override
            public void onADFailed(FineADError error) {
                close();
            }
        };
        if (fineADManager.interstitialFailed) {
            close();
        } else if (fineADManager.interstitialLoader != null) {
            // loaded before the listener was set
            fineADManager.interstitialListener.onADLoaded((FineADData) null);
        }
    }

    private void close() {
        if (closing) return;
        closing = true;
        finish();
    }
}
