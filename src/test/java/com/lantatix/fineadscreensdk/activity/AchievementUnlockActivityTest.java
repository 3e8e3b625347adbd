package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvarel.english.client.ScoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The unlock popup: a milestone reached on the device unlocks its trophy on the service and pays its points. */
@RunWith(RobolectricTestRunner.class)
public class AchievementUnlockActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("server.english");
    }

    @Test
    public void tenMemorizedWordsUnlockTheirTrophyAndPayPoints() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeTestSupport.signedIn(context, "p-ann", "Ann");

        // as ScoreManager starts it from the lock screen when the tenth word is memorized
        android.app.Activity lock = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AchievementUnlockActivity.startActivityForAchievementMemorized(lock, 10);
        Intent intent = shadowOf(lock).getNextStartedActivity();
        assertEquals(AchievementUnlockActivity.class.getName(), intent.getComponent().getClassName());
        AchievementUnlockActivity popup = Robolectric.buildActivity(AchievementUnlockActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!popup.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(popup.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Memorized 10 words +"));
        assertTrue(ScoreManager.getInstance(context).getScore() > 0);
    }
}
