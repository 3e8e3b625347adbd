/*
 * Loads and shows PubMatic OpenWrap banner, interstitial and rewarded ads for the FineADLoader
 * base, turning each SDK listener callback into one of the base class's notify calls. The
 * constructor registers app store info with OpenWrapSDK each time a loader is created. Each load
 * method resolves the publisher, profile and unit IDs from settings, falling back to fixed test
 * values chosen by mADFormat and mADSize. It then builds the SDK object, attaches a listener and
 * starts the load. The show methods use the fields that the load methods fill, so a load must come
 * first; the close and wide formats reuse the banner path, and onDestroy releases whichever ad
 * objects exist.
 */
package com.lantatix.finead.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Pubmatic
 */
public class PubMaticLoader extends FineADLoader {
    /**
     * Set by loadBanner, and so also by loadClose and loadWide, then read by showBanner, showClose
     * and onDestroy; it stays null until a banner load has run.
     */
    public POBBannerView bannerAd;
    /**
     * Set by loadInterstitial and rewardedAd by loadReward; each keeps the last object created
     * even after a failed load.
     */
    public POBInterstitial interstitialAd;
    public POBRewardedAd rewardedAd;

    /**
     * Besides the base setup, gives OpenWrapSDK application info whose store URL is built from the
     * package name; a MalformedURLException is swallowed, so appInfo is still registered, just
     * without a store URL.
     */
    public PubMaticLoader(Context context, JsonObject jsonConfig, String adDivision) {
        super(context, jsonConfig, adDivision);
        
        log(context.getApplicationContext().getPackageName());

        POBApplicationInfo appInfo = new POBApplicationInfo();
        try {
            appInfo.setStoreURL(new URL("https://play.google.com/store/apps/details?id="+context.getApplicationContext().getPackageName()));
        } catch (MalformedURLException e) { }
        OpenWrapSDK.setApplicationInfo(appInfo);
    }
    
    /**
     * Parses profile_id as an int. When the setting is empty and FineAD.isTestMode() is true, a
     * fixed fallback is chosen for the reward, interstitial and banner formats only. Any other
     * format, or test mode being off, keeps the empty or null value, and Integer.parseInt then
     * throws NumberFormatException out to the calling load method.
     */
    public int getProfileID() {
        String settingValue = getSettingValue("profile_id");
        if(TextUtils.isEmpty(settingValue) && FineAD.isTestMode()){
            if(mADFormat == FineADRequest.FORMAT_REWARD){
                settingValue = "1757";
            }else if(mADFormat == FineADRequest.FORMAT_INTERSTITIAL){
                settingValue = "1165";
            }else if(mADFormat == FineADRequest.FORMAT_BANNER){
                settingValue = "10219";
            }
        }
        
        log("profile_id : "+settingValue);

        return Integer.parseInt(settingValue);
    }

    /**
     * Returns publisher_id, or a fixed test value when it is empty in test mode; outside test mode
     * an empty value goes unchanged into the SDK constructors.
     */
    public String getPublisherID() {
        String settingValue = getSettingValue("publisher_id");
        if(TextUtils.isEmpty(settingValue) && FineAD.isTestMode()){
            settingValue = "PUBMATIC_PUBLISHER_ID"; 
        }

        log("publisher_id : "+settingValue);

        return settingValue;
    }
    
    /**
     * In test mode with no unit_id, the fallback is picked by format and, for banners, also by
     * mADSize. SIZE_BANNER and SIZE_WIDE each get their own unit, while any other banner size
     * keeps the empty value.
     */
    public String getUnitID() {
        String settingValue = getSettingValue("unit_id");
        if(TextUtils.isEmpty(settingValue) && FineAD.isTestMode()){
            if(mADFormat == FineADRequest.FORMAT_REWARD){
                settingValue = "OpenWrapRewardedAdUnit";
            }else if(mADFormat == FineADRequest.FORMAT_INTERSTITIAL){
                settingValue = "OpenWrapInterstitialAdUnit";
            }else if(mADFormat == FineADRequest.FORMAT_BANNER){
                if(mADSize == FineADRequest.SIZE_BANNER){
                    settingValue = "Design Keyboard_320x50_Banner_KR";
                }else if(mADSize == FineADRequest.SIZE_WIDE){
                    settingValue = "Design Keyboard_300x250_Banner_KR";
                }
                
            }
        }
        
        log("unit_id : "+settingValue);
        
        return settingValue;
    }

