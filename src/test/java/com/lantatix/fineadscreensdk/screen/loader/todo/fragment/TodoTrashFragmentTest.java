package com.lantatix.fineadscreensdk.screen.loader.todo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lock screen's "trash" menu opens the todo app on its trash: restore one, delete one, clear the rest. */
@RunWith(RobolectricTestRunner.class)
public class TodoTrashFragmentTest {

    private static int count(String table, String title) {
        try (Cursor c = TodoDatabase.database.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE todoContent=?", new String[]{title})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void tapRow(TodoDetailActivity app, String title, int button) {
        RecyclerView list = app.findViewById(R.id.rv_todo_trash_list);
        View row = TodoTestSupport.rowOf(list, ((TodoDetailRecyclerAdapter) list.getAdapter()).getListData(), title);
        row.performClick();
        StudyScreenHost.idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        StudyScreenHost.idle();
    }

    @Test
    public void trashRestoresDeletesAndClears() {
        StudyScreenHost host = new StudyScreenHost();
        TodoDatabase db = TodoDatabase.getInstance(host.activity);
        for (String title : new String[]{"Old note", "Stale idea", "Lost list"}) {
            db.deleteToDo(TodoTestSupport.addTodo(host.activity, title, 0));
        }
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("todo");
        host.show(loader);
        for (ScreenMenu menu : loader.getScreenMenus()) {
            if ("fassdk_menu_trash".equals(menu.icon_rcs_name)) menu.onClickListener.onClick(host.container);
        }
        Intent intent = host.unlockIntents.get(0);
        TodoDetailActivity app = Robolectric.buildActivity(TodoDetailActivity.class, intent).setup().get();
        StudyScreenHost.idle();

        tapRow(app, "Old note", R.id.tv_negative_btn);     // restore
        assertEquals(1, count("TODO_DATA_DB", "Old note"));
        assertEquals(0, count("TODO_TRASH_LIST", "Old note"));
        tapRow(app, "Stale idea", R.id.ll_positive_btn);   // delete for good
        assertEquals(0, count("TODO_TRASH_LIST", "Stale idea"));
        assertEquals(0, count("TODO_DATA_DB", "Stale idea"));

        assertTrue(count("TODO_TRASH_LIST", "Lost list") > 0);
        app.findViewById(R.id.tv_todo_clear_btn).performClick();
        StudyScreenHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_positive_btn).performClick();
        assertEquals(0, count("TODO_TRASH_LIST", "Lost list"));
    }
}
