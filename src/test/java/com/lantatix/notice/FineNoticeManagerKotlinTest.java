package com.lantatix.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.lantatix.notice.data.AppNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FineNoticeManagerKotlinTest {

    /** The popup of the app, reduced to recording what the notice SDK hands it. */
    public static class Popup extends FineNoticePopupActivity {
        final ArrayList<String> clicks = new ArrayList<>();
        final ArrayList<Integer> closes = new ArrayList<>();

        @Override
        public void handleClickAction(String clickAction) {
            clicks.add(clickAction);
        }

        @Override
        public void handlePopupClose(int nCloseType) {
            closes.add(nCloseType);
            new FineNoticeManagerKotlin(this).handleAppNoticePopupClose(nCloseType, mAppNotice);
            finish();
        }
    }

    static final String NOTICES = "[{\"noticeId\":\"n1\",\"notificationTemplateId\":\"POPUP_BOTTOM\",\"title\":\"Winter\","
            + "\"message\":\"Snow tonight\",\"values\":{\"clickAction\":\"finescreen://weather\",\"actionText\":\"See\"}},"
            + "{\"noticeId\":\"u1\",\"notificationTemplateId\":\"UPDATE\",\"title\":\"New version\","
            + "\"values\":{\"clickAction\":\"https://store.example/app\",\"forceUpdate\":true}}]";

    @Test
    public void noticePopupShowsAndItsButtonOpensTheLinkOnce() {
        FineNoticeManagerKotlin manager = new FineNoticeManagerKotlin(RuntimeEnvironment.getApplication());
        manager.saveNotices(NOTICES);
        final AppNotice[] found = {null};
        manager.checkAndGetNoticePopup("POPUP_BOTTOM", (has, notice) -> found[0] = notice);
        assertEquals("n1", found[0].noticeId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Popup.class)
                .putExtra("PARAM_APP_NOTICE", new Gson().toJson(found[0]));
        ActivityController<Popup> c = Robolectric.buildActivity(Popup.class, intent).setup();
        Popup popup = c.get();
        TextView title = popup.findViewById(popup.getResources().getIdentifier("tv_notice_title", "id", popup.getPackageName()));
        assertEquals("Winter", title.getText().toString());

        popup.findViewById(popup.getResources().getIdentifier("bt_notice_action", "id", popup.getPackageName())).performClick();
        assertEquals("finescreen://weather", popup.clicks.get(0));
        assertEquals(Integer.valueOf(2), popup.closes.get(0));
        assertTrue(popup.isFinishing());

        // not again today
        found[0] = null;
        manager.checkAndGetNoticePopup("POPUP_BOTTOM", (has, notice) -> found[0] = notice);
        assertNull(found[0]);
    }

    @Test
    public void optionHidesTheNoticeForGood() {
        FineNoticeManagerKotlin manager = new FineNoticeManagerKotlin(RuntimeEnvironment.getApplication());
        manager.saveNotices(NOTICES);
        AppNotice notice = manager.getNotices().get(0);
        manager.handleAppNoticePopupClose(1, notice);
        assertTrue(manager.isClosed(notice));
    }

    @Test
    public void forcedUpdatePopupOpensTheUpdateScreen() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        FineNoticeManagerKotlin manager = new FineNoticeManagerKotlin(activity);
        manager.saveNotices(NOTICES);
        final boolean[] updated = {false};
        AlertDialog dialog = manager.showUpdatePopup(activity, 0, new UpdateViewCloseListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void doUpdate() {
                updated[0] = true;
            }
        });
        assertNotNull(dialog);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updated[0]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FineAppUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://store.example/app", next.getStringExtra("UPDATE_URL"));

        // the update screen opens the notice's store link and closes
        FineAppUpdateActivity update = Robolectric.buildActivity(FineAppUpdateActivity.class, next).setup().get();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void updateScreenWithoutALinkAndNoInAppUpdateOpensTheStorePage() {
        FineAppUpdateActivity update = Robolectric.buildActivity(FineAppUpdateActivity.class,
                FineAppUpdateActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals("market://details?id=" + update.getPackageName(), store.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void noUpdateNoticeNoPopup() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        FineNoticeManagerKotlin manager = new FineNoticeManagerKotlin(activity);
        manager.saveNotices("[]");
        assertNull(manager.showUpdatePopup(activity, 0, null));
        assertFalse(manager.isForceWakeUp("{}"));
    }
}
