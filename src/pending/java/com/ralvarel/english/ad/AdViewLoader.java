/*
 * Loads one native wide banner through the helper library's loader and reports the result to the
 * listener as a success flag plus a JSON string. The constructor's context must be an Activity;
 * otherwise failure is reported at once. On success, the ad data held in the view's tag is
 * serialized with Gson, and every failure path passes false with an empty string.
 */
package com.ralvarel.english.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lantatix.lib.adhelperfs.data.AdConfig;
import com.lantatix.lib.adhelperfs.data.DableAD;
import com.lantatix.lib.adhelperfs.loader.AdLoader;
import com.lantatix.lib.adhelperfs.loader.DableAdLoader;
import com.lantatix.util.LogUtil;
import com.google.gson.Gson;

public class AdViewLoader {
    private static final String TAG = "AdViewLoader";

    Context mContext;
    boolean isCheckPaidUser = false;


    public AdViewLoader(Context context){
        mContext = context;
    }

    public void loadDableWideBanner(String service_id, String public_key, final DableAdLoaderListener listener){
        AdConfig adConfig = new AdConfig();
        // The config item is an inner class, so it needs an enclosing AdConfig instance.
        AdConfig.Dable adExpenseConfigItem = adConfig.new Dable();
        adExpenseConfigItem.service_id = service_id;
        adExpenseConfigItem.public_key = public_key;

        LogUtil.e(TAG, "loadDableWideBanner : service_id : "+service_id);
        LogUtil.e(TAG, "loadDableWideBanner : public_key : "+public_key);

        if(!(mContext instanceof Activity)){
            LogUtil.e(TAG, "loadDableWideBanner > loadNativeBanner > mContext is not an Activity");
            listener.onLoad(false, "");
            return;
        }
        DableAdLoader dable = new DableAdLoader((Activity) mContext, "dable", adExpenseConfigItem, "screen_news");
        dable.loadNativeBanner(0, new AdLoader.OnNativeBannerListener() {
            @Override
            public void onLoadAdSuccess(String platform, Object nativeAD) {
                try {
                    LogUtil.e(TAG, "loadDableWideBanner > loadNativeBanner > onLoadAdSuccess : "+platform);

                    if(nativeAD != null) {
                        View adView = (View) nativeAD;
                        // Expects the loaded object to be a View whose tag holds the ad data. Any
                        // other type throws a ClassCastException, which is caught and reported as
                        // a failure below.
                        DableAD dAd = (DableAD) adView.getTag();

                        Gson gson = new Gson();
                        String json = gson.toJson(dAd);
                        // Returning here means the failure call after the try runs only for a null
                        // ad or a thrown exception.
                        listener.onLoad(true, json);
                        return;
                    }
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }

                listener.onLoad(false, "");

            }

            @Override
            public void onLoadAdFail() {
                LogUtil.e(TAG, "loadDableWideBanner > loadNativeBanner > onLoadAdFail");
                listener.onLoad(false, "");
            }

            @Override
            public void onLoadAdSuccess() {
                LogUtil.e(TAG, "loadDableWideBanner > loadNativeBanner > onLoadAdSuccess");
            }
        });
    }
}
