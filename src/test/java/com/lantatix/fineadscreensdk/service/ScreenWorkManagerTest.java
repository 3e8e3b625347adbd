package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** The 6-hour restart: WorkManager runs RestartWorker, which starts the lock-screen service again. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWorkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Executor direct = Runnable::run;

    /** a WorkManager on an in-memory database running on this thread (as in IdiomNotifyTest) */
    @Before
    public void workManager() {
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(direct), true));
    }

    @After
    public void noWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    /** the service registers the restart; WorkManager then runs RestartWorker, which starts the service */
    @Test
    public void restartWorkStartsTheService() throws Exception {
        ConfigManager.getInstance(app).getAppKey();
        ScreenPreference.getInstance(app).setScreen(true);

        ScreenWorkManager.registerADServiceRestart(app);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SCREEN_RESTARTER").get(5, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(ScreenWorkManager.RestartWorker.class.getName()));

        WorkerParameters params = new WorkerParameters(work.get(0).getId(), Data.EMPTY, work.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertEquals(ListenableWorker.Result.success(), new ScreenWorkManager.RestartWorker(app, params).doWork());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EnglishScreenService.class.getName(), started.getComponent().getClassName());
    }
}
