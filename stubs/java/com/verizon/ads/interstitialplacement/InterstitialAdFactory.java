// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.interstitialplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.ErrorInfo;

public class InterstitialAdFactory {
    private final String placementId;
    private final InterstitialAdFactoryListener listener;

    public InterstitialAdFactory(Context context, String placementId, InterstitialAdFactoryListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void load(InterstitialAd.InterstitialAdListener interstitialAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this,
                new ErrorInfo("InterstitialAdFactory", "No fill for placement " + placementId, ErrorInfo.NO_FILL)));
    }

    public interface InterstitialAdFactoryListener {
        void onError(InterstitialAdFactory interstitialAdFactory, ErrorInfo errorInfo);

        void onLoaded(InterstitialAdFactory interstitialAdFactory, InterstitialAd interstitialAd);
    }
}
