// Stand-in for the Smaato ad SDK, not served here: only the members SmaatoLoader calls. The
// network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.smaato.sdk.interstitial;

import android.app.Activity;

/** A loaded interstitial; the stand-in never loads one. */
public abstract class InterstitialAd {
    public abstract boolean isAvailableForPresentation();

    public abstract void showAd(Activity activity);
}
