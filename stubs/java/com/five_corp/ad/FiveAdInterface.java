// Stand-in for the Five ad SDK ("LINE ads"), not served here: only the members the app calls. The
// network is out of reach: every ad request answers "no ad" (FiveAdErrorCode.NO_AD).
package com.five_corp.ad;

public interface FiveAdInterface {
    String getSlotId();
}
