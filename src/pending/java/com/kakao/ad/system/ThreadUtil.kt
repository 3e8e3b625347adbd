/*
 * Dispatches lambdas between the main looper and the AsyncTask thread pool by comparing the
 * current thread with the main looper's thread.
 */
package com.kakao.ad.system

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object ThreadUtil {
    private val mainThread = Looper.getMainLooper().thread
    private val mainHandler = Handler(Looper.getMainLooper())
    private val backgroundExecutor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

    fun isMainThread(): Boolean = Thread.currentThread() == mainThread

    fun isNotMainThread(): Boolean = Thread.currentThread() != mainThread

    /**
     * Runs inline on any non-main thread; only main-thread callers are moved to the pool, so the
     * block may run synchronously.
     */
    fun runInBackground(block: () -> Unit) {
        if (isNotMainThread()) {
            block()
        } else {
            backgroundExecutor.execute(BlockRunnable(block))
        }
    }

    fun runOnMainThread(block: () -> Unit) {
        if (isMainThread()) {
            block()
        } else {
            mainHandler.post(BlockRunnable(block))
        }
    }

    /**
     * Unlike runInBackground, always queues to the pool, even from a worker thread.
     */
    fun postToBackground(block: () -> Unit) {
        backgroundExecutor.execute(BlockRunnable(block))
    }
}
