// Stand-in for the Digital Turbine (Fyber Marketplace / Inneractive) ad SDK, not served here: only the
// members DigitalTurbineLoader calls. The network is out of reach: every ad request answers "no ad"
// through the SDK's failure callback.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    private static String appId;

    /** An empty app id is refused, as the SDK refuses it; the answer comes on the main thread. */
    public static void initialize(Context context, String id, OnFyberMarketplaceInitializedListener listener) {
        final boolean valid = id != null && !id.isEmpty();
        if (valid) appId = id;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFyberMarketplaceInitialized(valid
                    ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                    : OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID));
        }
    }

    public static void destroy() {
        appId = null;
    }
}
