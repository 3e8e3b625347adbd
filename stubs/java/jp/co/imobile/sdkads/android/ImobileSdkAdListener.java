// Stand-in for the i-mobile ad SDK, not served here: only the members ImobileLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback (onFailed).
package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

public abstract class ImobileSdkAdListener {
    public void onAdCliclkCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onFailed(FailNotificationReason reason) {
    }

    public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeObject> nativeAds) {
    }

    public void onNativeAdImageReciveCompleted(Bitmap image) {
    }
}
