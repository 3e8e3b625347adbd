// Stand-in for the Spotlight library's (com.takusemba.spotlight) Target: only what the project calls.
package com.takusemba.spotlight

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.effet.Effect
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

/** One step of a spotlight: the view to light up, its shape and effect, and the overlay shown with it. */
class Target private constructor(
    val anchorView: View?,
    val shape: Shape,
    val effect: Effect?,
    val overlay: View?
) {
    /** The centre of the anchor view on screen. */
    val anchor: PointF
        get() {
            val v = anchorView ?: return PointF(0f, 0f)
            val loc = IntArray(2)
            v.getLocationInWindow(loc)
            return PointF(loc[0] + v.width / 2f, loc[1] + v.height / 2f)
        }

    class Builder {
        private var anchor: View? = null
        private var shape: Shape = Circle(100f)
        private var effect: Effect? = null
        private var overlay: View? = null

        fun setAnchor(view: View): Builder = apply { anchor = view }
        fun setShape(shape: Shape): Builder = apply { this.shape = shape }
        fun setEffect(effect: Effect): Builder = apply { this.effect = effect }
        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }
        fun build(): Target = Target(anchor, shape, effect, overlay)
    }
}
