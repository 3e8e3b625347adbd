package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unpluggingTheChargerStartsTheService() {
        ConfigManager.getInstance(app).getAppKey();
        ScreenPreference.getInstance(app).setScreen(true);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceStaysOffWhenTheScreenIsDisabled() {
        ScreenPreference.getInstance(app).setScreen(false);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void appUpdateAsksForTheConfigAgainAndRestartsTheService() throws Exception {
        StubConfigServer server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        try {
            AppDatabase.instance = null; // this test's own settings database
            ScreenAPI.instance = null;
            ScreenPreference.getInstance(app).setScreen(true);
            CountDownLatch done = new CountDownLatch(1);
            ScreenAPI.getInstance(app).doInitSDK(ok -> done.countDown());
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(app).clearStartedServices();
            int asked = server.requestCount();

            new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
            assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertTrue(AppDatabase.getDatabase(app).isUpdateUser());
            for (int i = 0; i < 250 && server.requestCount() == asked; i++) Thread.sleep(20);
            assertEquals(asked + 1, server.requestCount());
        } finally {
            server.stop();
            System.clearProperty("server.config");
        }
    }
}
