package com.lantatix.fineadscreensdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenEnablePromotionActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ScreenAPITest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        AppDatabase.instance = null; // this test's own settings database
        ScreenAPI.instance = null;
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
    }

    private boolean initSDK() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        ScreenAPI.getInstance(app).doInitSDK(isOK -> {
            ok.set(isOK);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ok.get();
    }

    @Test
    public void initSDKTakesTheServerConfigAndStartsTheService() throws Exception {
        assertFalse(ScreenAPI.getInstance(app).isInitializedSDK());
        assertTrue(initSDK());
        assertTrue(ScreenAPI.getInstance(app).isInitializedSDK());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EnglishScreenService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void firstScreenOpensWithoutLockOnceInitialized() throws Exception {
        ScreenAPI.getInstance(app).doShowFirstScreen();
        assertNull(shadowOf(app).getNextStartedActivity()); // not initialized: nothing

        assertTrue(initSDK());
        ScreenAPI.getInstance(app).doShowFirstScreen();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("lockmode", true));
    }

    @Test
    public void firstScreenEnableAndNotificationAreStored() throws Exception {
        assertTrue(initSDK());
        ScreenAPI.getInstance(app).setFirstScreenEnable(false);
        assertFalse(AppDatabase.getDatabase(app).isLockScreenEnabled());
        assertFalse(ScreenAPI.getInstance(app).isEnabledFirstScreen());
        ScreenAPI.getInstance(app).setFirstScreenEnable(true);
        assertTrue(ScreenAPI.getInstance(app).isEnabledFirstScreen());

        ScreenAPI.getInstance(app).doEnableNotification(false);
        assertFalse(AppDatabase.getDatabase(app).isNotificationEnabled());
    }

    @Test
    public void fullVersionFollowsPAPI() {
        PAPI.instance = null;
        assertFalse(ScreenAPI.getInstance(app).isFullVersion());
        PAPI.getInstance(app).setFullVersion(true);
        assertTrue(ScreenAPI.getInstance(app).isFullVersion());
    }

    @Test
    public void sdkSettingOpensThePromotionUntilTheScreenIsOnThenTheSettings() throws Exception {
        ScreenAPI.getInstance(app).doShowSDKSetting();
        assertEquals(ScreenEnablePromotionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(initSDK());
        ScreenAPI.getInstance(app).setFirstScreenEnable(true);
        ScreenAPI.getInstance(app).doShowSDKSetting();
        assertEquals(ScreenSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void papiScreenSwitchDecidesWhetherTheServiceRuns() throws Exception {
        assertTrue(initSDK());
        shadowOf(app).clearStartedServices();
        PAPI.instance = null;
        PAPI.getInstance(app).setScreen(false);
        assertFalse(ScreenPreference.getInstance(app).isScreen());
        ScreenAPI.getInstance(app).doEnableNotification(true);
        assertNull(shadowOf(app).getNextStartedService());

        PAPI.getInstance(app).setScreen(true);
        ScreenAPI.getInstance(app).doEnableNotification(true);
        assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
