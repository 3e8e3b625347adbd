/*
 * Runs the fade-out and the animation start on the Main dispatcher, because view changes need the
 * UI thread. It returns once the animation is started, not once it is finished.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainThreadRunner(private val loader: OptimizerContentsLoaderKt) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            FadeOutAndStartAnimation(loader).run()
        }
    }
}
