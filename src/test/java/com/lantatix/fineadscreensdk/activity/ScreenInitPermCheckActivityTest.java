package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;
import com.valdavia.weatherlibrary.stub.WeatherStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The onboarding's permission page of the weather app, as the onboarding starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenInitPermCheckActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherStubServer weather;

    @Before
    public void setUp() throws Exception {
        weather = WeatherStubServer.startAndConfigure();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        ShadowSettings.setCanDrawOverlays(false);
    }

    @After
    public void tearDown() {
        weather.close();
        System.clearProperty("server.weather");
        System.clearProperty("server.place");
    }

    private ActivityController<ScreenInitPermCheckActivity> open(String[] groups) {
        Activity onboarding = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenInitPermCheckActivity.startActivityForResult(onboarding, 13426, groups);
        return Robolectric.buildActivity(ScreenInitPermCheckActivity.class, shadowOf(onboarding).getNextStartedActivity()).setup();
    }

    @Test
    public void grantedLocationIsReportedAndTheOverlayStepFollows() throws Exception {
        final Intent[] report = new Intent[1];
        CommonUtil.registerLocalBroadcast(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                report[0] = intent;
            }
        }, PermissionChecker.ACTION_PERM_CHECK);
        ActivityController<ScreenInitPermCheckActivity> c = open(new PermissionChecker(app).getNeedToCheckPerms(false));
        ScreenInitPermCheckActivity a = c.get();

        a.findViewById(RManager.getID(a, "bt_ok")).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // the place lookup gives up after its time limit
        for (int i = 0; i < 40 && report[0] == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(ScreenPreference.getInstance(app).isAgreeLocation());
        assertArrayEquals(asked.requestedPermissions, report[0].getStringArrayExtra(PermissionChecker.INTENT_DATA_CHECKED));

        // the overlay explanation; its button opens the overlay permission page, whose return ends the step
        View next = a.findViewById(RManager.getID(a, "bt_ok"));
        next.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SystemOverlayPermActivity2.class.getName(), overlay.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationStepOpensTheSettingsAndEndsOnReturn() {
        // location was allowed at the permission step
        shadowOf(app).grantPermissions(new PermissionChecker(app).getGroupPermissions(PermissionChecker.GROUP_WEATHER_PERMISSION));
        ScreenPreference.getInstance(app).setAgreeLocation(true);
        ActivityController<ScreenInitPermCheckActivity> c = open(new String[] {PermissionChecker.GROUP_NOTIFICATION_PERMISSION});
        ScreenInitPermCheckActivity a = c.get();
        a.findViewById(RManager.getID(a, "bt_ok")).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        c.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
