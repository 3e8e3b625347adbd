package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermCheckActivityTest {

    @Test
    public void grantedGroupIsReportedAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionChecker.cameraPermissions);
        final Intent[] got = new Intent[1];
        CommonUtil.registerLocalBroadcast(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, PermissionChecker.ACTION_PERM_CHECK);

        Intent intent = new Intent(app, PermCheckActivity.class)
                .putExtra("PARAM_PERM_GROUPS", new String[] {PermissionChecker.GROUP_CAMERA_PERMISSION});
        Activity a = Robolectric.buildActivity(PermCheckActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertArrayEquals(PermissionChecker.cameraPermissions, got[0].getStringArrayExtra(PermissionChecker.INTENT_DATA_CHECKED));
    }
}
