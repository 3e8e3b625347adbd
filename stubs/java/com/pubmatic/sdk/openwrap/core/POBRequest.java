// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
    private boolean testMode = false;

    public void enableTestMode(boolean enable) {
        testMode = enable;
    }
}
