package com.lantatix.testing;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

/**
 * What WorkManagerTestInitHelper does (work-testing is not served): a WorkManager on an in-memory
 * database that runs on the calling thread, set for each test and dropped after it. WorkManager.initialize
 * with these executors fails, as its start-up queries its database on the main thread.
 */
public class DirectWorkManager extends ExternalResource {
    /** Runs work on the calling thread (also for a test's own WorkerParameters). */
    public static final Executor DIRECT = Runnable::run;

    @Override
    protected void before() {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration.Builder().setExecutor(DIRECT).setTaskExecutor(DIRECT).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(DIRECT), true));
    }

    @Override
    protected void after() {
        WorkManagerImpl.setDelegate(null);
    }
}
