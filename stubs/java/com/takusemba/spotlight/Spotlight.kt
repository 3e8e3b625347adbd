// Stand-in for the Spotlight library's (com.takusemba.spotlight) Spotlight: only what the project calls.
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows the targets one after another over the activity: a dimmed full-screen layer holding the
 * current target's overlay view. next() moves on (and finishes after the last), finish() removes it.
 */
class Spotlight private constructor(
    private val activity: Activity,
    private val targets: List<Target>,
    private val backgroundColor: Int
) {
    private var container: FrameLayout? = null
    private var index = -1

    /** The step shown now (-1 before start and after finish). */
    val currentIndex: Int get() = index

    fun start() {
        if (targets.isEmpty()) return
        val root = activity.window.decorView as ViewGroup
        container = FrameLayout(activity).apply {
            setBackgroundColor(backgroundColor)
            isClickable = true
        }
        root.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        show(0)
    }

    fun next() {
        if (index + 1 < targets.size) show(index + 1) else finish()
    }

    fun finish() {
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
        index = -1
    }

    private fun show(i: Int) {
        val c = container ?: return
        index = i
        c.removeAllViews()
        targets[i].overlay?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            c.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor: Int = 0x99000000.toInt()

        fun setTargets(targets: List<Target>): Builder = apply { this.targets = ArrayList(targets) }
        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }
        fun setDuration(duration: Long): Builder = this
        fun setAnimation(interpolator: TimeInterpolator): Builder = this
        fun build(): Spotlight = Spotlight(activity, targets, backgroundColor)
    }
}
