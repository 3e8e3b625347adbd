package com.lantatix.fineadscreensdk.screen.loader.optimizer.old;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.BatteryHistoryDB;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.dao.BatteryHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusReceiverTest {

    private static void batteryAt(Context context, int level) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shared receiver registers itself; each drop in level adds to today's battery_history row, charging adds nothing. */
    @Test
    public void levelDropsAddUpInTodaysRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton of an earlier test is registered on that test's application: start afresh, as the app does.
        Field instance = BatteryStatusReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BatteryStatusReceiver.getInstance(context);

        BatteryHistoryDao dao = BatteryHistoryDB.getInstance(context).batteryHistoryDao();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        batteryAt(context, 80);
        int before = dao.getBatteryUsage(today);
        batteryAt(context, 77);
        batteryAt(context, 90);
        batteryAt(context, 88);
        assertEquals(before + 5, dao.getBatteryUsage(today));
    }
}
