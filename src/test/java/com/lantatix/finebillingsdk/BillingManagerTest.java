package com.lantatix.finebillingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void fullVersionPurchaseEndsUnpaidAndNothingIsOwned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = BillingManager.getInstance(activity);
        final int[] code = {-1};
        manager.purchaseFullVersion(activity, (result, purchase) -> code[0] = result.getResponseCode());
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, code[0]);

        Map<String, Boolean> owned = manager.checkPurchaseList("inapp",
                Collections.singletonList(manager.getFullVersionSku()));
        assertFalse(owned.get(manager.getFullVersionSku()));
    }

    @Test
    public void productTheStoreSaysOwnedIsReportedOwned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = BillingManager.getInstance(activity);
        BillingClient.setOwnedForTest(manager.getFullVersionSku(), true);
        try {
            assertTrue(manager.checkPurchaseList("inapp",
                    Collections.singletonList(manager.getFullVersionSku())).get(manager.getFullVersionSku()));
        } finally {
            BillingClient.setOwnedForTest(manager.getFullVersionSku(), false);
        }
    }
}
