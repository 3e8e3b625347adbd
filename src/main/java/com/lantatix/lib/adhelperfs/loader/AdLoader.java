/*
 * Base for per-platform ad loaders: each instance holds its Activity, a platform id and a Handler,
 * and subclasses override the show and load methods, whose defaults here either do nothing or only
 * hide the container. Subclasses report outcomes through notifyLoadBannerResult and
 * notifyLoadNativeBannerResult, which post the listener calls onto the Handler so they run later
 * on its thread rather than inside the caller. The nested listener interfaces all extend
 * OnAdLoaderListener, so every callback type has a success and a failure method.
 */
package com.lantatix.lib.adhelperfs.loader;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.lantatix.util.LogUtil;
import com.lantatix.lib.adhelperfs.view.AdContainer;

import java.util.HashMap;

public abstract class AdLoader {
    public Activity mActivity;
    public String platformId;
    public Handler handler;
    public static HashMap<String, AdLoader> loaders = new HashMap<String, AdLoader>();
    /**
     * Returns false for a null or empty array; null entries are skipped, and a null adType never
     * matches because equals(null) is false.
     */
    public static boolean containsType(String[] types, String adType){
        if(types != null && types.length >= 1) {
            for (String type : types) {
                if(type != null && type.equals(adType)) return true;
            }
        }

        return false;
    }

    public AdLoader(Activity activity, String platformId){
        mActivity = activity;
        this.platformId = platformId;
        // The no-argument Handler binds to the constructing thread's Looper, so the loader must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    public final void post(Runnable r) {
        // A zero delay still queues the runnable, so it runs after the current call returns, never
        // synchronously.
        handler.postDelayed(r, 0);
    }

    public String getPlatformId() {
        return platformId;
    }

    public abstract boolean isSupportedType(String adType);

    public interface OnAdLoaderListener{
        public void onLoadAdSuccess();
        public void onLoadAdFail();
    }

    public interface OnFullScreenListener extends OnAdLoaderListener{
        void onFullScreenDissmiss();
    }

    public interface  OnClosePopupListener extends OnAdLoaderListener{
        void onClosePopupDismiss(boolean isOK);
    }

    public interface OnBannerListener extends OnAdLoaderListener {
        public void onClickAd();
    }

    public interface OnNativeBannerListener extends OnAdLoaderListener {
        public void onLoadAdSuccess(String platformId, Object adData);
    }

    /**
     * Banner 배너 전용
     * @param adContainer
     * @param callback
     */
    public void showBanner(AdContainer adContainer, final OnBannerListener callback) {
        // Base behaviour hides the container; subclasses that call super first keep it hidden
        // until a success result makes it visible.
        if(adContainer != null) adContainer.setVisibility(View.GONE);
    }

    /**
     * showWideBanner 고화질 배너 전용 (지원하지 않는 플랫폼도 있음)
     * @param adContainer
     * @param callback
     */
    public void showWideBanner(AdContainer adContainer, final OnBannerListener callback) {

    }

    /**
     * 네이티브 배너 광고 로딩 요청(실제 출력은 각 플랫폼별 광고 로더에서 처리하도록 함)
     * @param adPieLayoutID
     * @param listener
     */
    public void loadNativeBanner(int adPieLayoutID, OnNativeBannerListener listener) {

    }

    /**
     * Default does nothing and never invokes the callback.
     */
    public void showFullScreenAd(final OnFullScreenListener callback) {

    }

    public void showCloseDialog(String title, String yesLabel, String noLabel, final OnClosePopupListener callback){

    }


    /**
     * App 화면이 Destroy되는 시점에 call 해야 함*/
    public abstract void onDestroy();

    /**
     * App 화면이 onPause되는 시점에 call 해야 함*/
    public abstract void onPause();

    /**
     * App 화면이 onResume되는 시점에 call 해야 함*/
    public abstract void onResume();


    /**
     * 배너 로딩 결과를 AdContainer와 리스너에 반영
     * @param adContainer
     * @param adView
     * @param isSuccess
     * @param callback
     */
    public void notifyLoadBannerResult(final AdContainer adContainer, final View adView, final boolean isSuccess, final OnBannerListener callback){
        post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("notifyLoadBannerResult " + getPlatformId() + " ======== " + isSuccess);
                // A success with a null container is reported to the callback as a failure, since
                // there is nowhere to show the view.
                if(isSuccess){
                    if(adContainer != null) {
                        if(adContainer.getAdViewListener() != null){
                            // The view listener is told before the ad view is attached, always
                            // with 0 as its first argument.
                            adContainer.getAdViewListener().onAdViewAdReceived(0, adContainer, getPlatformId());
                        }

                        adContainer.onAdSuccess(adView);
                        adContainer.setVisibility(View.VISIBLE);
                        if(callback != null) callback.onLoadAdSuccess();
                    } else {
                        if(callback != null) callback.onLoadAdFail();
                    }
                } else {
                    if(adContainer != null) {
                        // On failure the container is hidden and the given view removed; adView
                        // may be null here, as DableAdLoader passes null on every failure.
                        adContainer.setVisibility(View.GONE);
                        adContainer.removeAdView(adView);
                    }
                    if(callback != null) callback.onLoadAdFail();
                }
            }
        });
    }

    public void notifyLoadNativeBannerResult(final boolean isSuccess, final Object adData, final OnNativeBannerListener listener){
        // A null listener returns at once, so nothing is posted or logged.
        if(listener == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("notifyLoadNativeBannerResult " + getPlatformId() + " ======== " + isSuccess);
                if(isSuccess){
                    listener.onLoadAdSuccess(getPlatformId(), adData);
                } else {
                    listener.onLoadAdFail();
                }
            }
        });
    }
}
