package com.lantatix.fineadscreensdk.screen.loader.optimizer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusManagerTest {

    private static Intent batteryChanged(boolean present, int level, int scale, int voltage) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
    }

    /** The card's level is the percentage of the scale; a voltage above 5 V counts as fast charging. */
    @Test
    public void batteryChangedGivesPercentAndFastCharging() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryStatusData data = BatteryStatusManager.Companion.getInstance(context)
                .getBatteryData(batteryChanged(true, 37, 50, 9000));
        assertEquals(74, data.getBatteryLevel());
        assertTrue(data.getFastCharging());
        assertTrue(data.isBatteryCharging());
        assertEquals(31.5f, data.getTempInCelsius(), 0.001f);
    }

    /** No battery present reads as 0 %, and 5 V or less is ordinary charging. */
    @Test
    public void missingBatteryReadsAsZero() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryStatusData data = BatteryStatusManager.Companion.getInstance(context)
                .getBatteryData(batteryChanged(false, 37, 50, 5000));
        assertEquals(0, data.getBatteryLevel());
        assertFalse(data.getFastCharging());
    }
}
