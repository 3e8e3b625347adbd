package com.pelrivik.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenInitCheckActivity;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity;
import com.valdavia.weatherlibrary.stub.WeatherStubServer;
import com.valdavia.weatherlibrary.util.WeatherDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The program's start: the launcher's first launch, a launch after setup, and the screen turning off. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private Application app;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("server.config", StubConfigServer.start().baseUrl());
        WeatherStubServer.startAndConfigure();
    }

    /** the next activity that the app starts, waiting for the SDK's background work */
    private String nextStarted() throws InterruptedException {
        for (int i = 0; i < 100 && Shadows.shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * One process's life: the first launch initialises the SDK and shows the lock screen, whose onboarding
     * follows; after setup the launcher opens the weather main screen; turning the screen off shows the
     * lock screen.
     */
    @Test
    public void firstLaunchThenLaunchAfterSetupThenScreenOff() throws Exception {
        Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals(ScreenActivity.class.getName(), nextStarted());
        Robolectric.buildActivity(ScreenActivity.class, new Intent(app, ScreenActivity.class)).setup();
        assertEquals(ScreenInitCheckActivity.class.getName(), nextStarted());

        // the user went through the onboarding (overlay permission given) and picked a place
        ShadowSettings.setCanDrawOverlays(true);
        ScreenPreference.getInstance(app).setInitComplete(true);
        WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역");
        Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals(WeatherContentsActivity.class.getName(), nextStarted());

        AppDatabase.getDatabase(app).enableLockScreen(true);
        Robolectric.buildService(EnglishScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(ScreenActivity.class.getName(), nextStarted());
    }
}
