package com.lantatix.fineadscreensdk.screen.loader.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoNotiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TodoNotiManagerTest {

    /** The status-bar/widget summary on a fresh install shows one of the two guide todos. */
    @Test
    public void freshInstallSummaryShowsAGuideTodo() {
        Context context = RuntimeEnvironment.getApplication();
        TodoTestSupport.freshDatabase(context);
        TodoNotiData data = TodoNotiManager.getInstance().getTodoNotiData(context);
        assertEquals(context.getString(R.string.fassdk_todo_noti_title_text2), data.getTitle());
        assertTrue(data.getContent(), Arrays.asList(
                context.getString(R.string.fassdk_todo_guild_famous),
                context.getString(R.string.fassdk_todo_guild_title)).contains(data.getContent()));
    }
}
