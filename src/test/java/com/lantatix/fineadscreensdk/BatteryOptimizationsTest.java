package com.lantatix.fineadscreensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.lantatix.fineadscreensdk.push.FineScreenFirebaseService;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The prompt to let the app run unrestricted by battery optimisation: twice at most, a push brings it back. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationsTest {

    private Activity screen;

    private boolean showAndPress(int button) {
        if (!new BatteryOptimizations(screen).showInfoDialog()) return false;
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return true;
    }

    @Test
    public void closedTwiceItStaysAwayUntilAPushRestoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        app.getSharedPreferences("fineadscreen_config", 0).edit().putString("SERVER_CONFIG", "{\"exceptBatteryOptimization\":true}").commit();
        AppDatabase db = AppDatabase.getDatabase(app);
        screen = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(showAndPress(R.id.bt_close));
        assertFalse("not again before tomorrow", showAndPress(R.id.bt_close));
        db.setLongValue("KEY_BATTERY_IGNORE_DENY_DATE", 1);   // tomorrow has come
        assertTrue(showAndPress(R.id.bt_close));
        db.setLongValue("KEY_BATTERY_IGNORE_DENY_DATE", 1);
        assertFalse("shown twice already", showAndPress(R.id.bt_close));

        // the installed version falls within the push's range
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        Robolectric.buildService(FineScreenFirebaseService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@push").addData("initBatteryOptimizationPopup", "{\"minAppVersion\":\"0.0.1\"}").build());
        assertTrue(showAndPress(R.id.bt_ok));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
