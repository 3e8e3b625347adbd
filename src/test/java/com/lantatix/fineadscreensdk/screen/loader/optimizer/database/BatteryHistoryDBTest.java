package com.lantatix.fineadscreensdk.screen.loader.optimizer.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.dao.BatteryHistoryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryHistoryDBTest {
    /** The daily drain adds up per date; other dates stay apart. */
    @Test
    public void usageAddsUpPerDay() {
        BatteryHistoryDao dao = BatteryHistoryDB.getInstance(RuntimeEnvironment.getApplication()).batteryHistoryDao();
        dao.updateBatteryHistory("2026-12-14", 5);
        dao.updateBatteryHistory("2026-12-15", 3);
        dao.updateBatteryHistory("2026-12-15", 4);
        assertEquals(7, dao.getBatteryUsage("2026-12-15"));
        assertEquals(5, dao.getBatteryUsage("2026-12-14"));
        assertEquals(2, dao.getAll().size());
    }
}
