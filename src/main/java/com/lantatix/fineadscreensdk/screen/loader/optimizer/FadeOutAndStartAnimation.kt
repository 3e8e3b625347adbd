/*
 * Fades the battery progress container out over 300 ms and hides it once the fade ends.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.view.View

class FadeOutAndStartAnimation(private val loader: OptimizerContentsLoaderKt) {
    fun run() {
        loader.binding.screenOptimizerBatterProgressContainer.animate()
            .setDuration(300)
            .alpha(0f)
            .withEndAction { hideBatteryProgress() }

        // This starts right away without waiting for the fade to finish, and it is skipped when
        // loadingUtil is null.
        loader.loadingUtil?.startOptimizerAnimation()
    }

    private fun hideBatteryProgress() {
        loader.binding.screenOptimizerBatterProgressContainer.visibility = View.INVISIBLE
    }
}
