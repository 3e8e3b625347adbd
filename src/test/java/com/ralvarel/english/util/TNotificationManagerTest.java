package com.ralvarel.english.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatix.fineadscreensdk.activity.RemoteClickActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.ralvarel.english.db.AppDatabase;
import com.valdavia.weatherlibrary.WeatherTestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The status-bar notification: the app's category (weather) with its buttons, each reaching what it names. */
@RunWith(RobolectricTestRunner.class)
public class TNotificationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubConfigServer server;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        AppDatabase.instance = null; // this test's own settings database
        WeatherTestState.INSTANCE.reset();
        ReflectionHelpers.setStaticField(TNotificationManager.class, "mNotificationManager", null);
        ReflectionHelpers.setStaticField(CamManager.class, "sigletone", null);
        locale = Locale.getDefault();
        Locale.setDefault(Locale.KOREA); // the config server turns the notification bar on for Korean
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        ConfigManager.getInstance(app).doCheckConfigAndUpdate(ok -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
        Locale.setDefault(locale);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void notificationShowsTheWeatherAndItsButtonsWork() {
        AppDatabase.getDatabase(app).enableNotification(true);
        TNotificationManager.updateNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(TNotificationManager.NOTI_ID);
        assertNotNull(n);
        View shown = n.contentView.apply(app, new FrameLayout(app));
        // no place chosen yet: the weather view asks for one
        assertEquals(View.VISIBLE, shown.findViewById(id("tv_no_location")).getVisibility());

        // the main area opens the weather through RemoteClickActivity and NotificationActionHandler
        shown.findViewById(id("btn_app")).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteClickActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(TNotificationManager.ACTION_APP_MAIN, click.getAction());
        Robolectric.buildActivity(RemoteClickActivity.class, click).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().startsWith("com.valdavia.weatherlibrary"));

        // the flash button goes to RemoteClickReceiver and turns the torch on
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shown.findViewById(id("btn_flash")).performClick();
        shown.findViewById(id("btn_news")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // the other button opens the news through RemoteClickActivity
        assertEquals(TNotificationManager.ACTION_TAB_NEWS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
