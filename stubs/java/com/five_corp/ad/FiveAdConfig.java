// Stand-in for the Five ad SDK ("LINE ads"), not served here: only the members the app calls. The
// network is out of reach: every ad request answers "no ad" (FiveAdErrorCode.NO_AD).
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest = false;
    public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
