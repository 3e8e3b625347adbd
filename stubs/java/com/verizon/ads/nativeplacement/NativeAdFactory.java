// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.nativeplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.ErrorInfo;

public class NativeAdFactory {
    private final String placementId;
    private final NativeAdFactoryListener listener;

    public NativeAdFactory(Context context, String placementId, String[] adTypes, NativeAdFactoryListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void load(NativeAd.NativeAdListener nativeAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this,
                new ErrorInfo("NativeAdFactory", "No fill for placement " + placementId, ErrorInfo.NO_FILL)));
    }

    public interface NativeAdFactoryListener {
        void onError(NativeAdFactory nativeAdFactory, ErrorInfo errorInfo);

        void onLoaded(NativeAdFactory nativeAdFactory, NativeAd nativeAd);
    }
}
