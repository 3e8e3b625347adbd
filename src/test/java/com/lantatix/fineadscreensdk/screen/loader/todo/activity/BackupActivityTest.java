package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/** The todo "backup" setting opens BackupActivity: export writes the todo database to Downloads, import brings a picked backup's todos back. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /** The device's media store: each inserted download is a file in a temporary folder. */
    public static class Downloads extends ContentProvider {
        static File folder;
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            return uri.buildUpon().appendPath(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).build();
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // as the media store: "w" empties the file, "rw" (the import's mode) keeps it
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
    }

    /** Closes the process-wide todo database so that the next use opens the file on disk afresh. */
    @After
    public void reopenTodoDatabase() {
        if (TodoDatabase.instance != null) TodoDatabase.instance.close();
        TodoDatabase.instance = null;
        TodoDatabase.database = null;
    }

    @Test
    public void exportWritesTheDatabaseAndImportReadsItBack() throws IOException {
        StudyScreenHost host = new StudyScreenHost();
        reopenTodoDatabase();
        long key = TodoTestSupport.addTodo(host.activity, "Renew insurance", 0);   // kept open, as the app keeps it
        Downloads.folder = Files.createTempDirectory("downloads").toFile();
        Robolectric.buildContentProvider(Downloads.class).create(MediaStore.AUTHORITY);
        TodoContentsLoader loader = (TodoContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("todo");
        for (CustomSettingItem item : loader.getContenstSetting()) {
            if (host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_backup).equals(item.title)) item.clickListner.onCustomSettingClick(item);
        }
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, next).setup().get();

        backup.findViewById(R.id.cv_export_container).performClick();
        File[] written = Downloads.folder.listFiles();
        assertEquals(1, written.length);
        byte[] header = new byte[15];
        System.arraycopy(Files.readAllBytes(written[0].toPath()), 0, header, 0, 15);
        assertEquals("SQLite format 3", new String(header));

        TodoDatabase.getInstance(host.activity).deleteToDo(key);
        assertEquals(-1, TodoTestSupport.completeDate(host.activity, key));

        backup.findViewById(R.id.cv_import_container).performClick();
        Intent picker = shadowOf(backup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath(written[0].getName()).build();
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(host.activity.getString(R.string.fassdk_todo_toast_import_complete), ShadowToast.getTextOfLatestToast());
        assertTrue("restored", TodoTestSupport.completeDate(host.activity, key) >= 0);
        reopenTodoDatabase();                               // and after the next start
        assertTrue("restored", TodoTestSupport.completeDate(host.activity, key) >= 0);
    }
}
