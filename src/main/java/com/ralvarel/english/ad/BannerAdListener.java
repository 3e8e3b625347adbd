/*
 * Reacts to banner load results by choosing which of three containers is visible: the banner, a
 * fallback container, or an optional empty placeholder. These changes happen only while the ads
 * preference is on and the manager still marks the banner as shown; otherwise hideBanner collapses
 * the banner and the fallback. A click schedules FinishScreenTask one second later.
 */
package com.ralvarel.english.ad;

import android.os.Handler;
import android.view.View;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.ScreenPreference;

public class BannerAdListener extends FineADListener.SimpleFineADListener {
    public final BannerConfigListener configListener;

    public BannerAdListener(final BannerConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public void onADLoaded(FineADData fineADData) {
        BannerAdManager.refreshMargin(configListener.bannerAdManager, fineADData);
        if (ScreenPreference.getInstance(BannerAdManager.getContext(configListener.bannerAdManager)).isShowAd()
                && BannerAdManager.isBannerShown(configListener.bannerAdManager)) {
            configListener.bannerContainer.setVisibility(View.VISIBLE);
            configListener.owlContainer.setVisibility(View.GONE);
            if (configListener.emptyContainer != null) {
                configListener.emptyContainer.setVisibility(View.GONE);
            }
        } else {
            // The two-argument hideBanner leaves the empty container as it is and sets bannerShown
            // to false.
            configListener.bannerAdManager.hideBanner(configListener.bannerContainer, configListener.owlContainer);
        }
    }

    @Override
    public void onADFailed(FineADError fineADError) {
        if (ScreenPreference.getInstance(BannerAdManager.getContext(configListener.bannerAdManager)).isShowAd()
                && BannerAdManager.isBannerShown(configListener.bannerAdManager)) {
            configListener.bannerContainer.setVisibility(View.GONE);
            // The fallback is shown only when the locale country contains "kr" and the first
            // priority-type item is enabled. Otherwise the empty placeholder is shown, if there is
            // one.
            if (configListener.bannerAdManager.isInKorea() && configListener.bannerAdManager.getAD(BannerAdManager.AD_TYPE_PRIORITY) != null) {
                configListener.owlContainer.setVisibility(View.VISIBLE);
                if (configListener.emptyContainer != null) {
                    configListener.emptyContainer.setVisibility(View.GONE);
                }
            } else if (configListener.emptyContainer != null) {
                configListener.emptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            configListener.bannerAdManager.hideBanner(configListener.bannerContainer, configListener.owlContainer);
        }
    }

    @Override
    public void onADClicked() {
        try {
            // The no-argument Handler posts to the calling thread's Looper. If that thread has
            // none, construction throws and the catch only logs it.
            new Handler().postDelayed(new FinishScreenTask(this), 1000);
        } catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }
}
