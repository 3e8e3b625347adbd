// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final InterstitialError error;
    private final String adSpaceId;

    public InterstitialRequestError(InterstitialError error, String adSpaceId) {
        this.error = error;
        this.adSpaceId = adSpaceId;
    }

    public InterstitialError getInterstitialError() {
        return error;
    }

    @Override
    public String toString() {
        return error + " (adspace " + adSpaceId + ")";
    }
}
