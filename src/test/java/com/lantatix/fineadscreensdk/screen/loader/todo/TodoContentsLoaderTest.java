package com.lantatix.fineadscreensdk.screen.loader.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;

import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoContentsLoaderTest {

    /** The device's calendar: the account of TodoSettingsTest with one event today at noon. */
    public static class TodayEventCalendar extends TodoSettingsTest.OneAccountCalendar {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!uri.getPath().startsWith("/events")) return super.query(uri, projection, selection, args, sort);
            Calendar noon = Calendar.getInstance();
            noon.set(Calendar.HOUR_OF_DAY, 12);
            noon.set(Calendar.MINUTE, 0);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, 0, noon.getTimeInMillis(), noon.getTimeInMillis() + 3600000L,
                    "Dentist appointment", 1, null, null, null, null, null, null});
            return cursor;
        }
    }

    @Before
    public void freshInstall() {
        TodoTestSupport.freshDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void noCalendar() {
        ContentValues values = new ContentValues();
        values.put("googleAccountName", "");
        values.put("isCalendarShow", 0);
        TodoDatabase.getInstance(RuntimeEnvironment.getApplication()).updateSetting(values);
    }

    /**
     * The lock screen's "todo" card of the free version first holds the wide ad row; once the ad is
     * closed it lists the stored todos (on a fresh install, the guide todos).
     */
    @Test
    public void todoCardShowsTheAdThenTheStoredTodos() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenContentsLoader loader = new ScreenManager(context).getScreenContentsLoader("todo");
        assertTrue(loader instanceof TodoContentsLoader);

        LinearLayout parent = new LinearLayout(context);
        loader.setView(parent);

        RecyclerView list = parent.findViewById(R.id.rv_list_todo);
        TodoListAdapter adapter = (TodoListAdapter) list.getAdapter();
        assertEquals(1, adapter.getListData().size());
        assertEquals(8, adapter.getListData().get(0).getViewType());

        ((TodoContentsLoader) loader).onWideAdClosed();
        List<String> titles = new ArrayList<>();
        for (TodoBaseItem item : adapter.getListData()) titles.add(item.getTitle());
        assertTrue(titles.toString(), titles.contains(context.getString(R.string.fassdk_todo_guild_title)));
    }

    /** With a calendar account chosen, the lock screen (an AppCompat activity) lists today's calendar events below the todos. */
    @Test
    public void todoCardListsTodaysCalendarEvents() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Robolectric.setupContentProvider(TodayEventCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues values = new ContentValues();
        values.put("googleAccountName", "me@example.com");
        values.put("isCalendarShow", 1);
        TodoDatabase.getInstance(screen).updateSetting(values);

        TodoContentsLoader loader = (TodoContentsLoader) new ScreenManager(screen).getScreenContentsLoader("todo");
        LinearLayout parent = new LinearLayout(screen);
        loader.setView(parent);
        loader.onWideAdClosed();

        List<String> titles = new ArrayList<>();
        RecyclerView list = parent.findViewById(R.id.rv_list_todo);
        for (TodoBaseItem item : ((TodoListAdapter) list.getAdapter()).getListData()) titles.add(item.getTitle());
        assertTrue(titles.toString(), titles.contains("Dentist appointment"));
        assertTrue(titles.toString(), titles.contains(screen.getString(R.string.fassdk_todo_guild_title)));
    }
}