    //-----------------------------------------------------------------------------------------//
    // 광고 배너 로드
    //-----------------------------------------------------------------------------------------//
    @SuppressLint("MissingPermission")
    @Override
    public void loadBanner() {
        // The order of checks matters: if isLargeSizeBanner() is true the size is 320x100 even
        // when mADSize is SIZE_WIDE; otherwise SIZE_WIDE gives 300x250 and every other case stays
        // at 320x50.
        POBAdSize bannerAdSize = POBAdSize.BANNER_SIZE_320x50;
        if(isLargeSizeBanner()){
            bannerAdSize = POBAdSize.BANNER_SIZE_320x100;
        }else if(mADSize == FineADRequest.SIZE_WIDE){
            bannerAdSize = POBAdSize.BANNER_SIZE_300x250;
        }
        
        // The arguments are evaluated before the view exists, so a NumberFormatException from
        // getProfileID leaves loadBanner before any listener is attached, and no failure
        // notification is sent.
        bannerAd =
                new POBBannerView(mContext, getPublisherID(), getProfileID(), getUnitID(), bannerAdSize);
        
        // SDK test mode follows isADTesterProject, which is a separate check from the isTestMode
        // check that controls the ID fallbacks above.
        if(FineAD.isADTesterProject(mContext)){
            bannerAd.getAdRequest().enableTestMode(true);
        }
        
        // Maps SDK events to base notifications: received means success, failed sends the SDK
        // error code and message, and opened, closed and clicked pass straight through;
        // onAppLeaving only logs.
        bannerAd.setListener(new POBBannerView.POBBannerViewListener() {
            @Override
            public void onAdClicked(@NonNull POBBannerView bannerAd) {
                super.onAdClicked(bannerAd);
                notifyADClick();
            }

            @Override
            public void onAdClosed(@NonNull POBBannerView bannerAd) {
                // 광고 화면이 닫애는 경우
                super.onAdClosed(bannerAd);
                notifyAdClosed();
            }

            @Override
            public void onAdFailed(@NonNull POBBannerView bannerAd, @NonNull POBError sdkError) {
                super.onAdFailed(bannerAd, sdkError);
                notifyResultFailed(sdkError.getErrorCode(), sdkError.getErrorMessage());
            }

            @Override
            public void onAdOpened(@NonNull POBBannerView bannerAd) {
                // 광고 화면이 보이는 경우
                super.onAdOpened(bannerAd);
                notifyAdOpened();
            }

            @Override
            public void onAdReceived(@NonNull POBBannerView bannerAd) {
                // 결과 성공의 경우
                super.onAdReceived(bannerAd);
                notifyResultSuccess();
            }

            @Override
            public void onAppLeaving(@NonNull POBBannerView bannerAd) {
                super.onAppLeaving(bannerAd);
                log("onAppLeaving");
            }
        });
        // Trigger Ad Load Request
        bannerAd.loadAd();
    }

    //-----------------------------------------------------------------------------------------//
    // 전면 배너 광고 프리로드
    //-----------------------------------------------------------------------------------------//
    /**
     * 전면 배너광고 프리로드
     */
    @Override
    public void loadClose() {
        // Close ads load as a plain banner, so bannerAd holds the view that showClose later passes
        // to the close dialog.
        loadBanner();
    }

