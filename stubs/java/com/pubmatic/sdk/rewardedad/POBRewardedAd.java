// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBReward;

public class POBRewardedAd {
    private POBRewardedAdListener listener;

    private POBRewardedAd() {
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd();
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onAdFailedToShow(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ad to show"));
        }
    }

    public void destroy() {
        listener = null;
    }

    public abstract static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAdExpired(POBRewardedAd ad) {
        }

        public void onReceiveReward(POBRewardedAd ad, POBReward reward) {
        }
    }
}
