package com.valdavia.weatherlibrary

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** The weather singletons outlive a test in one JVM: drop them so a test opens this test's own DBs and preferences. */
object WeatherTestState {
    private val direct = Executor { it.run() }

    fun reset() {
        for (c in listOf(WeatherDbManager::class.java, WeatherSettingDatabase::class.java, WeatherPreferences::class.java, WeatherNotiManager::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * What WorkManagerTestInitHelper does (work-testing is not served): a WorkManager on an in-memory
     * database that runs on the calling thread. Undo with [noWorkManager] in @After.
     */
    fun directWorkManager(context: Context) {
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context.applicationContext, config, WorkManagerTaskExecutor(direct), true))
    }

    fun noWorkManager() = WorkManagerImpl.setDelegate(null)

    /** The enqueued (still waiting) work of a tag. */
    fun enqueued(context: Context, tag: String): List<WorkInfo> =
        WorkManagerImpl.getInstance(context).getWorkInfosByTag(tag).get(5, TimeUnit.SECONDS).filter { it.state == WorkInfo.State.ENQUEUED }

    /** Runs the first enqueued work of a tag, with its stored input, as WorkManager does once its delay is over. */
    fun runEnqueued(context: Context, tag: String): ListenableWorker.Result {
        val info = enqueued(context, tag).first()
        val spec = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!
        val params = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 1, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
        val worker = Class.forName(spec.workerClassName).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context.applicationContext, params) as ListenableWorker
        val result = worker.startWork().get(10, TimeUnit.SECONDS)
        // as WorkManager does: the work that ran is no longer waiting
        WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().setState(WorkInfo.State.SUCCEEDED, info.id.toString())
        return result
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    /** Waits (main looper idled, at most 10 s) for the notification of an id that an answer of the server brings. */
    fun awaitNotification(context: Context, id: Int): Notification? {
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 10_000
        while (manager.getNotification(id) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return manager.getNotification(id)
    }
}
