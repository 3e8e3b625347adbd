package com.valdavia.weatherlibrary

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lantatix.testing.DirectWorkManager.DIRECT
import com.valdavia.weatherlibrary.stub.WeatherStubServer
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The weather singletons outlive a test in one JVM: drop them so a test opens this test's own DBs and preferences. */
object WeatherTestState {
    fun reset() {
        for (c in listOf(WeatherDbManager::class.java, WeatherSettingDatabase::class.java, WeatherPreferences::class.java, WeatherNotiManager::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** The enqueued (still waiting) work of a tag. */
    fun enqueued(context: Context, tag: String): List<WorkInfo> =
        WorkManagerImpl.getInstance(context).getWorkInfosByTag(tag).get(5, TimeUnit.SECONDS).filter { it.state == WorkInfo.State.ENQUEUED }

    /** Runs the first enqueued work of a tag, with its stored input, as WorkManager does once its delay is over. */
    fun runEnqueued(context: Context, tag: String): ListenableWorker.Result {
        val info = enqueued(context, tag).first()
        val spec = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!
        val params = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 1, 0, DIRECT,
            WorkManagerTaskExecutor(DIRECT), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
        val worker = Class.forName(spec.workerClassName).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context.applicationContext, params) as ListenableWorker
        val result = worker.startWork().get(10, TimeUnit.SECONDS)
        // as WorkManager does: the work that ran is no longer waiting
        WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().setState(WorkInfo.State.SUCCEEDED, info.id.toString())
        return result
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    /** Waits (main looper idled, at most [millis], 10 s by default) until [done] holds. */
    fun waitUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits (main looper idled, at most 10 s) for the notification of an id that an answer of the server brings. */
    fun awaitNotification(context: Context, id: Int): Notification? {
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil { manager.getNotification(id) != null }
        return manager.getNotification(id)
    }
}

/**
 * Each test's weather stand-in server (server.weather, server.place) on fresh weather singletons; [locked]: the
 * screens open over the lock screen. The server is closed and the properties cleared after the test.
 */
class WeatherServerRule(private val locked: Boolean = true) : ExternalResource() {
    lateinit var server: WeatherStubServer

    override fun before() {
        WeatherTestState.reset()
        server = WeatherStubServer.startAndConfigure()
        if (locked) shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    override fun after() {
        server.close()
        System.clearProperty("server.weather")
        System.clearProperty("server.place")
    }
}
