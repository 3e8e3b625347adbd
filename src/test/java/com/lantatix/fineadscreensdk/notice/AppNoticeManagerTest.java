package com.lantatix.fineadscreensdk.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lantatix.fineadscreensdk.activity.AppNoticeActivity;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.push.FineScreenFirebaseService;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notice pushed to the app pops up over the next SDK screen; its button follows the finescreen:// link. */
@RunWith(RobolectricTestRunner.class)
public class AppNoticeManagerTest {

    @Test
    public void pushedNoticePopsUpOnceAndItsLinkOpensTheFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppNoticeManager.instance = null;
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        ScreenPreference.getInstance(app).setInitComplete(true);

        FineScreenFirebaseService push = Robolectric.buildService(FineScreenFirebaseService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("app@push").addData("appNotice",
                "{\"noticeId\":\"p7\",\"notificationTemplateId\":\"POPUP_BOTTOM\",\"title\":\"New look\","
                        + "\"values\":{\"clickAction\":\"finescreen://screen\",\"actionText\":\"Show me\"}}").build());

        // the next SDK screen shows the notice's popup
        Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AppNoticeActivity.class.getName(), popup.getComponent().getClassName());
        AppNoticeActivity a = Robolectric.buildActivity(AppNoticeActivity.class, popup).setup().get();
        assertEquals("New look", ((TextView) a.findViewById(RManager.getID(a, "tv_notice_title"))).getText().toString());

        a.findViewById(RManager.getID(a, "bt_notice_action")).performClick();
        assertEquals(ScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // not again today
        Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushedStatusBarNoticeIsPostedOnlyWithinItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        AppNoticeManager.instance = null;
        FineScreenFirebaseService push = Robolectric.buildService(FineScreenFirebaseService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("app@push").addData("appNotice",
                "{\"noticeId\":\"s1\",\"notificationTemplateId\":\"NOTIFICATION\",\"title\":\"Sale ended\",\"endTime\":1000}").build());
        push.onMessageReceived(new RemoteMessage.Builder("app@push").addData("appNotice",
                "{\"noticeId\":\"s2\",\"notificationTemplateId\":\"NOTIFICATION\",\"title\":\"Sale today\"}").build());

        java.util.List<android.app.Notification> shown = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Sale today", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void pushedUpdateNoticeShowsTheUpdatePopupOnTheNextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppNoticeManager.instance = null;
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();
        ScreenPreference.getInstance(app).setInitComplete(true);

        Robolectric.buildService(FineScreenFirebaseService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app@push")
                .addData("appNotice", "{\"noticeId\":\"u2\",\"notificationTemplateId\":\"UPDATE\",\"title\":\"New version\","
                        + "\"values\":{\"clickAction\":\"https://store.example/app\"}}").build());

        ScreenSettingActivity screen = Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app)).setup().get();
        assertTrue(screen.updatePopupDialog.isShowing());
        screen.updatePopupDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(com.lantatix.notice.FineAppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("https://store.example/app", update.getStringExtra("UPDATE_URL"));
    }
}
