// Stand-in for the Play Billing library (served only from Google's Maven): only the members the app
// calls. The store is out of reach: nothing is owned and every purchase ends unpaid (USER_CANCELED).
// Only a test may mark a product owned, through BillingClient.setOwnedForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> products = new ArrayList<>();

    public Purchase(String product) {
        products.add(product);
    }

    public List<String> getProducts() {
        return products;
    }

    public boolean isAcknowledged() {
        return true;
    }
}
