package com.lantatix.fineadscreensdk.screen.loader.todo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A todo row tapped on the lock screen opens its detail dialog, which completes or deletes it. */
@RunWith(RobolectricTestRunner.class)
public class TodoDisplayDialogTest {
    private StudyScreenHost host;
    private TodoContentsLoader loader;

    @Before
    public void setUp() {
        host = new StudyScreenHost();
        shadowOf(host.activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TodoTestSupport.setSetting(host.activity, "isOnlyTodayShow", 0);
        TodoTestSupport.setSetting(host.activity, "isCompletedTodoSave", 1);
    }

    private Dialog openRow(String title) {
        loader = (TodoContentsLoader) new ScreenManager(host.activity).getScreenContentsLoader("todo");
        host.container.removeAllViews();
        host.show(loader);
        loader.onWideAdClosed();
        RecyclerView list = host.find("rv_list_todo");
        View row = TodoTestSupport.rowOf(list, ((TodoListAdapter) list.getAdapter()).getListData(), title);
        assertNotNull(title + " is listed", row);
        row.performClick();
        StudyScreenHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog confirm(Dialog dialog) {
        dialog.findViewById(R.id.ll_positive_btn).performClick();
        StudyScreenHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void completeAsksWhereToSaveThenCompletes() {
        long key = TodoTestSupport.addTodo(host.activity, "Buy stamps", 0);
        Dialog display = openRow("Buy stamps");
        assertTrue(display instanceof TodoDisplayDialog);
        Dialog ask = confirm(display);                 // "complete"
        assertTrue(ask instanceof TodoAlertDialog);
        Dialog option = confirm(ask);                  // no calendar to save in: the option dialog
        assertTrue(option instanceof CompleteOptionDialog);
        confirm(option);
        assertTrue(TodoTestSupport.completeDate(host.activity, key) > 0);
    }

    @Test
    public void deleteRemovesThePlainTodoAndAllOfARepeat() {
        long plain = TodoTestSupport.addTodo(host.activity, "Water plants", 0);
        Dialog display = openRow("Water plants");
        display.findViewById(R.id.iv_delete_btn).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(-1, TodoTestSupport.completeDate(host.activity, plain));

        long repeat = TodoTestSupport.addTodo(host.activity, "Feed cat", 1);
        openRow("Feed cat").findViewById(R.id.iv_delete_btn).performClick();
        StudyScreenHost.idle();
        TodoRepeatDeleteDialog repeatDialog = (TodoRepeatDeleteDialog) ShadowDialog.getLatestDialog();
        repeatDialog.getBinding().radioDeleteAll.setChecked(true);
        confirm(repeatDialog);
        assertEquals(-1, TodoTestSupport.completeDate(host.activity, repeat));
    }
}
