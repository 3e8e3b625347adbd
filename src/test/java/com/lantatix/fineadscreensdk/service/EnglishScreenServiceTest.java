package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import com.ralvarel.english.db.AppDatabase;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class EnglishScreenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceRunsInTheForegroundAndListensForTheScreen() {
        EnglishScreenService service = Robolectric.buildService(EnglishScreenService.class).create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        boolean screen = false, headset = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ScreenOnOffReceiver) screen = w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
            if (w.broadcastReceiver instanceof HeadsetPlugReceiver) headset = true;
        }
        assertTrue(screen);
        assertTrue(headset);
    }

    @Test
    public void serviceRegistersItsSixHourRestart() throws Exception {
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        Robolectric.buildService(EnglishScreenService.class).create();

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SCREEN_RESTARTER").get();
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains("SCREEN_RESTARTER"));
    }

    /** the clipboard dictionary popup is off from Android 10 (and in the weather app) even with its setting on */
    @Test
    public void copiedTextOpensNoPopupOnThisAndroidVersion() {
        AppDatabase.instance = null; // this test's own settings database
        AppDatabase.getDatabase(app).enablePopupMenu(true);
        ShadowSettings.setCanDrawOverlays(true);
        EnglishScreenService service = Robolectric.buildService(EnglishScreenService.class).create().startCommand(0, 1).get();

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("word", "apple"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDatabase.getDatabase(app).isPopupMenuEnabled());
        assertNull(service.popupView);
    }

    /** copied English text that starts with punctuation is still English */
    @Test
    public void copiedEnglishAfterLeadingDotsCountsAsEnglish() {
        assertTrue(EnglishScreenService.isValidLangString("...hi", "en"));
        assertEquals(EnglishScreenService.MatchType.FULL, EnglishScreenService.classifyText("(apple)", 0x41, 0x7A));
    }
}
