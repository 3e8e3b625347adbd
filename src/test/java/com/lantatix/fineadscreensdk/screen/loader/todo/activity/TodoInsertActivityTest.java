package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoEmojiEditDialog;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoNotifyWork;
import com.lantatix.testing.DirectWorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The lock screen's "add" opens TodoInsertActivity, which stores a todo with its alarm; a key in the intent edits one. */
@RunWith(RobolectricTestRunner.class)
public class TodoInsertActivityTest {
    @Rule
    public final DirectWorkManager workManager = new DirectWorkManager();

    private static String[] stored(String title) {
        try (Cursor c = TodoDatabase.database.rawQuery(
                "SELECT todoContent, notifyTime FROM TODO_DATA_DB WHERE todoContent=?", new String[]{title})) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        }
    }

    @Test
    public void addFromTheLockScreenStoresTheTodoWithItsAlarm() throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        host.show(new ScreenManager(host.activity).getScreenContentsLoader("todo"));
        host.find("tv_add_todo").performClick();
        Intent intent = host.unlockIntents.get(0);

        TodoInsertActivity insert = Robolectric.buildActivity(TodoInsertActivity.class, intent).setup().get();
        ((EditText) insert.findViewById(R.id.et_title)).setText("Return library books");
        insert.findViewById(R.id.iv_notify_btn).performClick();
        StudyScreenHost.idle();
        Dialog timePicker = ShadowDialog.getLatestDialog();
        timePicker.findViewById(R.id.ll_positive_btn).performClick();
        insert.findViewById(R.id.tv_positive_btn).performClick();

        String[] row = stored("Return library books");
        assertTrue("stored", row != null);
        assertTrue("alarm time " + row[1], row[1] != null && row[1].matches("\\d+:\\d+"));
        boolean alarmQueued = false;
        for (WorkInfo work : WorkManager.getInstance(insert).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            alarmQueued |= work.getTags().contains(TodoNotifyWork.class.getName());
        }
        assertTrue("alarm queued", alarmQueued);
        assertTrue(insert.isFinishing());
    }

    @Test
    public void editChangesTheStoredTitle() {
        StudyScreenHost host = new StudyScreenHost();
        long key = TodoTestSupport.addTodo(host.activity, "Pay rent", 0);
        TodoInsertActivity edit = Robolectric.buildActivity(TodoInsertActivity.class,
                TodoInsertActivity.Companion.getStartActivityIntent(host.activity, key)).setup().get();
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("Pay rent", title.getText().toString());
        title.setText("Pay rent and bills");
        edit.findViewById(R.id.tv_positive_btn).performClick();
        assertTrue(stored("Pay rent and bills") != null);
        assertTrue(stored("Pay rent") == null);
    }

    /** The option dialogs: a weekly repeat on Monday ending after 5 times, in green, is stored as chosen; the emoji editor opens. */
    @Test
    public void weeklyRepeatAndColourAreStored() {
        StudyScreenHost host = new StudyScreenHost();
        TodoInsertActivity insert = Robolectric.buildActivity(TodoInsertActivity.class,
                TodoInsertActivity.Companion.getStartActivityIntent(host.activity, -1L)).setup().get();
        ((EditText) insert.findViewById(R.id.et_title)).setText("Team meeting");
        insert.findViewById(R.id.iv_repeat_btn).performClick();
        StudyScreenHost.idle();
        Dialog repeat = ShadowDialog.getLatestDialog();
        repeat.findViewById(R.id.tv_repeat_weekly).performClick();
        repeat.findViewById(R.id.tv_repeat_mon).performClick();
        repeat.findViewById(R.id.tv_repeat_end).performClick();    // ends after a count of times
        StudyScreenHost.idle();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_end_count)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();
        StudyScreenHost.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_count)).setText("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();
        repeat.findViewById(R.id.ll_positive_btn).performClick();
        insert.findViewById(R.id.iv_fontcolor_btn).performClick();
        assertTrue("colour panel shown", insert.findViewById(R.id.iv_font_color_green).isShown());
        insert.findViewById(R.id.iv_font_color_green).performClick();
        insert.findViewById(R.id.iv_emoji_btn).performClick();
        insert.findViewById(R.id.iv_emoji_edit).performClick();
        StudyScreenHost.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TodoEmojiEditDialog);
        ShadowDialog.getLatestDialog().dismiss();
        insert.findViewById(R.id.tv_positive_btn).performClick();

        try (Cursor c = TodoDatabase.database.rawQuery("SELECT repeatCycle, repeatOption, textColor, repeatEndCount FROM TODO_DATA_DB WHERE todoContent=?",
                new String[]{"Team meeting"})) {
            assertTrue("stored", c.moveToFirst());
            assertEquals(2, c.getInt(0));
            assertEquals("2", c.getString(1));          // Calendar.MONDAY
            assertEquals(insert.getColor(R.color.fassdk_todo_text_color_green), c.getInt(2));
            assertEquals(5, c.getInt(3));
        }
    }

    /** Editing a monthly repeat on the nth weekday and confirming its repeat dialog keeps the stored rule. */
    @Test
    public void editKeepsTheMonthlyWeekdayRepeat() {
        StudyScreenHost host = new StudyScreenHost();
        long key = TodoTestSupport.addTodo(host.activity, "Book club", 6);
        Calendar today = Calendar.getInstance();
        String rule = (today.get(Calendar.DAY_OF_WEEK_IN_MONTH) % 5 + 1) + " " + today.get(Calendar.DAY_OF_WEEK);
        ContentValues values = new ContentValues();
        values.put("repeatOption", rule);
        TodoDatabase.database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(key)});
        TodoInsertActivity edit = Robolectric.buildActivity(TodoInsertActivity.class,
                TodoInsertActivity.Companion.getStartActivityIntent(host.activity, key)).setup().get();
        edit.findViewById(R.id.iv_repeat_btn).performClick();
        StudyScreenHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();
        edit.findViewById(R.id.tv_positive_btn).performClick();

        try (Cursor c = TodoDatabase.database.rawQuery("SELECT repeatCycle, repeatOption FROM TODO_DATA_DB WHERE _id=?",
                new String[]{String.valueOf(key)})) {
            assertTrue("stored", c.moveToFirst());
            assertEquals(6, c.getInt(0));
            assertEquals(rule, c.getString(1));
        }
    }
}
