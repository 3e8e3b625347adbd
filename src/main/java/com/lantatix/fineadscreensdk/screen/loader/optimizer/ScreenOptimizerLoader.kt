/*
 * Battery-mode loader that hands the context and the loading binding to
 * OptimizerAnimationController. The context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import android.app.Activity
import android.content.Context
import com.lantatix.fineadscreensdk.databinding.FassdkOptimizerViewLoadingBinding
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerMode
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerAnimationController

// 첫화면 배터리 최적화 모드
class ScreenOptimizerLoader(
        context: Context,
        layoutOptimizerScreenLoading: FassdkOptimizerViewLoadingBinding
) :
        OptimizerAnimationController(context as Activity, layoutOptimizerScreenLoading) {
    /**
     * The getter returns OptimizerMode.BATTERY on every access.
     */
    override val optimizerMode: Int get() {
        return OptimizerMode.BATTERY
    }

    /**
     * This is left empty, so finishing adds no battery-specific step.
     */
    override fun onOptimizerFinished() {
    }
}
