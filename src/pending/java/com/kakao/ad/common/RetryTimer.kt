/*
 * Runs onRetry on the main thread, either at once through resume or, while scheduled after start,
 * five seconds after Wi-Fi becomes available. The scheduled flag is atomic so start and resume can
 * be called from any thread, while checkRunnable, always posted to the main looper, creates or
 * disposes the Wi-Fi observer to match that flag.
 */
package com.kakao.ad.common

import android.os.Handler
import android.os.Looper
import com.kakao.ad.system.NetworkHelper
import java.util.concurrent.atomic.AtomicBoolean

internal class RetryTimer constructor(private val onRetry: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val retryRunnable = Runnable {
        onRetry()
    }
    private val scheduled = AtomicBoolean(false)
    private var connected = false
    private var observer: Disposable? = null
    private val checkRunnable = Runnable {
        if (!scheduled.get()) {
            observer?.dispose()
            observer = null
            return@Runnable
        }
        if (observer != null) {
            return@Runnable
        }
        // retry shortly after Wi-Fi becomes available
        connected = false
        observer = NetworkHelper.observeWifiState { disposable, available ->
            if (connected == available) {
                return@observeWifiState
            }
            connected = available
            if (available) {
                // Removing first keeps only one pending retry and restarts the five-second delay
                // on each reconnect.
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, 5000)
            } else {
                handler.removeCallbacks(retryRunnable)
            }
        }
    }

    fun start() {
        // start only if it is not scheduled
        if (scheduled.compareAndSet(false, true)) {
            handler.post(checkRunnable)
        }
    }

    fun resume() {
        // stop watching the network if it is scheduled, then retry now
        if (scheduled.compareAndSet(true, false)) {
            handler.post(checkRunnable)
        }
        handler.post(retryRunnable)
    }
}
