// Stand-in for the Play Billing library (served only from Google's Maven): only the members the app
// calls. The store is out of reach: nothing is owned and every purchase ends unpaid (USER_CANCELED).
// Only a test may mark a product owned, through BillingClient.setOwnedForTest.
package com.android.billingclient.api;

public class BillingFlowParams {
    final String product;

    BillingFlowParams(String product) {
        this.product = product;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String product;

        public Builder setProductId(String product) {
            this.product = product;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(product);
        }
    }
}
