/*
 * Adapts the FiveAd SDK to FineADLoader for custom-layout banner ads. The constructor configures
 * the SDK and initializes it if needed. loadBanner builds a FiveAdCustomLayout sized to the host
 * view's content width and loads it asynchronously. showBanner and showClose place the loaded
 * layout in the view or in the close dialog. The wide and close formats reuse the banner load.
 * bannerAd is the shared state: loadBanner sets it, a load error clears it, and the show methods
 * check it.
 */
package com.lantatix.finead.loader;

import android.content.Context;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.google.gson.JsonObject;

import java.util.EnumSet;

public class LineAdLoader extends FineADLoader {
    /**
     * Null until loadBanner runs. A load error sets it back to null so that the show methods
     * report failure.
     */
    public FiveAdCustomLayout bannerAd;

    /**
     * 생성자
     * @param context 컨텍스트
     * @param jsonObject 환경설정
     */
    public LineAdLoader(Context context, JsonObject jsonObject, String adKey) {
        super(context,jsonObject,adKey);

        // The app id comes from the "app_id" setting. Because initialization happens only once,
        // the config of any later loader, including its test flag, is ignored once the SDK is
        // initialized.
        FiveAdConfig config = new FiveAdConfig(getAppId());
        if(FineAD.isTestMode()) {
            config.isTest = true;
        }

        // Optional Settings
        config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);

        // FiveAd SDK 를 초기화합니다.
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(context, config);
        }
    }


    @Override
    public void loadBanner() {
        int iWidthPixel;
        if(fineADView != null) {
            // The width is the content width of the host view. For example, 1080 px wide with 24
            // px padding on each side gives 1032 px.
            iWidthPixel = fineADView.getWidth() - fineADView.getPaddingLeft() - fineADView.getPaddingRight();
        }else{ //예외 처리.
            // Without a host view, the width is 300dp for SIZE_WIDE and 320dp for any other size,
            // converted to pixels.
            double dDp = mADSize == FineADRequest.SIZE_WIDE ? 300 : 320;
            iWidthPixel = GraphicsUtil.dpToPixel(mContext, dDp);
        }

        bannerAd = new FiveAdCustomLayout(mContext, getUnitId(), iWidthPixel);
        bannerAd.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(FiveAdInterface fiveAdInterface) {
                notifyResultSuccess();
            }

            @Override
            public void onFiveAdLoadError(FiveAdInterface fiveAdInterface, FiveAdErrorCode errorCode) {
                // The failure is reported with the error code's numeric value and enum name, and
                // bannerAd is then cleared.
                notifyResultFailed(errorCode.value, errorCode.name());
                bannerAd = null;
                LogUtil.e(this.getClass().getName(), "Five ad error: " + errorCode.name());
            }
        });
        bannerAd.loadAdAsync();
    }

    @Override
    public void loadClose() {
        // loadClose calls loadWide, which calls loadBanner, so all three formats share one load
        // path.
        loadWide();
    }

    @Override
    public void loadWide() {
        loadBanner();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void showBanner() {
        try{
            if(bannerAd != null) {
                // On a missing ad, the method reports ERROR_NO_AD. Any exception is only logged.
                // super.showBanner runs in every case.
                fineADView.setAdView(getAdjustedBannerSize(bannerAd));
            }else{// 광고준비가 안된경우.
                notifyResultFailed(FineADError.ERROR_NO_AD);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        super.showBanner();
    }

    @Override
    public void showClose() {
        if(bannerAd != null) {
            showCloseDialog(getAdjustedBannerSize(bannerAd));
        }else {// 광고준비가 안된경우.
            // Reports failure 12 without opening the dialog.
            notifyResultFailed(12);
        }
    }

    /**
     * appId 정보를 가져온다.
     * @return appli id
     */
    public final String getAppId(){
        // Used once, in the constructor, to build the SDK config.
        String sValue = getSettingValue("app_id");
        log("getAppId : " + sValue);
        return sValue;
    }

    /**
     * unit id 정보를 가져온다.
     * @return
     */
    public final String getUnitId(){
        // Passed to FiveAdCustomLayout on each loadBanner.
        String sValue = getSettingValue("unit_id");
        log("getUnitId : " + sValue);
        return sValue;
    }
}
