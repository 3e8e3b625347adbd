/*
 * Connects the imobile SDK to the FineADLoader contract. Each load method registers a spot with
 * the SDK using the publisher, media and spot ids from settings, then reports the outcome through
 * notifyResultSuccess or notifyResultFailed. The show methods later use what the load step stored:
 * the inline container in adContainer, or the native ad object in nativeAd, which
 * createNativeAdView binds into the native template. The shared listener field turns SDK click,
 * close, show and failure callbacks into the loader's notify calls. onPause and onResume stop and
 * restart the spot, and onDestroy releases SDK activity state and the native object.
 */
package com.lantatix.finead.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.loader.imobile.R;
import com.lantatix.finead.view.FineADNativeBinder;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeObject;

/**
 * 광고 Loader - imobile
 *
 */
public class ImobileLoader extends FineADLoader {

    /**
     * Set only by the native load path, once the first native ad arrives. getNativeADView and
     * showBanner read it, and onDestroy clears it.
     */
    public ImobileSdkAdsNativeObject nativeAd;
    /**
     * Filled only by loadBanner, which loadWide and loadClose also reach. showBanner and showClose
     * report failure while it is still null.
     */
    public LinearLayout adContainer;
    /**
     * Used by the inline and full-screen load paths. The native path passes its own anonymous
     * listener instead.
     */
    public ImobileSdkAdListener listener = new ImobileSdkAdListener(){

        @Override
        public void onAdCliclkCompleted() {
            super.onAdCliclkCompleted();
            notifyADClick();
        }

        @Override
        public void onAdCloseCompleted() {
            super.onAdCloseCompleted();
            notifyAdClosed();
        }

        @Override
        public void onAdReadyCompleted() {
            super.onAdReadyCompleted();
            log("onAdReadyCompleted");
        }

        @Override
        public void onAdShowCompleted() {
            super.onAdShowCompleted();
            // For interstitials, loadInterstitial has already reported success, so this show
            // callback counts as the load result only for the other formats.
            if(mADFormat != FineADRequest.FORMAT_INTERSTITIAL){
                notifyResultSuccess();
            }
        }

        @Override
        public void onFailed(FailNotificationReason reason) {
            super.onFailed(reason);
            notifyResultFailed(FineADError.ERROR_NO_AD, reason.name());
            // Stops the spot that failed; onPause makes the same stop call.
            ImobileSdkAd.stop(getSpotId());
        }
    };

    public ImobileLoader(Context context, JsonObject config, String key) {
        super(context, config, key);
    }

    @Override
    @Nullable
    public View getNativeADView(){
        return createNativeAdView(nativeAd);
    }

    @Override
    public void loadBanner() {
        Activity act= getActivity();
        if(act != null){
            String spotId = getSpotId();
            // The spot is registered, given the listener and started before showAd draws into the
            // container. Success is reported later, from onAdShowCompleted.
            ImobileSdkAd.registerSpotInline(act, getPublisherId(), getMediaId(), spotId);
            ImobileSdkAd.setImobileSdkAdListener(spotId, listener);
            ImobileSdkAd.start(spotId);

            adContainer = (LinearLayout) NR.inflateLayout(R.layout.finead_imobile_container);
            // The boolean is true only for SIZE_BANNER, so wide and close requests pass false.
            ImobileSdkAd.showAd(getActivity(), getSpotId(), adContainer, mADSize == FineADRequest.SIZE_BANNER);
        }else{
            notifyResultFailed(10);
        }
    }

