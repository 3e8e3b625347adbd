// Stand-in for the Five ad SDK ("LINE ads"), not served here: only the members the app calls. The
// network is out of reach: every ad request answers "no ad" (FiveAdErrorCode.NO_AD).
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static FiveAdConfig config;

    public static boolean isInitialized() {
        return config != null;
    }

    public static void initialize(Context context, FiveAdConfig adConfig) {
        config = adConfig;
    }
}
