package com.lantatix.fineadscreensdk.screen.loader.humor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.lantatix.fineadscreensdk.util.StudyHostNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void notificationAndWidgetShowTheHumorItem() {
        View shown = host.notificationView();
        assertEquals("cat\u00A0on\u00A0a\u00A0box", host.text(shown, "tv_content").getText().toString());
        // a tap opens the item's page
        Intent opened = host.tap(shown);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://humor.example/cat", opened.getDataString());

        assertEquals("cat\u00A0on\u00A0a\u00A0box", host.widgetText("fassdk_widget_humor", "tv_widget_contents").getText().toString());
    }
}
