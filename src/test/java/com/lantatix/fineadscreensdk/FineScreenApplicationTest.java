package com.lantatix.fineadscreensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class FineScreenApplicationTest {

    @After
    public void noWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void startEnqueuesTheSixHourServiceRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FineScreenApplication);
        // Android starts WorkManager (the manifest's startup provider) before the Application's onCreate;
        // here a WorkManager on an in-memory database that records on this thread and runs no worker.
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(work -> { }).setTaskExecutor(direct).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(direct), true));
        app.onCreate();

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SCREEN_RESTARTER").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("SCREEN_RESTARTER"));
    }
}
