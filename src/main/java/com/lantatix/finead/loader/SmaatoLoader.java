/*
 * Loads and shows Smaato banner, interstitial and rewarded ads for FineADLoader, passing SDK
 * events on to the base notify methods. The SDK is initialized once per process, guarded by the
 * static sdkInitialized flag, either from the constructor or by a direct call to initialize with
 * the Application. Banner, wide and close formats share loadBannerAd with different sizes and keep
 * the view in bannerView. Interstitial and rewarded ads arrive asynchronously in onAdLoaded and
 * are stored through the static store helpers, and the show methods check those fields before
 * presenting. The ad space ID comes from settings, with tester-project fallbacks chosen by format
 * and mADType.
 */
package com.lantatix.finead.loader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.google.gson.JsonObject;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

/**
 * smaato 광고 로더
 * 
 */
public class SmaatoLoader extends FineADLoader {

    /**
     * bannerView is set as soon as loadBannerAd runs, before the load result is known.
     * interstitialAd and rewardedAd are set only in the SDK's onAdLoaded, so each stays null until
     * its load succeeds.
     */
    public BannerView bannerView;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedAd;

    /**
     * Shared by all instances and set to true only after SmaatoSdk.init returns. A missing
     * publisher ID leaves it false, so each later constructor tries again.
     */
    public static boolean sdkInitialized = false;

    /**
     * Needs the Application from FineAD; if that is null, nothing is initialized here and the flag
     * stays false.
     */
    public SmaatoLoader(Context context, JsonObject jsonConfig, String adDivision) {
        super(context, jsonConfig, adDivision);
        try {
            if (sdkInitialized == false && FineAD.getApplication() != null) {
                initialize(FineAD.getApplication());
                log("init construct");
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Reads publisher_id from the smaato config. If that key is missing, Gson's get returns null
     * and getAsString throws, which the catch logs, so initialization is skipped.
     */
    public static void initialize(Application app) {

        try {
            if (sdkInitialized) {
                return;
            }

            JsonObject smaatoJson = FineAD.findConfig(app, "smaato");

            String publisherId = null;
            if (smaatoJson != null) {
                publisherId = smaatoJson.get("publisher_id").getAsString();
            }

            // Only tester projects get the fixed fallback; otherwise an empty ID leaves the SDK
            // uninitialized and is logged.
            if (TextUtils.isEmpty(publisherId) && FineAD.isADTesterProject(app)) {

                // 광고테스트 프로젝트일 경우... 개발테스트용 app_id 를 설정해 줍니다.
                publisherId = "SMAATO_PUBLISHER_ID";
            }

            if (TextUtils.isEmpty(publisherId)) {
                LogUtil.e("SmaatoLoader", "initSmaatoSDK incomplete has not config");
            } else {
                // Restricts SDK logging to errors and requests to HTTPS. The flag is set after
                // init returns, so an exception from init leaves it false.
                SmaatoSdk.init(app, Config.builder().setLogLevel(LogLevel.ERROR).setHttpsOnly(true)
                        .build(), publisherId);
                sdkInitialized = true;
                LogUtil.e("SmaatoLoader", "initSmaatoSDK complete");
            }
            LogUtil.e("smaato", "publisher_id : " + publisherId);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Creates a new BannerView on every call, replacing any earlier bannerView. Loaded maps to
     * success, and a load failure maps to ERROR_NO_AD with the BannerError text; impressions and
     * TTL expiry are ignored.
     */
    public final void loadBannerAd(BannerAdSize size) {
        bannerView = new BannerView(mContext);
        BannerView.EventListener listener = new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                notifyResultSuccess();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView,
                    @NonNull BannerError bannerError) {
                notifyResultFailed(FineADError.ERROR_NO_AD, bannerError.toString());
            }

            @Override
            public void onAdImpression(@NonNull BannerView bannerView) {}

            @Override
            public void onAdClicked(@NonNull BannerView bannerView) {
                notifyADClick();
            }

            @Override
            public void onAdTTLExpired(@NonNull BannerView bannerView) {}
        };
        bannerView.setEventListener(listener);
        // The ID is resolved at load time, so the fallback follows the current mADFormat and
        // mADType.
        bannerView.loadAd(getAdSpaceId(), size);
    }

    /**
     * The setting wins. Only when adspace_id is empty in a tester project is a fixed ID chosen:
     * banner and close share one case split by mADType (0 gives one ID, any other value the
     * other), and reward and interstitial each have their own. Other formats and non-tester
     * projects get the empty or null setting back unchanged.
     */
    public final String getAdSpaceId() {
        String adSpaceId;

        adSpaceId = getSettingValue("adspace_id");
        if (TextUtils.isEmpty(adSpaceId) && FineAD.isADTesterProject(getContext())) {
            switch (mADFormat) {
                case FineADRequest.FORMAT_BANNER:
                case FineADRequest.FORMAT_CLOSE:
                    adSpaceId = (mADType == 0 ? "130635694" : "130783664");
                    break;
                case FineADRequest.FORMAT_REWARD:
                    adSpaceId = "130626428";
                    break;
                case FineADRequest.FORMAT_INTERSTITIAL:
                    adSpaceId = "130626426";
                    break;
            }
        }

        log("adspace_id : " + adSpaceId);
        return adSpaceId;
    }

    @Override
    public void loadBanner() {
        // The standard banner asks for 320x50, while loadWide and loadClose ask for 300x250.
        loadBannerAd(BannerAdSize.XX_LARGE_320x50);
    }

    @Override
    public void loadClose() {
        // Close ads use the wide 300x250 banner, which showClose later places in the close dialog.
        loadWide();
    }

    @Override
    public void loadInterstitial() {
        // The SDK hands over the interstitial only in onAdLoaded, where it is stored before
        // success is reported so that showInterstitial finds it. Request failures and later ad
        // errors both map to ERROR_NO_AD with the SDK's error text.
        Interstitial.loadAd(getAdSpaceId(), new EventListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                storeInterstitialAd(SmaatoLoader.this, interstitialAd);
                notifyResultSuccess();
            }

            @Override
            public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
                notifyResultFailed(FineADError.ERROR_NO_AD, interstitialRequestError.getInterstitialError().toString());
            }

            @Override
            public void onAdImpression(@NonNull InterstitialAd interstitialAd) {}
            
            @Override
            public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
                notifyResultFailed(FineADError.ERROR_NO_AD, interstitialError.toString());
            }

            @Override
            public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
                notifyAdOpened();
            }

            @Override
            public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                notifyADClick();
            }

