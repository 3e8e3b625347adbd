package com.lantatix.fineadscreensdk.screen.loader.humor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HumorNotiManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
    }

    private void insert(String title) {
        ContentValues values = new ContentValues();
        values.put("platform", "doodoo");
        values.put("title", title);
        values.put("description", "d " + title);
        values.put("humorUrl", "http://127.0.0.1/" + title);
        values.put("imgUrl", "http://127.0.0.1/" + title + ".png");
        HumorDatabaseHelper.getInstance(context).insertData(values);
    }

    @Test
    public void notificationGetsOneStoredHumorItem() {
        HumorDatabaseHelper.getInstance(context).deleteTable();
        assertNull(HumorNotiManager.getInstance().getHumorNotiData(context));

        insert("only");
        HumorData data = HumorNotiManager.getInstance().getHumorNotiData(context);
        assertNotNull(data);
        assertEquals("only", data.getHumorTitle());
        assertEquals("http://127.0.0.1/only", data.getHumorUrl());
        assertEquals("http://127.0.0.1/only.png", data.getHumorImageUrl());
    }
}
