package com.lantatix.fineadscreensdk.screen.loader.todo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.lantatix.testing.DirectWorkManager.DIRECT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lantatix.fineadscreensdk.screen.loader.todo.TodoTestSupport;
import com.lantatix.fineadscreensdk.screen.loader.todo.activity.TodoDetailActivity;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.NotifyItem;

import com.lantatix.testing.DirectWorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A todo alarm: NotifyScheduler enqueues TodoNotifyWork, whose notification opens the todo app on that todo. */
@RunWith(RobolectricTestRunner.class)
public class TodoNotifyWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final DirectWorkManager workManager = new DirectWorkManager();

    @Test
    public void alarmPostsANotificationThatOpensTheTodo() throws Exception {
        long key = TodoTestSupport.addTodo(app, "Call the dentist", 0);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        ContentValues values = new ContentValues();
        values.put("notifyTime", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        TodoDatabase.database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(key)});

        NotifyItem item = TodoCalendarHelper.getTodoNotifyItem(app, key, false);
        new NotifyScheduler().enqueueWorkManager(app, item);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(item.getNotifyTag()).get(5, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // The delay has passed: the worker runs with the input the scheduler gave it.
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        WorkerParameters params = new WorkerParameters(work.get(0).getId(),
                wm.getWorkDatabase().workSpecDao().getWorkSpec(work.get(0).getId().toString()).input,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, DIRECT,
                new WorkManagerTaskExecutor(DIRECT), WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker.Result result = new TodoNotifyWork(app, params).startWork().get(10, TimeUnit.SECONDS);
        assertEquals(ListenableWorker.Result.success(), result);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        Notification notification = posted.get(posted.size() - 1);
        assertEquals("Call the dentist", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TodoDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(key, opens.getLongExtra("notifyTodoPrimaryKey", -1));
        // and the next day's alarm is queued
        assertNotNull(WorkManager.getInstance(app).getWorkInfosByTag(
                TodoCalendarHelper.getTodoNotifyItem(app, key, true).getNotifyTag()).get(5, TimeUnit.SECONDS).get(0));
    }

    /** A monthly repeat on another day of the month than today rings on that day. */
    @Test
    public void monthlyRepeatRingsOnItsChosenDay() {
        long key = TodoTestSupport.addTodo(app, "Pay the rent", 3);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
        ContentValues values = new ContentValues();
        values.put("repeatOption", String.valueOf(day));
        values.put("notifyTime", "9:0");
        TodoDatabase.database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(key)});
        assertEquals(day, TodoCalendarHelper.getTodoNotifyItem(app, key, false).getDayOfMonth());
    }
}
