// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.interstitialplacement;

import android.content.Context;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

/** A loaded interstitial; the stand-in never loads one. */
public abstract class InterstitialAd {
    public abstract void show(Context context);

    public abstract void destroy();

    public interface InterstitialAdListener {
        void onAdLeftApplication(InterstitialAd interstitialAd);

        void onClicked(InterstitialAd interstitialAd);

        void onClosed(InterstitialAd interstitialAd);

        void onError(InterstitialAd interstitialAd, ErrorInfo errorInfo);

        void onEvent(InterstitialAd interstitialAd, String source, String eventId, Map<String, Object> arguments);

        void onShown(InterstitialAd interstitialAd);
    }
}
