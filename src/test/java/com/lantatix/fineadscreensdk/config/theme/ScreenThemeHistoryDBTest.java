package com.lantatix.fineadscreensdk.config.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemeHistoryDBTest {

    @Test
    public void newestFirstAndDeleteRemovesTheThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the singleton keeps the file of an earlier test's app; this test starts from none
        java.lang.reflect.Field instance = ScreenThemeHistoryDB.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ScreenThemeHistoryDB db = ScreenThemeHistoryDB.getInstance(context);
        assertNull(db.getRecentHistory());

        ScreenThemeFileManager files = ScreenThemeFileManager.createInstance(context);
        File thumb1 = new File(files.getPhotoThemeThumbFilePath(1));
        File thumb2 = new File(files.getPhotoThemeThumbFilePath(2));
        thumb1.createNewFile();
        thumb2.createNewFile();
        ScreenThemePhotoData data = new ScreenThemePhotoData();
        data.setOpacity(40);
        PhotoThemeHistory first = PhotoThemeHistory.createPhotoThemeHistory("one", thumb1, null, null, data);
        PhotoThemeHistory second = PhotoThemeHistory.createPhotoThemeHistory("two", thumb2, null, null, data);
        db.saveHistory(first);
        Thread.sleep(5);
        db.saveHistory(second);
        assertEquals("two", db.getRecentHistory().title);
        assertEquals(40, db.getRecentHistory().screenThemePhotoData.getOpacity());

        // saving an entry again makes it the current one
        Thread.sleep(5);
        db.saveHistory(first);
        assertEquals(2, db.loadHistory().size());
        assertEquals("one", db.getRecentHistory().title);

        db.deleteThemeByKey(second.getHashKey());
        assertEquals(1, db.loadHistory().size());
        assertFalse(thumb2.exists());
    }
}
