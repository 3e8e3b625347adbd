package com.lantatix.fineadscreensdk.screen.loader.idiom.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lantatix.testing.DirectWorkManager.DIRECT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB;
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyPref;
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui.IdiomNotifySettingActivity;
import com.valdavia.weatherlibrary.data.NotifyItem;

import com.lantatix.testing.DirectWorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Idiom notifications: the setting screen stores the times, the worker posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class IdiomNotifyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final DirectWorkManager workManager = new DirectWorkManager();

    @Test
    public void firstVisitStoresMorningAndEveningTimesAndSchedulesThem() throws Exception {
        // the notify database and preference are process-wide: start from a first visit
        for (NotifyItem item : IdiomNotifyDB.getInstance(app).idiomNotifyDao().getNotifyItemList()) {
            IdiomNotifyDB.getInstance(app).idiomNotifyDao().deleteNotifyItem(item);
        }
        IdiomNotifyPref.getInstance(app).setNeedSetDefaultNotify(true);
        Robolectric.buildActivity(IdiomNotifySettingActivity.class, new Intent(app, IdiomNotifySettingActivity.class)).setup();
        List<NotifyItem> rows = IdiomNotifyDB.getInstance(app).idiomNotifyDao().getNotifyItemList();
        assertEquals(2, rows.size());
        assertEquals(6, rows.get(0).getHour());
        assertEquals(19, rows.get(1).getHour());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(rows.get(0).getNotifyTag()).get(5, TimeUnit.SECONDS);
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void workPostsAnIdiomNotificationAndQueuesTheNextDay() throws Exception {
        NotifyItem row = new NotifyItem(0, "ALL", 7, 30, true);
        IdiomNotifyDB.getInstance(app).idiomNotifyDao().insertNotifyItem(row);
        Data input = new Data.Builder().putString("placeKey", "ALL").putInt("hour", 7).putInt("minute", 30).build();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, DIRECT, new WorkManagerTaskExecutor(DIRECT),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker.Result result = new IdiomNotifyWork(app, params).startWork().get(10, TimeUnit.SECONDS);
        assertEquals(ListenableWorker.Result.success(), result);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getNotification(947353);
        assertNotNull(posted);
        // a tap opens the idiom's details
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity.class.getName(),
                tap.getComponent().getClassName());
        List<WorkInfo> next = WorkManager.getInstance(app).getWorkInfosByTag("ALL_07_30").get(5, TimeUnit.SECONDS);
        assertTrue(next.size() > 0);
    }
}
