package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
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
}
