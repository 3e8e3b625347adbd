package com.lantatix.fineadscreensdk.screen.loader.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.TodoListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoContentsLoaderTest {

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
}
