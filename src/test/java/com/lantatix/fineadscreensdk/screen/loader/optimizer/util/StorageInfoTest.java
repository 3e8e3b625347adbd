package com.lantatix.fineadscreensdk.screen.loader.optimizer.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lantatix.fineadscreensdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoTest {
    /** 80..89 % used is a warning, 90 % and more is danger, below 80 is normal. */
    @Test
    public void usageStateFollowsThePercentUsed() {
        Context context = RuntimeEnvironment.getApplication();
        StorageInfo info = new StorageInfo(context);
        info.setTotalSpace(100L);
        info.setFreeSpace(15L);
        assertEquals(85, info.getUsagePercent());
        assertEquals(context.getString(R.string.fassdk_optimizer_temperature_warning), info.getUsageState());
        info.setFreeSpace(10L);
        assertEquals(context.getString(R.string.fassdk_optimizer_temperature_danger), info.getUsageState());
        info.setFreeSpace(21L);
        assertEquals(context.getString(R.string.fassdk_optimizer_temperature_normal), info.getUsageState());
    }
}
