/*
 * Adapts the IronSource mediation SDK to the FineADLoader contract for banner, close-dialog
 * banner, interstitial and rewarded-video ads. The static initialize reads the "ironsource"
 * config's app_id and starts the SDK, and instances then register themselves as SDK listeners
 * before loading. SDK callbacks are translated into the base class's success, failure, click,
 * show, open, close and reward notifications. The banner paths must run loadBanner, which calls
 * createBannerLayout, before showBanner or showClose, because those methods use the bannerLayout
 * and bannerContainer fields. onDestroy detaches the listeners and destroys the banner, and
 * onPause and onResume forward the activity lifecycle to the SDK.
 */
package com.lantatix.finead.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceLoader extends FineADLoader implements BannerListener, InterstitialListener, RewardedVideoListener{
    /**
     * Set by createBannerLayout and destroyed in onDestroy. The show methods make it visible.
     */
    public IronSourceBannerLayout bannerLayout;
    /**
     * Inflated holder view with bannerLayout at child index 0. This container, not the bare
     * banner, is what gets handed to fineADView or to the close dialog.
     */
    public FrameLayout bannerContainer;

    /**
     * Any exception from reading the config or starting the SDK is caught and only logged, so a
     * failure leaves the SDK uninitialized without telling the caller.
     */
    public static void initialize(final Activity activity) {
        try {
            JsonObject conf = FineAD.findConfig(activity,"ironsource");
            String sAppId = null;

            if (conf != null) {
                if (conf.has("app_id")) {
                    sAppId = conf.get("app_id").getAsString();
                }
            }

            // A null or empty app_id is replaced with a fixed key only in the ad tester project.
            // Otherwise the SDK is not initialized at all.
            if(TextUtils.isEmpty(sAppId) && FineAD.isADTesterProject(activity)) {
                sAppId = "YOUR_IRONSOURCE_APP_KEY";
            }

            LogUtil.e("IronSourceLoader","init app_id : " + sAppId);
            if(!TextUtils.isEmpty(sAppId)){
                IntegrationHelper.validateIntegration(activity);
                IronSource.init(activity, sAppId, new InitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        LogUtil.e("IronSourceLoader","init onSuccess");
                    }
                });
            }else{
                LogUtil.e("IronSourceLoader","initialize incomplete has not config");
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 생성자
     * @param context 컨텍스트
     * @param jsonObject 환경설정
     * @param adKey 키값
     */
    public IronSourceLoader(Context context, JsonObject jsonObject, String adKey) {
        super(context, jsonObject, adKey);
    }

    /**
     * 아이언소스 배너 타입을 리턴한다.
     * @return
     */
    public final ISBannerSize getBannerSize(){
        // Any size other than SIZE_BANNER falls into this branch. For SIZE_BANNER,
        // isLargeSizeBanner decides between LARGE and BANNER.
        if(mADSize != FineADRequest.SIZE_BANNER) { //아이언소스는 rectangle 300x250 만 있음으로 RECTANGLE 리턴 한다.
            log("getBannerSize : ISBannerSize.RECTANGLE");
            return ISBannerSize.RECTANGLE;
        }else{ //나머지는 모두 배너 타입

            log("getBannerSize : ISBannerSize.BANNER");
            if (isLargeSizeBanner()) {
                return ISBannerSize.LARGE;
            }
            return ISBannerSize.BANNER;
        }
    }

    @Override
    public void loadBanner() {
        // If the activity is gone, the load fails with code 10 before any layout is built.
        if(isAliveActivity()) {
            createBannerLayout();

            // createBannerLayout builds a layout only for the banner and close formats. For other
            // formats, bannerLayout keeps its previous value, and a null value ends in failure
            // code 0.
            if(bannerLayout != null) {
                // The listener is set before loading so that onBannerAdLoaded or
                // onBannerAdLoadFailed reach this loader.
                bannerLayout.setBannerListener(this);
                IronSource.loadBanner(bannerLayout, getPlacementId());
            }else {
                notifyResultFailed(0); //어플리케이션 에러.
            }
        } else {
            notifyResultFailed(10);
        }
    }

    @Override
    public void loadClose() {
        // The close format reuses the banner load, and createBannerLayout accepts FORMAT_CLOSE.
        loadBanner();
    }

    @Override
    public void loadInterstitial() {
        // Registered on the SDK-wide IronSource class before loading. The result arrives later
        // through onInterstitialAdReady or onInterstitialAdLoadFailed.
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    @Override
    public void loadReward() {
        // No load request is made here. Success depends only on whether the SDK reports a rewarded
        // video available at this moment. The listener is set first so that later show callbacks
        // arrive here.
        IronSource.setRewardedVideoListener(this);
        boolean isReadyRewardVideo = IronSource.isRewardedVideoAvailable();
        if(isReadyRewardVideo){
            notifyResultSuccess();
        }else {
            //보상형 광고를 읽어올 수 없은 경우.
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }

    @Override
    public void loadWide() {
        // The wide format goes through the banner load path as well.
        loadBanner();
    }

    @Override
    public void onBannerAdClicked() {
        notifyADClick();
    }

    @Override
    public void onBannerAdLeftApplication() {
        log("onBannerAdLeftApplication");
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        notifyResultFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onBannerAdLoaded() {
        notifyResultSuccess();
    }

    @Override
    public void onBannerAdScreenDismissed() {
        notifyAdClosed();
    }

    @Override
    public void onBannerAdScreenPresented() {
        notifyADShow();
    }

    @Override
    public void onDestroy() {
        // The banner is torn down only if one was created. The interstitial and rewarded listeners
        // are cleared on the SDK whichever format this loader served.
        if(bannerLayout != null) {
            bannerLayout.removeBannerListener();
            IronSource.destroyBanner(bannerLayout);
        }

        IronSource.removeInterstitialListener();
        IronSource.removeRewardedVideoListener();
    }

    @Override
    public void onInterstitialAdClicked() {
        notifyADClick();
    }

    @Override
    public void onInterstitialAdClosed() {
        notifyAdClosed();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        notifyResultFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
        notifyAdOpened();
    }

    @Override
    public void onInterstitialAdReady() {
        notifyResultSuccess();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // Show failures are logged and reported to the caller as a failed result.
        log("onInterstitialAdShowFailed " + ironSourceError.getErrorCode() + " " + ironSourceError.getErrorMessage());
        notifyResultFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        notifyADShow();
    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded only while the activity is alive.
        if(isAliveActivity()) {
            IronSource.onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        if(isAliveActivity()) {
            IronSource.onResume(getActivity());
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        log("onRewardedVideoAdClicked : " + placement);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        log("onRewardedVideoAdClosed");
        notifyAdClosed();
    }

    @Override
    public void onRewardedVideoAdEnded() {
        log("onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        log("onRewardedVideoAdOpened");
        notifyAdOpened();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        log("onRewardedVideoAdRewarded : " + placement);
        // The reward is reported with the placement's string form.
        notifyUserEarnedReward(placement.toString());
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        log("onRewardedVideoAdShowFailed : " + ironSourceError.getErrorCode() + " " + ironSourceError.getErrorMessage());
        notifyResultFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdStarted() {
        log("onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        log("onRewardedVideoAvailabilityChanged : " + b);
    }

    @Override
    public void showBanner() {
        try{
            // If loadBanner never built the container, these calls throw. The exception is caught
            // and reported as failure 12.
            fineADView.setAdView(bannerContainer);
            bannerLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            notifyResultFailed(12);
        }
    }

    @Override
    public void showClose() {
        try{
            showCloseDialog(bannerContainer);
            bannerLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            notifyResultFailed(12);
        }
    }

    @Override
    public void showInterstitial() {
        // Shows only when the SDK reports ready. The outcome comes back through
        // onInterstitialAdShowSucceeded or onInterstitialAdShowFailed.
        boolean isReadyInterstitial = IronSource.isInterstitialReady();
        if(isReadyInterstitial){
            IronSource.showInterstitial(getPlacementId());
        }else {
            //전면 광고가 준비되지 않은 경우.
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }

    @Override
    public void showReward() {
        boolean isReadyRewardVideo = IronSource.isRewardedVideoAvailable();
        if(isReadyRewardVideo){
            // The outcome comes back through the rewarded callbacks: opened, rewarded, closed or
            // show failed.
            IronSource.showRewardedVideo(getPlacementId());
        }else {
            //보상형 광고를 읽어올 수 없은 경우.
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }

    /**
     * placement_id 설정값을 가져온다.
     * @return
     */
    public final String getPlacementId(){
        // Read from the loader settings on every call. It is used by loadBanner, showInterstitial
        // and showReward.
        String sPlacementName = getSettingValue("placement_id");
        log("placement_id : " + sPlacementName);
        return sPlacementName;
    }

    /**
     * 배너 컨테이너를 생성한다.
     */
    public final void createBannerLayout(){
        if(!isAliveActivity()){
            return;
        }
        if(mADFormat == FineADRequest.FORMAT_BANNER || mADFormat == FineADRequest.FORMAT_CLOSE) {
            // The adaptive flag is set on the shared BANNER constant before createBanner, so it
            // also affects every later use of that constant.
            ISBannerSize.BANNER.setAdaptive(true);
            bannerLayout = IronSource.createBanner(getActivity(), getBannerSize());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The container is inflated by resource name on each call. The banner fills the width
            // and wraps its height.
            bannerContainer = (FrameLayout)NR.inflateLayout("finead_ironsource_banner_container");
            bannerContainer.addView(bannerLayout, 0, params);
        }
    }
}
