// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.rewarded;

import android.os.Handler;
import android.os.Looper;

public class RewardedInterstitial {
    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                new RewardedRequestError(RewardedError.NO_AD_AVAILABLE, adSpaceId)));
    }
}