    @Override
    public void loadBannerNative() {
        Activity act= getActivity();
        if(act != null){
            String spotId = getSpotId();
            ImobileSdkAd.registerSpotInline(act, getPublisherId(), getMediaId(), spotId);
            ImobileSdkAd.start(spotId);
            // This path never calls setImobileSdkAdListener. Its failure and data callbacks come
            // only through this anonymous listener.
            ImobileSdkAd.getNativeAdData(act, spotId, new ImobileSdkAdListener(){
                @Override
                public void onFailed(FailNotificationReason reason) {
                    super.onFailed(reason);
                    notifyResultFailed(FineADError.ERROR_NO_AD, reason.name());
                    ImobileSdkAd.stop(spotId);
                }

                @Override
                public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeObject> nativeads) {
                    log("onNativeAdDataReciveCompleted");
                    // 첫 번째 광고만 사용한다.
                    Iterator<ImobileSdkAdsNativeObject> iterator = nativeads.iterator();
                    // An empty result list reports ERROR_NO_AD and leaves nativeAd unchanged.
                    if(iterator.hasNext()){
                        nativeAd = iterator.next();
                        // Success waits for the image callback, so createNativeAdView can read the
                        // bitmap through getAdImage(). A null bitmap is only logged and still
                        // reports success.
                        nativeAd.getAdImage(getActivity(), new ImobileSdkAdListener(){
                            @Override
                            public void onNativeAdImageReciveCompleted(Bitmap image) {
                                super.onNativeAdImageReciveCompleted(image);
                                if(image == null){
                                    log("bitmap == null");
                                }
                                log("onNativeAdImageReciveCompleted1");
                                notifyResultSuccess();
                            }
                        });
                    }else{
                        notifyResultFailed(FineADError.ERROR_NO_AD);
                    }
                }
            });
        }else{
            notifyResultFailed(10);
        }
    }

    @Override
    public void loadWide() {
        loadBanner();
    }

    @Override
    public void loadClose() {
        loadWide();
    }

    @Override
    public void loadInterstitial() {
        Activity act= getActivity();
        if(act != null){
            String spotId = getSpotId();
            // Success is reported right after start, without waiting for any SDK callback.
            // showInterstitial later shows the ad by spot id.
            ImobileSdkAd.registerSpotFullScreen(act, getPublisherId(), getMediaId(), spotId);
            ImobileSdkAd.setImobileSdkAdListener(spotId, listener);
            ImobileSdkAd.start(spotId);
            notifyResultSuccess();
        }else{
            notifyResultFailed(10);
        }
    }

    /**
     * media id를 구한다.
     * @return
     */
    public final String getMediaId(){
        // The fixed fallback applies only when the setting is empty and the app is the ad-tester
        // project. Otherwise the empty or null value is returned as is.
        String value = getSettingValue("media_id");
        if(TextUtils.isEmpty(value) && FineAD.isADTesterProject(mContext)){
            value = "135179";
        }
        log("mediaID : " + value);
        return value;
    }

    /**
     * publisher id를 구한다.
     * @return
     */
    public final String getPublisherId(){
        String value = getSettingValue("publisher_id");
        if(TextUtils.isEmpty(value) && FineAD.isADTesterProject(mContext)){
            value = "34816";
        }
        log("publisher_id : " + value);
        return value;
    }
    /**
     * spot id를 구한다.
     * @return
     */
    public final String getSpotId(){
        // In the ad-tester fallback, a non-zero mADType takes the native banner id. Otherwise the
        // id is chosen by size, with isLargeSizeBanner choosing between the two banner ids.
        // Example: FORMAT_BANNER, type 0 and SIZE_WIDE give "342416", the same id as FORMAT_CLOSE.
        // Any other format or size leaves the value unchanged.
        String value = getSettingValue("spot_id");
        if(TextUtils.isEmpty(value) && FineAD.isADTesterProject(mContext)){
            switch(mADFormat){
                case FineADRequest.FORMAT_BANNER:
                    if(mADType != 0){
                        value = "564749";
                    }else{
                        if(mADSize == FineADRequest.SIZE_BANNER){
                            if(isLargeSizeBanner()){
                                value = "342415"; // Large Banner
                            } else {
                                value = "342414"; // Banner
                            }
                        } else if(mADSize == FineADRequest.SIZE_WIDE){
                            value = "342416"; //Medium Rectangle
                        }
                    }
                    break;
                case FineADRequest.FORMAT_CLOSE:
                    value = "342416"; //Medium Rectangle
                    break;
                case FineADRequest.FORMAT_INTERSTITIAL:
                    value = "941829";
                    break;
            }
        }
        log("spotID : " + value);
        return value;
    }

    public final View createNativeAdView(ImobileSdkAdsNativeObject imobileNativeAd){
        try{
            // Any exception, such as a failed template lookup, is logged and gives null, which
            // showBanner turns into failure code 12.
            View nativeView = getNativeADTemplateLayout();
            FineADNativeBinder binder = getFineADNativeBinder();
            TextView tvTitle = nativeView.findViewById(binder.getADTitleRcsID());
            if(tvTitle != null){
                tvTitle.setText(imobileNativeAd.getTitle());
            }

            TextView tvDesc = nativeView.findViewById(binder.getADDescriptionRcsID());
            if(tvDesc != null){
                tvDesc.setText(imobileNativeAd.getDescription());
            }

            // The icon slot gets the bitmap fetched during loading. Any view the binder id does
            // not find is skipped.
            ImageView ivImgIcon = nativeView.findViewById(binder.getADIconRcsID());
            if(ivImgIcon != null){
                ivImgIcon.setImageBitmap(imobileNativeAd.getAdImage());
            }

            View cta = nativeView.findViewById(binder.getADCtaRcsID());
            if(cta != null){
                // The template's call-to-action view is hidden rather than filled.
                cta.setVisibility(View.GONE);
            }

            // The whole template view is handed to the SDK for click handling, not just single
            // child views.
            imobileNativeAd.setClickEvent(nativeView);

            return nativeView;
        }catch(Exception e){
            LogUtil.printStackTrace(e);
            return null;
        }
    }


    @Override
    public void onDestroy() {
        try {
            // Wrapped on its own, so an exception here does not skip the native cleanup below.
            ImobileSdkAd.activityDestory();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onPause() {
        // getSpotId rebuilds the id from settings on each call, so pause and resume target the
        // same spot that was loaded.
        ImobileSdkAd.stop(getSpotId());
    }

    @Override
    public void onResume() {
        ImobileSdkAd.start(getSpotId());
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // mADType 0 shows the inline container. Any other value builds a fresh native view from
        // nativeAd on each call.
        if(mADType == 0){
            if(adContainer != null){
                fineADView.setAdView(adContainer);
            }else{
                notifyResultFailed(12);
            }
        }else{
            if(nativeAd != null){
                View adView = getNativeADView();
                if(adView != null){
                    fineADView.setAdView(adView);
                }else{
                    notifyResultFailed(12);
                }
            }else{
                notifyResultFailed(FineADError.ERROR_NO_AD);
            }
        }
    }

    @Override
    public void showClose() {
        // The container comes from loadClose, which goes through loadWide to loadBanner.
        if(adContainer != null){
            showCloseDialog(adContainer);
            notifyADShow();
        }else{
            notifyResultFailed(12);
        }
    }

    @Override
    public void showInterstitial() {
        // Uses the spot registered and started by loadInterstitial. Click and close events arrive
        // through the shared listener.
        ImobileSdkAd.showAd(getActivity(),getSpotId());
    }
}
