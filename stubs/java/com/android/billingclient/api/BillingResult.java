// Stand-in for the Play Billing library (served only from Google's Maven): only the members the app
// calls. The store is out of reach: nothing is owned and every purchase ends unpaid (USER_CANCELED).
// Only a test may mark a product owned, through BillingClient.setOwnedForTest.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
