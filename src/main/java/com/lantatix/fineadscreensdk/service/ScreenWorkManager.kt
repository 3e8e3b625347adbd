/*
 * Schedules unique periodic work named SCREEN_RESTARTER every 6 hours, whose worker starts
 * EnglishScreenService.
 */
package com.lantatix.fineadscreensdk.service

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lantatix.util.LogUtil
import java.util.concurrent.TimeUnit

/**
 * @class ScreenWorkManager
 * @brief
 * - Service를 6시간 단위로 재시작
 */
class ScreenWorkManager {

    companion object {
        /**
         * @brief 서비스 시작 등록(6시간마다)
         * @param context
         */
        @JvmStatic
        fun registerADServiceRestart(context: Context) {
            //Service 시작
            val workRequest =
                PeriodicWorkRequest.Builder(RestartWorker::class.java, 6, TimeUnit.HOURS)
                    .addTag("SCREEN_RESTARTER")
                    .build()

            // KEEP means calling this again while the work is enqueued leaves the existing
            // schedule and period untouched.
            try {
                WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(
                        "SCREEN_RESTARTER",
                        ExistingPeriodicWorkPolicy.KEEP,
                        workRequest
                    )
            } catch (e: IllegalStateException) {
                // WorkManager.getInstance throws this when it is not initialized; nothing is
                // scheduled.
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * @class RestartWorker
     * @brief restart worker
     */
    class RestartWorker(context: Context, params: WorkerParameters) :
        Worker(context, params) {
        override fun doWork(): Result {
            LogUtil.e("ScreenWorkerManager", "doWork")
            // Success is returned without checking the start, so the periodic schedule continues.
            EnglishScreenService.startService(applicationContext)
            return Result.success()
        }

        override fun onStopped() {
            super.onStopped()
            LogUtil.e("ScreenWorkerManager", "onStopped")
            // Re-enqueues after a stop; under KEEP this adds nothing while the unique work is
            // still scheduled.
            registerADServiceRestart(applicationContext)
        }
    }
}
