/*
 * Radio button that reports taps on its compound drawables to an optional listener. The
 * set-compound-drawable overrides store each non-null drawable in a public field. onTouchEvent
 * hit-tests only presses against those bounds, in the order bottom, top, left, right. A bottom or
 * top hit notifies the listener and then runs normal radio handling. A left or right hit notifies,
 * cancels the event and returns false.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatRadioButton
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDrawableClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDrawableClickListener.DrawableSide

/**
 * @class DrawableTouchRadioButton
 * @brief  compound drawable touch
 */
class DrawableTouchRadioButton : AppCompatRadioButton {

    /**
     * Null until setOnDrawableClickListener is called; hits are still detected but nobody is told.
     */
    private var onDrawableClickListener : OnDrawableClickListener? = null

    @JvmField
    var touchX:Int = 0

    @JvmField
    var touchY:Int = 0

    @JvmField
    var drawableLeft:Drawable? = null

    @JvmField
    var drawableTop:Drawable? = null

    @JvmField
    var drawableRight:Drawable? = null

    @JvmField
    var drawableBottom:Drawable? = null

    /**
     * @brief constructor
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @brief onTouchEvent
     * @param event
     * @return
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only a press is hit-tested; moves, releases and a null event go straight to default
        // handling.
        if(event == null || event.action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event)
        }

        touchX = event.x.toInt()
        touchY = event.y.toInt()

        drawableBottom?.let {
            if(it.bounds.contains(touchX, touchY)) {
                onDrawableClickListener?.onClick(DrawableSide.BOTTOM)
                return super.onTouchEvent(event)
            }
        }

        drawableTop?.let {
            if(it.bounds.contains(touchX, touchY)) {
                onDrawableClickListener?.onClick(DrawableSide.TOP)
                return super.onTouchEvent(event)
            }
        }

        drawableLeft?.let {
            val bounds = it.bounds
            val dp = 13
            val scale: Float = this.resources.displayMetrics.density
            // 13 dp in pixels with rounding; at density 2.0 this is (26 + 0.5).toInt() = 26.
            val int = (dp * scale + 0.5).toInt()
            var x = touchX
            var y = touchY
            // widen the tap area when the touch is outside the drawable
            if(!bounds.contains(touchX, touchY)) {
                // Outside the bounds, each axis is shifted back by the margin unless that would
                // reach zero, then the smaller value is used for both; touch (30, 40) with margin
                // 26 tests (4, 4).
                x = if(touchX-int > 0) touchX-int else touchX
                y = if(touchY-int > 0) touchY-int else touchY
                if(x < y) y = x
            }
            if(bounds.contains(x, y)) {
                onDrawableClickListener?.onClick(DrawableSide.LEFT)
                // Returning false with the action set to cancel keeps super from seeing the press,
                // so the checked state stays unchanged.
                event.action = MotionEvent.ACTION_CANCEL
                return false
            }
        }

        drawableRight?.let {
            val bounds = it.bounds
            val dp = 13
            // Here 13 is raw pixels. Width 300 and touch (280, 50) tests (7, 37); touch x 290
            // gives -3, so 10 is tested. Y falls back to the raw touch when touchY - 13 is not
            // positive.
            val x = width-(touchX+dp)
            val y = touchY-dp
            if(bounds.contains(if(x>0) x else x+dp , if(y>0) y else touchY)) {
                onDrawableClickListener?.onClick(DrawableSide.RIGHT)
                event.action = MotionEvent.ACTION_CANCEL
                return false
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * @brief setCompoundDrawables
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
     override fun setCompoundDrawables(left: Drawable?, top: Drawable?,
                              right: Drawable?, bottom: Drawable?) {

        // A null argument leaves the stored field as it was, so a drawable removed this way stays
        // in the hit tests.
        if (left != null) {
            drawableLeft = left
        }
        if (top != null) {
            drawableTop = top
        }
        if (right != null) {
            drawableRight = right
        }
        if (bottom != null) {
            drawableBottom = bottom
        }

        super.setCompoundDrawables(left, top, right, bottom)

    }

    /**
     * @brief setCompoundDrawablesWithIntrinsicBounds
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    override fun setCompoundDrawablesWithIntrinsicBounds(left: Drawable?, top: Drawable?,
                                                         right: Drawable?, bottom: Drawable?) {

        if (left != null) {
            drawableLeft = left
        }
        if (top != null) {
            drawableTop = top
        }
        if (right != null) {
            drawableRight = right
        }
        if (bottom != null) {
            drawableBottom = bottom
        }

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    /**
     * @brief setOnDrawableClickListener
     * @param listener
     */
    fun setOnDrawableClickListener(listener: OnDrawableClickListener?) {
        onDrawableClickListener = listener
    }
}