            @Override
            public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
                notifyAdClosed();
            }

            @Override
            public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {}
        });
    }


    @Override
    public void loadReward() {
        // Written out in full because the interstitial EventListener import already takes the
        // simple name. onAdStarted counts as opened, and onAdReward calls notifyRewardedCompleted
        // without any reward details.
        com.smaato.sdk.rewarded.EventListener listener = new com.smaato.sdk.rewarded.EventListener() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                // Stored before success is reported, so showReward can present it right after the
                // success notification.
                storeRewardedAd(SmaatoLoader.this, rewardedInterstitialAd);
                notifyResultSuccess();
            }

            @Override
            public void onAdStarted(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyAdOpened();
            }

            @Override
            public void onAdTTLExpired(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {}

            @Override
            public void onAdFailedToLoad(@NonNull RewardedRequestError rewardedRequestError) {
                notifyResultFailed(FineADError.ERROR_NO_AD, rewardedRequestError.toString());
            }

            @Override
            public void onAdReward(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyRewardedCompleted();
            }

            @Override
            public void onAdError(@NonNull RewardedInterstitialAd rewardedInterstitialAd, @NonNull RewardedError rewardedError) {
                notifyResultFailed(FineADError.ERROR_NO_AD, rewardedError.toString());
            }

            @Override
            public void onAdClicked(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyADClick();
            }

            @Override
            public void onAdClosed(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyAdClosed();
            }
        };
        RewardedInterstitial.loadAd(getAdSpaceId(), listener);
    }

    @Override
    public void loadWide() {
        loadBannerAd(BannerAdSize.MEDIUM_RECTANGLE_300x250);
    }

    @Override
    public void onDestroy() {
        // Only the banner view is destroyed; the interstitial and rewarded references are left as
        // they are.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void showBanner() {
        // A null bannerView means no banner load ever started and is reported as ERROR_NO_AD; a
        // view whose load is pending or has failed is still set.
        if (bannerView != null) {
            fineADView.setAdView(bannerView);
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }

    @Override
    public void showClose() {
        // notifyADShow is sent right after the view is handed to the close dialog.
        showCloseDialog(bannerView);
        notifyADShow();
    }

    @Override
    public void showInterstitial() {
        // Needs a stored ad that is still available for presentation; otherwise ERROR_NO_AD is
        // reported and nothing is shown. The ad is shown on the activity from getActivity().
        if (interstitialAd == null || interstitialAd.isAvailableForPresentation() == false) {
            notifyResultFailed(FineADError.ERROR_NO_AD);
            return;
        }

        interstitialAd.showAd(getActivity());
    }

    @Override
    public void showReward() {
        // Same guard as for interstitials, but the rewarded showAd takes no activity.
        if (rewardedAd == null || rewardedAd.isAvailableForPresentation() == false) {
            notifyResultFailed(FineADError.ERROR_NO_AD);
            return;
        }

        rewardedAd.showAd();
    }


    /**
     * Writes the ad into the given loader's field and returns it; the anonymous listeners call it
     * with SmaatoLoader.this.
     */
    public static InterstitialAd storeInterstitialAd(SmaatoLoader parent, InterstitialAd ad) {
        parent.interstitialAd = ad;
        return ad;
    }

    public static RewardedInterstitialAd storeRewardedAd(SmaatoLoader parent, RewardedInterstitialAd ad) {
        parent.rewardedAd = ad;
        return ad;
    }
}
