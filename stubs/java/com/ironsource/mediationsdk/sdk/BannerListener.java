// Stand-in for the IronSource mediation ad SDK, not served here: only the members IronSourceLoader
// calls. The network is out of reach: every ad request answers "no ad" through the SDK's failure
// callback.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(IronSourceError error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
