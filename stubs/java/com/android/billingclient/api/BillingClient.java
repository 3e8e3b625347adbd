// Stand-in for the Play Billing library (served only from Google's Maven): only the members the app
// calls. The store is out of reach: nothing is owned and every purchase ends unpaid (USER_CANCELED).
// Only a test may mark a product owned, through BillingClient.setOwnedForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final Set<String> ownedForTest = new HashSet<>();

    /** Test hook: the store says this product is owned. */
    public static void setOwnedForTest(String product, boolean owned) {
        if (owned) ownedForTest.add(product); else ownedForTest.remove(product);
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String p : ownedForTest) purchases.add(new Purchase(p));
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = ownedForTest.contains(params.product)
                ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "the store is not reachable");
        if (listener != null) listener.onPurchasesUpdated(result, null);
        return result;
    }
}
