package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lantatix.fineadscreensdk.screenlock.ScreenLockPassView;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenSetLockActivity2Test {

    private void enter(ScreenLockPassView view, String digits) {
        for (char c : digits.toCharArray()) view.passLockView.getKey(c - '0').performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private ScreenLockPassView passView(Activity a) {
        android.view.ViewGroup content = a.findViewById(android.R.id.content);
        return (ScreenLockPassView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void onboardingLockSetupStoresThePinAndAnswer() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(RuntimeEnvironment.getApplication()).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenSetLockActivity2.class)
                .putExtra(ScreenSetLockActivity2.PARAM_MODE, 0);
        ActivityController<ScreenSetLockActivity2> c = Robolectric.buildActivity(ScreenSetLockActivity2.class, intent).setup();
        ScreenSetLockActivity2 a = c.get();
        enter(passView(a), "2580");
        enter(passView(a), "2580");
        ((EditText) a.findViewById(RManager.getID(a, "et_lock_query"))).setText("pet");
        ((EditText) a.findViewById(RManager.getID(a, "et_lock_answer"))).setText("Rex");
        a.findViewById(RManager.getID(a, "btn_lock_answer_ok")).performClick();

        AppDatabase db = AppDatabase.getDatabase(a);
        assertEquals("2580", db.getLockPassword());
        assertEquals(0, db.getLockMethod());
        assertEquals("Rex", db.getPWAnswer());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
