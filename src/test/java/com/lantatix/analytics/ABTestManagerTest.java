package com.lantatix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABTestManagerTest {

    @Test
    public void unreachableRemoteConfigReportsFalseAndGivesNoValues() {
        final Boolean[] result = {null};
        ABTestManager.getInstance().loadRemoteConfig(ok -> result[0] = ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, result[0]);
        assertNull(ABTestManager.getInstance().getRemoteConfig("wide_ad_test"));
    }
}
