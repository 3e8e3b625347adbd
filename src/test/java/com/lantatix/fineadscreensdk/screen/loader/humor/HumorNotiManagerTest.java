package com.lantatix.fineadscreensdk.screen.loader.humor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.activity.RemoteClickActivity;
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider;
import com.lantatix.fineadscreensdk.util.StudyHostNotification;
import com.ralvarel.english.util.TNotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The humor app's status-bar notification and home widget show a stored humor item; a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class HumorNotiManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StudyHostNotification host = new StudyHostNotification();

    @Before
    public void setUp() throws Exception {
        host.start("com.pelrivik.humor");
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
        HumorDatabaseHelper.getInstance(app).deleteTable();
        ContentValues values = new ContentValues();
        values.put("platform", "doodoo");
        values.put("title", "cat on a box");
        values.put("description", "d");
        values.put("humorUrl", "https://humor.example/cat");
        values.put("imgUrl", "");
        HumorDatabaseHelper.getInstance(app).insertData(values);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void notificationAndWidgetShowTheHumorItem() {
        TNotificationManager.updateNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(TNotificationManager.NOTI_ID);
        assertNotNull(n);
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("cat\u00A0on\u00A0a\u00A0box", ((TextView) shown.findViewById(id("tv_content"))).getText().toString());
        // a tap opens the item's page
        shown.findViewById(id("btn_app")).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(RemoteClickActivity.class, click).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://humor.example/cat", opened.getDataString());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(ScreenWidgetProvider.class,
                app.getResources().getIdentifier("fassdk_widget_humor", "layout", app.getPackageName()));
        new ScreenWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
        TextView text = widgets.getViewFor(widgetId).findViewById(id("tv_widget_contents"));
        assertEquals("cat\u00A0on\u00A0a\u00A0box", text.getText().toString());
    }
}
