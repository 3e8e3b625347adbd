package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoDetailRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoSearchAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoDisplayDialog;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The todo app's search button opens the search: typed words find todos, an opened result keeps the word as a recent search. */
@RunWith(RobolectricTestRunner.class)
public class TodoSearchActivityTest {

    @Test
    public void searchFindsTodosAndKeepsRecentWords() {
        StudyScreenHost host = new StudyScreenHost();
        TodoTestSupport.addTodo(host.activity, "Walk the dog at noon", 0);
        TodoDatabase.getInstance(host.activity).deleteAllResent();
        TodoDetailActivity app = Robolectric.buildActivity(TodoDetailActivity.class,
                TodoDetailActivity.Companion.getStartActivityIntent(host.activity)).setup().get();
        app.findViewById(R.id.iv_todo_search_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();

        TodoSearchActivity search = Robolectric.buildActivity(TodoSearchActivity.class, next).setup().get();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("dog at");
        RecyclerView list = search.findViewById(R.id.rv_todo_list);
        View row = TodoTestSupport.rowOf(list, ((TodoDetailRecyclerAdapter) list.getAdapter()).getListData(), "Walk the dog at noon");
        assertNotNull("found", row);
        row.performClick();
        StudyScreenHost.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TodoDisplayDialog);
        ShadowDialog.getLatestDialog().dismiss();

        word.setText("");
        TodoSearchAdapter recent = (TodoSearchAdapter) list.getAdapter();
        assertEquals("dog at", recent.getItem(0));
    }
}
