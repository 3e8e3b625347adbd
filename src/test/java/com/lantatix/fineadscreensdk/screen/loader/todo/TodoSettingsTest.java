package com.lantatix.fineadscreensdk.screen.loader.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.GoogleCalendarSelectActivity;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The todo entries of the settings screen store their choices; the calendar entry picks the accounts to show. */
@RunWith(RobolectricTestRunner.class)
public class TodoSettingsTest {

    /** The device's calendar provider with one visible account. */
    public static class OneAccountCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/calendars")) cursor.addRow(new Object[]{"me@example.com"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private StudyScreenHost host;

    private int setting(String column) {
        return Integer.parseInt(TodoDatabase.getInstance(host.activity).getSettingValue(column).toString());
    }

    private static CustomSettingItem titled(List<CustomSettingItem> items, String title) {
        for (CustomSettingItem item : items) if (title.equals(item.title)) return item;
        throw new AssertionError(title);
    }

    @After
    public void restoreDefaults() {
        ScreenPreference.getInstance(host.activity).setAgreeLocation(false);
        TodoTestSupport.setSetting(host.activity, "isOnlyTodayShow", 0);
        TodoTestSupport.setSetting(host.activity, "textAlign", 1);
        TodoTestSupport.setSetting(host.activity, "textSize", 16);
        ContentValues values = new ContentValues();
        values.put("googleAccountName", "");
        TodoDatabase.getInstance(host.activity).updateSetting(values);
    }

    @Test
    public void settingsStoreTheChoices() {
        host = new StudyScreenHost();
        TodoTestSupport.setSetting(host.activity, "textAlign", 1);
        TodoContentsLoader loader = (TodoContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("todo");
        List<CustomSettingItem> items = loader.getContenstSetting();

        titled(items, host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_only_today_show)).changeListner.OnCustomSettingChange(true);
        assertEquals(1, setting("isOnlyTodayShow"));
        titled(items, host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_align)).getOptionView()
                .findViewById(R.id.btn_align_left).performClick();
        assertEquals(0, setting("textAlign"));

        CustomSettingItem size = titled(loader.getContenstSettingForDisplay(), host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_text_size));
        size.clickListner.onCustomSettingClick(size);
        StudyScreenHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_todo_text_size_option4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();
        assertEquals(20, setting("textSize"));
    }

    /** Switching the alignment to left and back to center stores center again. */
    @Test
    public void alignmentSwitchedBackIsStored() {
        host = new StudyScreenHost();
        TodoTestSupport.setSetting(host.activity, "textAlign", 1);
        TodoContentsLoader loader = (TodoContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("todo");
        View align = titled(loader.getContenstSetting(), host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_align)).getOptionView();
        align.findViewById(R.id.btn_align_left).performClick();
        align.findViewById(R.id.btn_align_center).performClick();
        assertEquals(1, setting("textAlign"));
    }

    @Test
    public void calendarEntryStoresTheCheckedAccount() {
        host = new StudyScreenHost();
        Robolectric.setupContentProvider(OneAccountCalendar.class, CalendarContract.AUTHORITY);
        ScreenPreference.getInstance(host.activity).setAgreeLocation(true);
        shadowOf(host.activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues values = new ContentValues();
        values.put("googleAccountName", "");
        TodoDatabase.getInstance(host.activity).updateSetting(values);
        TodoContentsLoader loader = (TodoContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("todo");
        CustomSettingItem calendar = titled(loader.getContenstSetting(), host.activity.getString(R.string.fassdk_str_set_fristscreen_todo_calendar_setting));
        calendar.clickListner.onCustomSettingClick(calendar);
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        if (next == null) next = shadowOf(host.activity.getApplication()).getNextStartedActivity();

        GoogleCalendarSelectActivity select = Robolectric.buildActivity(GoogleCalendarSelectActivity.class, next).setup().get();
        select.showSwitch.setChecked(true);
        RecyclerView list = select.calendarList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.btn_select_dialog_confirm).performClick();

        assertEquals("me@example.com", TodoDatabase.getInstance(host.activity).getSettingValue("googleAccountName"));
        assertEquals(1, setting("isCalendarShow"));
    }
}
