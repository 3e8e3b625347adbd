package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lantatix.fineadscreensdk.service.RemoteClickReceiver;
import com.ralvarel.english.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RemoteClickActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextActivityOf(String className) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void notificationMainButtonOpensTheScreenWithoutLock() {
        Intent click = RemoteClickActivity.getPendingIntent(app, "com.lantatix.fineadscreensdk.app_main", null);
        ActivityController<RemoteClickActivity> c = Robolectric.buildActivity(RemoteClickActivity.class, click).setup();
        assertTrue(c.get().isFinishing());

        Intent started = nextActivityOf(ScreenActivity.class.getName());
        assertEquals(false, started.getBooleanExtra("lockmode", true));
    }

    @Test
    public void actionOfAnotherPackageIsIgnored() {
        Intent click = RemoteClickActivity.getPendingIntent(app, "com.lantatix.fineadscreensdk.app_main", null);
        click.putExtra("package_name", "com.other.app");
        Robolectric.buildActivity(RemoteClickActivity.class, click).setup();
        assertNull(nextActivityOf(ScreenActivity.class.getName()));
    }

    @Test
    public void widgetClickWithCategoryOpensThatCategory() {
        Intent click = RemoteClickReceiver.getPendingIntentFromWidget(app, "com.lantatix.fineadscreensdk.app_main", "{\"category\":\"todo\"}");
        new RemoteClickReceiver().onReceive(app, click);
        Intent started = nextActivityOf(ScreenActivity.class.getName());
        assertEquals("todo", started.getStringExtra("category"));
    }

    @Test
    public void screenOnDialogTurnsTheLockScreenOn() {
        AppDatabase.getDatabase(app).enableLockScreen(false);
        Intent intent = new Intent(app, DialogActivity.class).putExtra("PARAM_TYPE", DialogActivity.TYPE_SCREEN_ON);
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertTrue(activity.dialog.isShowing());

        activity.dialog.findViewById(activity.resourceLoader.id.get("btn_ok")).performClick();
        assertTrue(AppDatabase.getDatabase(app).isLockScreenEnabled());
        assertFalse(activity.dialog.isShowing());
    }
}
