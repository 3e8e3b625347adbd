/*
 * Performs one-time SDK setup: compareAndSet lets only the first caller, on any thread, store the
 * context and lifecycle observer and start error reporting; later calls return at once.
 */
package com.kakao.ad.system

import android.content.Context
import com.kakao.ad.common.AppLifecycleObserver
import com.kakao.ad.report.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean

object SdkInitializer {
    private val initialized = AtomicBoolean(false)

    fun initialize(context: Context) {
        if (!initialized.compareAndSet(false, true)) return
        AppContextHolder.context = context.applicationContext
        AppContextHolder.appLifecycleObserver = AppLifecycleObserver.create(context)
        ErrorReporter.instance.run {
            initialize(context, "00000000-0000-0000-0000-000000000000")
            start()
        }
    }
}
