// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.common;

public class POBError {
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
