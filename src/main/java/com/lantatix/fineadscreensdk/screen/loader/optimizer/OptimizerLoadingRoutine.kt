package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.content.Context
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

// 메인 루틴 실행
class OptimizerLoadingRoutine(
        private val scope: CoroutineScope,
        private val loader: OptimizerContentsLoaderKt,
        private val context: Context
) {
    suspend fun run() {
        val batteryDeferred = scope.async { BatteryOptimizationTask(context).run() }
        val animationDeferred = scope.async { MainThreadRunner(loader).run() }

        animationDeferred.await()

        // The 7000 ms limit counts only from when the animation step returns. If it runs out,
        // the battery task is cancelled and finishAnimation and the log below still run.
        val batteryFinished = withTimeoutOrNull(7000L) {
            DeferredAwaiter(batteryDeferred).await()
            true
        }
        if (batteryFinished == null) batteryDeferred.cancel()

        loader.loadingUtil?.finishAnimation()

        FirebaseAnalyticsHelper.getInstance(context).writeLog("첫화면_클릭_배터리최적화")
    }
}
