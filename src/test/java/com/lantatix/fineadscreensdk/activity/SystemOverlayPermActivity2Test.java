package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SystemOverlayPermActivity2Test {

    @Test
    public void withoutPermissionOpensTheSystemPageAndReportsTheOutcome() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity a = Robolectric.buildActivity(SystemOverlayPermActivity2.class, new Intent()).setup().get();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void alreadyGrantedAnswersAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity a = Robolectric.buildActivity(SystemOverlayPermActivity2.class, new Intent()).setup().get();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
