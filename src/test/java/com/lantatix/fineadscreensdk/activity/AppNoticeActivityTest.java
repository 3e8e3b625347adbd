package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom notice popup that a screen (NoticeActivity) opens once the app is set up. */
@RunWith(RobolectricTestRunner.class)
public class AppNoticeActivityTest {
    static final String NOTICES = "[{\"noticeId\":\"n1\",\"notificationTemplateId\":\"POPUP_BOTTOM\",\"title\":\"Winter\","
            + "\"message\":\"Snow tonight\",\"values\":{\"clickAction\":\"https://notice.example/winter\",\"actionText\":\"See\"}}]";

    Application app;

    @Before
    public void saveNotice() {
        app = RuntimeEnvironment.getApplication();
        ScreenPreference.getInstance(app).setInitComplete(true);
        AppNoticeManager.instance = null;
        AppNoticeManager.getInstance(app).saveNotices(NOTICES);
    }

    /** Opens a screen; returns the notice popup it started, or null. */
    AppNoticeActivity openScreen() {
        Robolectric.buildActivity(NoticeActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(AppNoticeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppNoticeActivity.class, intent).setup().get();
    }

    static TextView view(AppNoticeActivity popup, String name) {
        return popup.findViewById(popup.getResources().getIdentifier(name, "id", popup.getPackageName()));
    }

    @Test
    public void popupShowsTheNoticeAndItsButtonOpensTheLink() {
        AppNoticeActivity popup = openScreen();
        assertEquals("Winter", view(popup, "tv_notice_title").getText().toString());
        assertEquals("Snow tonight", view(popup, "tv_notice_message").getText().toString());

        view(popup, "bt_notice_action").performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://notice.example/winter", link.getDataString());
        assertTrue(popup.isFinishing());
        // not again today
        assertNull(openScreen());
    }

    @Test
    public void closeButtonClosesThePopupForToday() {
        AppNoticeActivity popup = openScreen();
        popup.findViewById(popup.getResources().getIdentifier("iv_notice_close", "id", popup.getPackageName())).performClick();
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(openScreen());
    }
}
