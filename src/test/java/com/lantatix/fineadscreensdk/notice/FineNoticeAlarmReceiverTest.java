package com.lantatix.fineadscreensdk.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lantatix.notice.FineNoticeManagerKotlin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FineNoticeAlarmReceiverTest {

    @Before
    public void freshManager() {
        // the manager keeps the first context it is given: each test has its own application
        AppNoticeManager.instance = null;
    }

    @Test
    public void noticeAlarmPutsThePushedNoticeInTheStatusBar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, FineNoticeAlarmReceiver.class).setAction(FineNoticeManagerKotlin.ACTION_SHOW_NOTICE)
                .putExtra(FineNoticeManagerKotlin.PARAM_APP_NOTICE, "{\"noticeId\":\"n9\",\"notificationTemplateId\":\"NOTIFICATION\","
                        + "\"title\":\"Rain tonight\",\"message\":\"Take an umbrella\",\"values\":{\"clickAction\":\"https://example.org/rain\"}}");

        // an alarm that comes after its notice's end posts nothing
        new FineNoticeAlarmReceiver().onReceive(app, new Intent(app, FineNoticeAlarmReceiver.class).setAction(FineNoticeManagerKotlin.ACTION_SHOW_NOTICE)
                .putExtra(FineNoticeManagerKotlin.PARAM_APP_NOTICE, "{\"noticeId\":\"n8\",\"notificationTemplateId\":\"NOTIFICATION\","
                        + "\"title\":\"Sale ended\",\"endTime\":1000}"));
        new FineNoticeAlarmReceiver().onReceive(app, alarm);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Rain tonight", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void tapOnTheNoticeOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, FineNoticeAlarmReceiver.class).setAction(FineNoticeManagerKotlin.APP_NOTICE_ACTION)
                .putExtra("extra_data", "https://example.org/rain");

        new FineNoticeAlarmReceiver().onReceive(app, tap);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/rain", opened.getDataString());
    }
}
