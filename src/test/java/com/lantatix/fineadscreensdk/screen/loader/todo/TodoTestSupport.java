package com.lantatix.fineadscreensdk.screen.loader.todo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;

import java.util.List;

/** Shared setup of the todo tests: the todo database is a process-wide singleton, so each test adds its own rows. */
public final class TodoTestSupport {
    private TodoTestSupport() { }

    /** Starts the process-wide todo database afresh, as on a new install (earlier tests of the JVM leave their rows). */
    public static void freshDatabase(Context context) {
        if (TodoDatabase.instance != null) TodoDatabase.instance.close();
        TodoDatabase.instance = null;
        TodoDatabase.database = null;
        context.deleteDatabase("todolist.db");
    }

    /** Stores a plain todo (repeatCycle 0 for a plain one) and returns its key. */
    public static long addTodo(Context context, String title, int repeatCycle) {
        TodoDetailItem item = new TodoDetailItem();
        item.setTitle(title);
        item.setRepeatCycle(repeatCycle);
        item.setRepeatOption(repeatCycle == 0 ? "" : "1");
        return TodoDatabase.getInstance(context).insertToDo(item);
    }

    /** Puts one setting of TODO_SETTING_DB. */
    public static void setSetting(Context context, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        TodoDatabase.getInstance(context).updateSetting(values);
    }

    /** The stored completeDate of a todo, or -1 when the row is gone. */
    public static long completeDate(Context context, long key) {
        TodoDatabase.getInstance(context);
        try (Cursor c = TodoDatabase.database.rawQuery("SELECT completeDate FROM TODO_DATA_DB WHERE _id=?",
                new String[]{String.valueOf(key)})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Lays the list out at the row with the title and returns that row's view. */
    public static View rowOf(RecyclerView list, List<? extends TodoBaseItem> items, String title) {
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).getTitle())) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) throw new AssertionError(title + " is listed at " + i + " but not laid out");
                return holder.itemView;
            }
        }
        StringBuilder listed = new StringBuilder();
        for (TodoBaseItem item : items) listed.append(item.getViewType()).append(':').append(item.getTitle()).append(", ");
        throw new AssertionError(title + " is not listed: " + listed);
    }
}
