package com.lantatix.fineadscreensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt: on the fifth opening of the settings, and not after the user rated. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationCheckerTest {

    private static long ratingPrompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog && d.isShowing()).count();
    }

    @Test
    public void fifthSettingsOpeningAsksForARatingThatLeadsToTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        for (int i = 0; i < 4; i++) Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup();
        assertEquals(0, ratingPrompts());

        Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup();
        assertEquals(1, ratingPrompts());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_ok).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("details?id=" + app.getPackageName()));

        Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup();
        assertEquals(0, ratingPrompts());
    }
}
