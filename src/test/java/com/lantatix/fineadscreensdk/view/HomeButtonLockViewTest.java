package com.lantatix.fineadscreensdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockPassView;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The PIN lock put over the lock screen when the home key is pressed. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonLockViewTest {

    private static void enter(ScreenLockPassView view, String digits) {
        for (char c : digits.toCharArray()) view.passLockView.getKey(c - '0').performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneUnlocks() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        AppDatabase db = AppDatabase.getDatabase(app);
        // a lock set up as the lock setup screen leaves it
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(new PermissionChecker(app).getGroupPermissions(PermissionChecker.GROUP_LOCK_SCREEN_PERMISSION));
        db.setLockMethod(0);
        db.setLockPassword("4321");
        db.setPWQuery("pet");
        db.setPWAnswer("Rex");
        db.setLockEnableSetting(true);

        Activity lockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        HomeButtonLockView overlay = new HomeButtonLockView.Builder(lockScreen).buildAndAttach();
        overlay.setActivity(lockScreen, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.isAttachedToWindow());
        ScreenLockPassView pin = (ScreenLockPassView) overlay.lockLayout.getChildAt(0);

        enter(pin, "1111");
        assertEquals(app.getString(com.lantatix.fineadscreensdk.R.string.fassdk_message_input_password_incorrect), pin.titleText.getText().toString());
        assertFalse(lockScreen.isFinishing());
        assertTrue(overlay.isAttachedToWindow());

        enter(pin, "4321");
        assertTrue(lockScreen.isFinishing());
        assertFalse(overlay.isAttachedToWindow());
    }
}
