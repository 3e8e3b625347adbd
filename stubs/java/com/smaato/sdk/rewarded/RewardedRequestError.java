// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.rewarded;

public class RewardedRequestError {
    private final RewardedError error;
    private final String adSpaceId;

    public RewardedRequestError(RewardedError error, String adSpaceId) {
        this.error = error;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public String toString() {
        return error + " (adspace " + adSpaceId + ")";
    }
}
