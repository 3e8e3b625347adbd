package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.animation.Animator
import android.content.Context
import com.lantatix.fineadscreensdk.databinding.FassdkOptimizerViewLoadingBinding
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ScreenOptimizerLoader
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerMode

/**
 * The one-tap optimise animation of the lock-screen card: the battery-mode run of
 * OptimizerAnimationController over the card's loading layout. The result (dialog, or a toast in the
 * full version) is shown by the controller when the last animation ends. context must be an Activity.
 */
open class OptimizerLoadingUtil(context: Context, binding: FassdkOptimizerViewLoadingBinding) {

    private val controller = ScreenOptimizerLoader(context, binding)

    /** Told when the whole animation (and the result) is over. */
    fun setAnimatorListner(listener: Animator.AnimatorListener?) {
        controller.animatorListner = listener
    }

    /** Starts the battery optimise animation. */
    fun startOptimizerAnimation() {
        controller.startOptimizerAnimation(OptimizerMode.BATTERY)
    }

    /** Ends the looping part and plays the finish animation. */
    fun finishAnimation() {
        controller.finishAnimation()
    }
}
