package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

/** The onboarding of the weather app, started by the lock screen on the first launch. */
@RunWith(RobolectricTestRunner.class)
public class ScreenInitCheckActivityTest {

    private ShadowActivity.IntentForResult nextStep(ActivityController<ScreenInitCheckActivity> c, int resultCode) {
        ShadowActivity.IntentForResult next = shadowOf(c.get()).getNextStartedActivityForResult();
        shadowOf(c.get()).receiveResult(next.intent, resultCode, null);
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().resume();
        return next;
    }

    @Test
    public void eachStepRunsInTurnUntilDone() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<ScreenInitCheckActivity> c = Robolectric.buildActivity(ScreenInitCheckActivity.class,
                new Intent(app, ScreenInitCheckActivity.class)).setup();
        ScreenInitCheckActivity a = c.get();

        // the onboarding page first: it says what it is, and its start button leads to the runtime permissions
        ArrayList<View> title = new ArrayList<>();
        a.manualView.findViewsWithText(title, "The weather on your lock screen", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        TextView start = a.manualView.findViewById(RManager.getID(a, "bt_start"));
        assertEquals("Start", start.getText().toString());
        start.performClick();
        ShadowActivity.IntentForResult perms = nextStep(c, Activity.RESULT_OK);
        assertEquals(ScreenInitPermCheckActivity.class.getName(), perms.intent.getComponent().getClassName());
        assertEquals(13426, perms.requestCode);

        // then the lock setup, offered once whatever its result
        ShadowActivity.IntentForResult lock = nextStep(c, Activity.RESULT_CANCELED);
        assertEquals(ScreenSetLockActivity2.class.getName(), lock.intent.getComponent().getClassName());
        assertTrue(lock.intent.getBooleanExtra(ScreenSetLockActivity2.PARAM_WEATHER_APP, false));
        assertTrue(AppDatabase.getDatabase(app).isShowLockScreenInfo());

        // drawing over other apps, asked until it is allowed
        ShadowSettings.setCanDrawOverlays(true);
        ShadowActivity.IntentForResult overlay = nextStep(c, Activity.RESULT_OK);
        assertEquals(ScreenInitPermCheckActivity.class.getName(), overlay.intent.getComponent().getClassName());

        // the notification permission, then done
        ShadowActivity.IntentForResult noti = nextStep(c, Activity.RESULT_CANCELED);
        assertEquals(13429, noti.requestCode);
        assertArrayEquals(new String[] {"GROUP_NOTIFICATION_PERMISSION"}, noti.intent.getStringArrayExtra("PARAM_PERM_GROUPS"));
        assertTrue(a.isFinishing());
        assertTrue(ScreenPreference.getInstance(app).getIsInitComplete());
    }
}
