package com.lantatix.fineadscreensdk.screen.loader.optimizer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptimizerDbTest {
    /** A setting is kept per key, a second write replaces it, an unknown key has none. */
    @Test
    public void settingsAreKeptPerKey() {
        OptimizerDb db = OptimizerDb.getInstance(RuntimeEnvironment.getApplication());
        db.setValue("KEY_PROGRESS_SHAPE_MODE", "1");
        db.setValue("KEY_PROGRESS_SHAPE_MODE", "3");
        db.setValue("KEY_SHOW_ONBOARDING", "FALSE");
        assertEquals("3", db.getValue("KEY_PROGRESS_SHAPE_MODE").getValue());
        assertEquals("FALSE", db.getValue("KEY_SHOW_ONBOARDING").getValue());
        assertNull(db.getValue("KEY_LAST_TAB_POSITION"));
    }
}
