package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The lock screen's "more" opens the todo app: its list, and edit mode with reorder and multi-delete saved on "done". */
@RunWith(RobolectricTestRunner.class)
public class TodoDetailActivityTest {

    private static int indexOf(List<TodoBaseItem> items, String title) {
        for (int i = 0; i < items.size(); i++) if (title.equals(items.get(i).getTitle())) return i;
        return -1;
    }

    private static long orderOf(long key) {
        try (Cursor c = TodoDatabase.database.rawQuery("SELECT orderByIndex FROM TODO_DATA_DB WHERE _id=?",
                new String[]{String.valueOf(key)})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    @Test
    public void editModeReordersAndDeletesOnDone() {
        StudyScreenHost host = new StudyScreenHost();
        long first = TodoTestSupport.addTodo(host.activity, "Renew passport", 0);
        long second = TodoTestSupport.addTodo(host.activity, "Book flights", 0);
        long third = TodoTestSupport.addTodo(host.activity, "Cancel gym", 0);
        host.show(new ScreenManager(host.activity).getScreenContentsLoader("todo"));
        host.find("tv_more_btn").performClick();
        Intent intent = host.unlockIntents.get(0);

        TodoDetailActivity app = Robolectric.buildActivity(TodoDetailActivity.class, intent).setup().get();
        RecyclerView list = app.findViewById(R.id.rv_todo_detail_list);
        List<TodoBaseItem> rows = ((TodoDetailRecyclerAdapter) list.getAdapter()).getListData();
        assertTrue(indexOf(rows, "Renew passport") >= 0);

        app.findViewById(R.id.iv_todo_edit_btn).performClick();
        TodoDetailRecyclerAdapter edit = (TodoDetailRecyclerAdapter) list.getAdapter();
        rows = edit.getListData();
        // drag "Book flights" above "Cancel gym" (the newest todo is listed first)
        edit.onItemMove(indexOf(rows, "Book flights"), indexOf(rows, "Cancel gym"));
        View row = TodoTestSupport.rowOf(list, rows, "Renew passport");
        assertNotNull(row);
        row.performClick();                               // checks it for deletion
        app.findViewById(R.id.tv_delete_btn).performClick();
        assertEquals(-1, indexOf(edit.getListData(), "Renew passport"));

        app.findViewById(R.id.tv_todo_complete_btn).performClick();
        StudyScreenHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();

        assertEquals(-1, TodoTestSupport.completeDate(host.activity, first));
        assertTrue(orderOf(second) > orderOf(third));
    }

    /** The menu button opens the drawer: "trash" shows the trash, "all" the list again, "settings" the settings screen. */
    @Test
    public void drawerSwitchesBetweenListTrashAndSettings() {
        StudyScreenHost host = new StudyScreenHost();
        TodoDetailActivity app = Robolectric.buildActivity(TodoDetailActivity.class,
                TodoDetailActivity.Companion.getStartActivityIntent(host.activity)).setup().get();
        app.findViewById(R.id.iv_todo_menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.binding.dlTodo.computeScroll();                // the frame that ends the slide (Robolectric draws none)
        StudyScreenHost.idle();
        assertTrue(app.binding.dlTodo.isDrawerOpen(GravityCompat.START));

        app.findViewById(R.id.ll_menu_trash).performClick();
        StudyScreenHost.idle();
        assertNotNull(app.findViewById(R.id.rv_todo_trash_list));
        app.findViewById(R.id.ll_menu_all).performClick();
        StudyScreenHost.idle();
        assertNotNull(app.findViewById(R.id.rv_todo_detail_list));
        assertNull(app.findViewById(R.id.rv_todo_trash_list));

        app.findViewById(R.id.ll_menu_setting).performClick();
        assertEquals(ScreenSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
