// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads;

import android.app.Application;

public class VASAds {
    private static String siteId;

    public static boolean initialize(Application application, String siteId) {
        VASAds.siteId = siteId;
        return true;
    }
}
