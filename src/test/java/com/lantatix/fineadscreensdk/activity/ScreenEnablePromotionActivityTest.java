package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prompt to turn the lock screen on: shown a limited number of times, its button turns it on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEnablePromotionActivityTest {

    private ScreenEnablePromotionActivity show(Intent intent) {
        return Robolectric.buildActivity(ScreenEnablePromotionActivity.class, intent).setup().get();
    }

    @Test
    public void limitedPromptStopsAfterItsLimitAndTheButtonTurnsTheLockScreenOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        java.lang.reflect.Field api = ScreenAPI.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
        app.getSharedPreferences("fineadscreen_config", 0).edit().putString("SERVER_CONFIG", "{\"appKey\":\"k1\"}").commit();
        AppDatabase db = AppDatabase.getDatabase(app);
        db.enableLockScreen(false);

        // three times, then no more
        for (int i = 0; i < 3; i++) assertFalse(show(ScreenEnablePromotionActivity.createIntent(app, true)).isFinishing());
        assertTrue(show(ScreenEnablePromotionActivity.createIntent(app, true)).isFinishing());

        // the SDK's settings entry, while the lock screen is off, always shows it
        ScreenAPI.getInstance(app).doShowSDKSetting();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertFalse(prompt.getBooleanExtra("LIMIT_ENABLE", true));
        ScreenEnablePromotionActivity a = show(prompt);
        assertFalse(a.isFinishing());
        String title = ((TextView) a.findViewById(RManager.getID(a, "tv_title"))).getText().toString();
        assertTrue(title, title.contains(app.getString(RManager.getStringID(app, "app_name"))));
        // the app's icon, loaded off the main thread
        ImageButton icon = a.findViewById(RManager.getID(a, "iv_icon"));
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());

        a.findViewById(RManager.getID(a, "btn_ok")).performClick();
        assertTrue(db.isLockScreenEnabled());
        assertEquals(ScreenSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
