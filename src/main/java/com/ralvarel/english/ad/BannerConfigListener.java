/*
 * Carries the manager, the activity and the three containers that BannerAdListener reads later.
 * When the SDK delivers its config, it builds the manager's FineADManager for a banner ad, with
 * ads turned off if the full version is active.
 */
package com.ralvarel.english.ad;

import android.app.Activity;
import android.widget.LinearLayout;

import com.lantatix.finead.config.ConfigDataReceiveListener;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.lib.adhelperfs.view.AdContainer;

public class BannerConfigListener implements ConfigDataReceiveListener {
    public final BannerAdManager bannerAdManager;
    public final Activity activity;
    public final AdContainer bannerContainer;
    public final LinearLayout owlContainer;
    public final LinearLayout emptyContainer;

    public BannerConfigListener(
            final BannerAdManager bannerAdManager,
            final Activity activity,
            final AdContainer bannerContainer,
            final LinearLayout owlContainer,
            final LinearLayout emptyContainer
    ) {
        this.bannerAdManager = bannerAdManager;
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.owlContainer = owlContainer;
        this.emptyContainer = emptyContainer;
    }

    @Override
    public void onReceive(boolean isSuccess) {
        // Runs whether isSuccess is true or false, and each call replaces any previous adManager.
        bannerAdManager.adManager = new FineADManager.Builder(BannerAdManager.getContext(bannerAdManager))
                .showAd(!ScreenAPI.getInstance(BannerAdManager.getContext(bannerAdManager)).isFullVersion()).loadBannerAd(true, "banner", new BannerAdListener(this))
                .build();
    }
}
