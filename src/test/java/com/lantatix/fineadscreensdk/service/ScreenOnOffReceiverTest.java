package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // this test's own settings database, set up as the SDK's start does
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();
        ScreenPreference.getInstance(app).setScreen(true);
        AppDatabase.getDatabase(app).enableLockScreen(true);
        ScreenOnOffReceiver.registerReceiver(app);
    }

    /** the receiver's work runs in a coroutine (database on IO, then main) */
    private Intent screenOffAndWait() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void screenOffShowsTheLockScreenInLockMode() throws Exception {
        Intent started = screenOffAndWait();
        assertNotNull(started);
        assertEquals(ScreenActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("lockmode")); // lock mode is the default
    }

    @Test
    public void noLockScreenDuringACall() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        assertNull(screenOffAndWait());
    }

    @Test
    public void noLockScreenWhenItIsTurnedOff() throws Exception {
        AppDatabase.getDatabase(app).enableLockScreen(false);
        assertNull(screenOffAndWait());
    }
}
