// Stand-in for the IronSource mediation ad SDK, not served here: only the members IronSourceLoader
// calls. The network is out of reach: every ad request answers "no ad" through the SDK's failure
// callback.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    public final ISBannerSize size;
    BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void removeBannerListener() {
        listener = null;
    }
}
