/*
 * Drives a loading screen of Lottie views through one optimizer run: main animation, then a
 * finishing animation, then a result toast or dialog. startOptimizerAnimation picks asset files by
 * mode and starts that mode's sequence. Each mode's main-animation end listener hands off to
 * lastAnimation. lastAnimation's listener, registered once at construction, fades the container
 * out, shows the result and forwards events to animatorListner. The class also runs a repeating
 * fade on textView through the shared handler. finishAnimation is the call that lets the endlessly
 * repeating main animation reach its end.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.databinding.FassdkOptimizerViewLoadingBinding
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.OptimizerFinishData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.mode.OptimizerMode
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.WideAdDialog
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.ralvarel.english.util.ToastManager
import com.jalvano.feature.util.CommonUtil2

/**
 * 옵티마이저 애니메이션 관리 클래스
 */
abstract class OptimizerAnimationController(
    private val activity: Activity,
    private val binding: FassdkOptimizerViewLoadingBinding
) {
    /**
     * Set from the binding root in initViews, so it can be read from construction on.
     */
    lateinit var context: Context
    lateinit var resourceLoader: ResourceLoader
    /**
     * Receives every event of lastAnimation after this class has handled it, so callers can react
     * when the finishing animation ends.
     */
    var animatorListner: Animator.AnimatorListener? = null
    /**
     * Rebuilt on every startOptimizerAnimation call; shown only when the finishing animation ends
     * and the SDK is not the full version.
     */
    var dialog: WideAdDialog? = null
    /**
     * Optional label for the loading text; while it is null, every text step and fade is skipped.
     */
    var textView: TextView? = null

    /**
     * Shared by the text fade loop; clearing it stops that loop wherever it is.
     */
    val handler = Handler(Looper.getMainLooper())

    fun onBindingReady() { }

    init {
        initViews()
    }

    // optimizerMode는 하위 클래스에서 구현해야 함
    abstract val optimizerMode: Int

    /**
     * Runs from init, so the context and the lastAnimation listener exist before any animation can
     * start.
     */
    private fun initViews() {
        binding.root.let { view ->
            context = view.context
            resourceLoader = ResourceLoader.createInstance(view.context)
            onBindingReady()
        }


        // Added once without removing others, unlike the per-mode listeners, so it stays for the
        // controller's lifetime.
        setupLastAnimationListener()
    }

    /**
     * Maps optimizerMode to the finished title and text; RAM and CPU get their own strings and any
     * other value, including unknown ones, gets the battery strings.
     */
    fun createFinishedInfo(): OptimizerFinishData {
        return OptimizerFinishData("", "").apply {
            when(optimizerMode) {
                OptimizerMode.RAM -> {
                    title = context.getString(R.string.fassdk_optimizer_ram_finished_title)
                    expalin = context.getString(R.string.fassdk_optimizer_ram_finished_expalin)
                }
                OptimizerMode.CPU -> {
                    title = context.getString(R.string.fassdk_optimizer_cpu_finished_title)
                    expalin = context.getString(R.string.fassdk_optimizer_cpu_finished_explain)
                }
                else -> {
                    title = context.getString(R.string.fassdk_optimizer_battery_finished_title)
                    expalin = context.getString(R.string.fassdk_optimizer_battery_finished_explain)
                }
            }
        }
    }

    private fun createDialog() {
        dialog = WideAdDialog(activity, createFinishedInfo()).apply {
            // Dismissing the result dialog is what leads to onOptimizerFinished here.
            setOnDismissListener { onOptimizerFinished() }
            create()
        }
    }

    abstract fun onOptimizerFinished()

    /**
     * 모드별 애니메이션 시작
     */
    private fun startModeAnimation(optimizeMode: Int) {
        // A mode other than the three known values starts nothing, so the screen shows only the
        // container.
        when(optimizeMode) {
            OptimizerMode.RAM -> startRamAnimation()
            OptimizerMode.CPU -> startCpuAnimation()
            OptimizerMode.BATTERY -> startBatteryAnimation()
        }
    }

    /**
     * 모드별 애니메이션 설정
     */
    private fun setAnimationFiles(optimizeMode: Int) {
        // RAM sets no loop file, so loopAnimation stays hidden in that mode; CPU's loop file is
        // shown only after the finishing animation starts.
        when(optimizeMode) {
            OptimizerMode.BATTERY -> {
                binding.loopAnimation.setAnimation("circle_spread.json")
                binding.mainAnimation.setAnimation("battery_save.json")
                binding.subAnimation.setAnimation("battery_save1.json")
                binding.lastAnimation.setAnimation("battery_save_finished.json")
            }
            OptimizerMode.RAM -> {
                binding.mainAnimation.setAnimation("detect.json")
                binding.lastAnimation.setAnimation("detect_finished.json")
            }
            OptimizerMode.CPU -> {
                binding.loopAnimation.setAnimation("cooling.json")
                binding.mainAnimation.setAnimation("detect.json")
                binding.lastAnimation.setAnimation("detect_off.json")
            }
        }
    }

    private fun startBatteryAnimation() {
        // Registered before the sub animation plays so its stroke colours are set as soon as its
        // composition is loaded.
        setupCompositionListener()

        binding.optimizerLoadingAnimationContainer.animate().setDuration(300).alpha(1.0f)
        binding.mainAnimation.visibility = View.VISIBLE
        binding.loopAnimation.visibility = View.VISIBLE
        binding.subAnimation.visibility = View.VISIBLE
        binding.lastAnimation.visibility = View.GONE

        // Repeats until finishAnimation sets the count to zero; its end event is what triggers the
        // finishing step.
        binding.mainAnimation.repeatCount = ValueAnimator.INFINITE
        binding.subAnimation.repeatCount = 0

        binding.mainAnimation.playAnimation()
        binding.loopAnimation.playAnimation()

        // Clears listeners from an earlier run so repeated starts do not stack several end
        // handlers.
        binding.mainAnimation.removeAllAnimatorListeners()
        binding.mainAnimation.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Skips the switch if the finishing animation is already running, so it is not
                // restarted from the beginning.
                if (!binding.lastAnimation.isAnimating){
                    binding.lastAnimation.visibility = View.VISIBLE
                    binding.mainAnimation.visibility = View.GONE
                    binding.loopAnimation.visibility = View.GONE
                    binding.subAnimation.visibility = View.GONE

                    binding.lastAnimation.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        binding.subAnimation.removeAllAnimatorListeners()
        binding.subAnimation.addAnimatorListener(object : Animator.AnimatorListener{
            // Counts starts so the end handler alternates files: the first end (idx 1, odd) loads
            // battery_save2, the next (idx 2, even) loads battery_save1, and so on.
            private var idx = 0

            override fun onAnimationStart(animation: Animator) {
                idx++
            }

            override fun onAnimationEnd(animation: Animator) {
                if (idx % 2 == 0)
                    binding.subAnimation.setAnimation("battery_save1.json")
                else
                    binding.subAnimation.setAnimation("battery_save2.json")

                // Replaying from its own end listener keeps the sub animation alternating with no
                // fixed end.
                binding.subAnimation.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        binding.subAnimation.playAnimation()
    }

    private fun startCpuAnimation() {
        // The text fade starts with the main animation and is stopped when lastAnimation starts.
        textView?.text = context.getString(R.string.fassdk_optimizer_cpu_loading)
        textView?.visibility = View.VISIBLE
        startTextFade()

        binding.mainAnimation.visibility = View.VISIBLE
        binding.loopAnimation.visibility = View.GONE
        binding.lastAnimation.visibility = View.GONE

        binding.mainAnimation.repeatCount = ValueAnimator.INFINITE

        binding.mainAnimation.playAnimation()

        binding.mainAnimation.removeAllAnimatorListeners()
        binding.mainAnimation.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (!binding.lastAnimation.isAnimating){
                    binding.lastAnimation.visibility = View.VISIBLE
                    binding.mainAnimation.visibility = View.GONE

                    binding.lastAnimation.playAnimation()

                    // Uses a new Handler rather than the shared one, so clearing the shared
                    // handler does not cancel this delayed loop start.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.loopAnimation.visibility = View.VISIBLE
                        // Sizes the loop to the content view before it plays.
                        resizeLoopAnimation()
                        binding.loopAnimation.playAnimation()
                    }, 1000)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    private fun startRamAnimation() {
        textView?.text = context.getString(R.string.fassdk_optimizer_ram_loading)
        textView?.visibility = View.VISIBLE
        startTextFade()

        binding.mainAnimation.visibility = View.VISIBLE
        binding.loopAnimation.visibility = View.GONE
        binding.lastAnimation.visibility = View.GONE

        binding.mainAnimation.repeatCount = ValueAnimator.INFINITE

        binding.mainAnimation.playAnimation()

        binding.mainAnimation.removeAllAnimatorListeners()
        binding.mainAnimation.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (!binding.lastAnimation.isAnimating){
                    binding.lastAnimation.visibility = View.VISIBLE
                    binding.mainAnimation.visibility = View.GONE
                    binding.loopAnimation.visibility = View.GONE

                    binding.lastAnimation.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    // 애니메이션 리스너 설정 메서드
    private fun setupLastAnimationListener() {
        // Holds for all modes: start hides the text, end shows the result and cleans up.
        binding.lastAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animatorListner?.onAnimationStart(animation)
                textView?.apply {
                    animate()?.cancel()
                    visibility = View.GONE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // The container becomes GONE only after the 300 ms fade to transparent ends.
                binding.optimizerLoadingAnimationContainer.animate().setDuration(300).alpha(0.0f)
                    .withEndAction { binding.optimizerLoadingAnimationContainer.visibility = View.GONE }

                if (ScreenAPI.getInstance(context).isFullVersion) {
                    createFinishedInfo().apply {
                        // Spaces become non-breaking spaces so the toast text wraps only at the
                        // newline between title and text.
                        ToastManager.showCenterToast(context, "$title\n$expalin".replace(" ", "\u00A0"), Toast.LENGTH_LONG)
                    }
                } else dialog?.show()

                textView?.clearAnimation()
                // Cancels any pending text fade step so the text loop cannot start again after the
                // run ends.
                handler.removeCallbacksAndMessages(null)
                animatorListner?.onAnimationEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                animatorListner?.onAnimationCancel(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                animatorListner?.onAnimationRepeat(animation)
            }
        })
    }

    private fun setupCompositionListener() {
        // The listener stays registered, so each file swap in the sub-animation loop should have
        // the colour callbacks applied again to the newly loaded composition.
        binding.subAnimation.removeAllLottieOnCompositionLoadedListener()
        binding.subAnimation.addLottieOnCompositionLoadedListener { composition ->
            applyStrokeColorCallbacks(composition)
        }
    }

    private fun applyStrokeColorCallbacks(composition: LottieComposition) {
        // The key path matches any content at any depth under an element named group_theme.
        KeyPath("**", "group_theme", "**").let { keyPath ->
            binding.subAnimation.resolveKeyPath(keyPath).forEach { resolvedKeyPath ->
                binding.subAnimation.addValueCallback(resolvedKeyPath, LottieProperty.STROKE_COLOR) { frameInfo ->
                        BatteryStatusManager.createInstance(context).progressColor
                }
            }
        }
    }

    /**
     * One fade cycle: 250 ms fade in, 500 ms wait, 250 ms fade out, 500 ms wait, then restart, so
     * a full cycle is 1.5 s.
     */
    private fun startTextFade() {
        textView?.let { textView ->
            handler.removeCallbacksAndMessages(null)
            textView.clearAnimation()
            textView.alpha = 0f

            textView
                .animate()
                .setDuration(250)
                .alpha(1f)
                .withEndAction { scheduleFadeIn(textView) }
        }
    }

    private fun scheduleFadeIn(textView: TextView) {
        handler.postDelayed({ fadeOutText(textView) }, 500)
    }

    private fun fadeOutText(textView: TextView) {
        textView
            .animate()
            .setDuration(250)
            .alpha(0f)
            .withEndAction { scheduleTextFadeRestart() }
    }

    private fun scheduleTextFadeRestart() {
        handler.postDelayed({ startTextFade() }, 500)
    }

    /**
     * Ends the main animation's endless repeat, so it ends after its current pass and its end
     * listener starts lastAnimation.
     */
    fun finishAnimation() {
        binding.mainAnimation.repeatCount = 0
    }

    /**
     * The mode defaults to battery, and a start call replaces the result dialog and resets the
     * views before the mode's sequence begins.
     */
    fun startOptimizerAnimation(optimizeMode: Int = OptimizerMode.BATTERY) {
        createDialog()
        textView?.apply {
            animate().cancel()
            visibility = View.GONE
        }
        binding.optimizerLoadingAnimationContainer.visibility = View.VISIBLE
        binding.optimizerLoadingAnimationContainer.animate().setDuration(300).alpha(1.0f)

        // Resets the full-size layout and position of the loop view, which the CPU path's resize
        // may have changed.
        binding.loopAnimation.apply {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            x = 0f
            y = 0f

        }

        // Only the battery path shows the sub animation again.
        binding.subAnimation.visibility = View.GONE

        // Files must be set before the mode's start method plays them.
        setAnimationFiles(optimizeMode)

        startModeAnimation(optimizeMode)
    }

    private fun resizeLoopAnimation() {
        val size = activity.findViewById<View>(android.R.id.content)
        val parentWidth = size.width
        val parentHeight = size.height
        // getDimension returns pixels, so all offsets below are in pixels.
        val resizeValue = activity.resources.getDimension(R.dimen.fassdk_optimizer_loading_animation_size)
        binding.loopAnimation.apply {
            layoutParams.width = parentWidth
            layoutParams.height = parentHeight

            // The view is moved by half the gap between the content size and the animation size.
            // For example, width 1080, height 1920 and size 300 give translationY -810, and
            // translationX -390, or +390 for right-to-left layouts.
            if (CommonUtil2.isRTL(this@OptimizerAnimationController.context)) {
                translationX = (parentWidth - resizeValue) / 2f
                translationY = -(parentHeight - resizeValue) / 2f
            } else {
                translationX = -(parentWidth - resizeValue) / 2f
                translationY = -(parentHeight - resizeValue) / 2f
            }
        }
    }

    companion object {
        const val LAST_ANIMATION_DURATION = 0.9f
    }

}
