// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBBannerView extends FrameLayout {
    private final POBRequest adRequest = new POBRequest();
    private POBBannerViewListener listener;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, POBAdSize... sizes) {
        super(context);
    }

    public POBRequest getAdRequest() {
        return adRequest;
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAppLeaving(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        public void onAdClicked(POBBannerView view) {
        }
    }
}