    /**
     * 광고 전면보기 광고 로드
     */
    @SuppressLint("MissingPermission")
    @Override
    public void loadInterstitial() {
        // Only creates the interstitial and starts its load; showInterstitial has to be called
        // after onAdReceived for anything to appear.
        interstitialAd = new POBInterstitial(mContext, getPublisherID(), getProfileID(), getUnitID());
        
        interstitialAd.setListener(new POBInterstitial.POBInterstitialListener() {
            @Override
            public void onAdClicked(@NonNull POBInterstitial interstitial) {
                super.onAdClicked(interstitial);
                notifyADClick();
            }

            @Override
            public void onAdClosed(@NonNull POBInterstitial interstitial) {
                // 광고 화면이 닫애는 경우
                super.onAdClosed(interstitial);
                notifyAdClosed();
            }

            @Override
            public void onAdExpired(@NonNull POBInterstitial interstitial) {
                // Expiry only logs: interstitialAd keeps the expired object and no failure is
                // reported to the base.
                super.onAdExpired(interstitial);
                log("onAdExpired");
            }

            @Override
            public void onAdFailedToLoad(@NonNull POBInterstitial interstitial, @NonNull POBError sdkError) {
                super.onAdFailedToLoad(interstitial, sdkError);
                notifyResultFailed(sdkError.getErrorCode(), sdkError.getErrorMessage());
            }

            @Override
            public void onAdFailedToShow(@NonNull POBInterstitial interstitial, @NonNull POBError sdkError) {
                super.onAdFailedToShow(interstitial, sdkError);
                // Show failures go through the same notifyResultFailed as load failures, carrying
                // the SDK's code and message.
                notifyResultFailed(sdkError.getErrorCode(), sdkError.getErrorMessage());
            }

            @Override
            public void onAdOpened(@NonNull POBInterstitial interstitial) {
                // 광고 화면이 보이는 경우
                super.onAdOpened(interstitial);
                notifyAdOpened();
            }

            @Override
            public void onAdReceived(@NonNull POBInterstitial interstitial) {
                // 결과 성공의 경우
                super.onAdReceived(interstitial);
                notifyResultSuccess();
            }

            @Override
            public void onAppLeaving(@NonNull POBInterstitial interstitial) {
                super.onAppLeaving(interstitial);
                log("onAppLeaving");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * 광고 리워드 광고 로드
     */
    @Override
    public void loadReward() {
        // Uses the SDK's static factory rather than a constructor; the listener is set before
        // loadAd so the load result reaches it.
        rewardedAd = POBRewardedAd.getRewardedAd(mContext, getPublisherID(), getProfileID(), getUnitID());

        rewardedAd.setListener(new POBRewardedAd.POBRewardedAdListener() {
            @Override
            public void onAdClicked(@NonNull POBRewardedAd rewardedAd) {
                super.onAdClicked(rewardedAd);
                notifyADClick();
            }

            @Override
            public void onAdClosed(@NonNull POBRewardedAd rewardedAd) {
                // 광고 화면이 닫애는 경우
                super.onAdClosed(rewardedAd);
                notifyAdClosed();
            }

            @Override
            public void onAdExpired(@NonNull POBRewardedAd rewardedAd) {
                super.onAdExpired(rewardedAd);
                log("onAdExpired");
            }

            @Override
            public void onAdFailedToLoad(@NonNull POBRewardedAd rewardedAd, @NonNull POBError sdkError) {
                super.onAdFailedToLoad(rewardedAd, sdkError);
                notifyResultFailed(sdkError.getErrorCode(), sdkError.getErrorMessage());
            }

            @Override
            public void onAdFailedToShow(@NonNull POBRewardedAd rewardedAd, @NonNull POBError sdkError) {
                super.onAdFailedToShow(rewardedAd, sdkError);
                notifyResultFailed(sdkError.getErrorCode(), sdkError.getErrorMessage());
            }

            @Override
            public void onAdOpened(@NonNull POBRewardedAd rewardedAd) {
                // 광고 화면이 보이는 경우
                super.onAdOpened(rewardedAd);
                notifyAdOpened();
            }

            @Override
            public void onAdReceived(@NonNull POBRewardedAd rewardedAd) {
                // 결과 성공의 경우
                super.onAdReceived(rewardedAd);
                notifyResultSuccess();
            }

            @Override
            public void onAppLeaving(@NonNull POBRewardedAd rewardedAd) {
                super.onAppLeaving(rewardedAd);
                log("onAppLeaving");
            }

            @Override
            public void onReceiveReward(@NonNull POBRewardedAd rewardedAd, @NonNull POBReward reward) {
                // 리워드 받은 경우
                super.onReceiveReward(rewardedAd, reward);
                // Gson serializes POBReward by reflection, so the JSON keys passed to
                // notifyUserEarnedReward follow that class's field names.
                String json = new Gson().toJson(reward);
                notifyUserEarnedReward(json);
                log("onReceiveReward : "+json);
            }
        });
        // Trigger Ad Load Request
        rewardedAd.loadAd();
    }

    /**
     * 와이드 광고 로드
     */
    @Override
    public void loadWide() {
        // Reuses the banner path; there, mADSize == SIZE_WIDE selects 300x250 unless
        // isLargeSizeBanner() is true.
        loadBanner();
    }

    /**
     * 광고 배너 화면에 표시
     */
    @Override
    public void showBanner() {
        // Shows the view from the last banner load after passing it through getAdjustedBannerSize.
        fineADView.setAdView(getAdjustedBannerSize(bannerAd));
    }

    /**
     * 전면 광고 화면에 표시
     */
    @Override
    public void showClose() {
        // notifyADShow is sent as soon as the banner is handed to the close dialog, not from any
        // SDK callback.
        showCloseDialog(bannerAd);
        notifyADShow();
    }

    /**
     * 광고 전면보기 광고 표시
     */
    @Override
    public void showInterstitial() {
        // Calls the SDK directly; the display result arrives later through onAdOpened or
        // onAdFailedToShow.
        interstitialAd.show();
    }

    @Override
    public void showReward() {
        // Reports ERROR_NO_AD both when loadReward was never called (null) and when the ad is not
        // ready yet, instead of calling show.
        if(rewardedAd != null && rewardedAd.isReady()){
            rewardedAd.show();
        }else{
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }

    /**
     * 광고 소멸
     */
    @Override
    public void onDestroy() {
        // Each ad object is destroyed only if its load method created it; the fields keep their
        // references afterwards.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (rewardedAd != null) {
            rewardedAd.destroy();
        }

    }
    /**
     * Pause and resume do nothing for these PubMatic ad objects.
     */
    @Override
    public void onPause() {
    }
    @Override
    public void onResume() {
    }
    
}
