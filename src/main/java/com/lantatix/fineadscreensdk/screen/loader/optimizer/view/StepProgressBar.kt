/*
 * A horizontal LinearLayout that draws its own row of equal rounded segments on top of its
 * children. The first step segments use the done colour and the rest use the undone colour. Every
 * property setter calls refresh, which copies the colours into the two paints, removes all child
 * views and schedules a redraw and relayout. Drawing then happens in dispatchDraw.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import com.lantatix.util.GraphicsUtil

class StepProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){

    private val stepWidth = GraphicsUtil.dpToPixel(context, 2.0)

    private var enabled : Boolean = true

    //최대 스텝수
    var max : Int = 10
        set(value) {
            field = value
            refresh()
        }

    //스텝 값
    var step : Int = 0
        set(value) {
            field = value
            refresh()
        }

    //완료된 스텝 색깔
    var stepDoneColor : Int = Color.BLUE
        set(value) {
            field = value
            refresh()
        }

    //미완료 스텝 색깔
    var stepUndoneColor : Int = Color.LTGRAY
        set(value) {
            field = value
            refresh()
        }

    //Step margin
    var stepMargin : Int = GraphicsUtil.dpToPixel(context, 2.0)
        set(value) {
            field = value
            refresh()
        }

    //step radius
    var stepRadius : Float = 0f
        set(value) {
            field = value
            refresh()
        }

    val stepDonePaint = Paint()
    val stepUnDonePaint = Paint()

    init {
        orientation = HORIZONTAL
    }

    /**
     * The width and height defaults are read when refresh is called. Removing all children here
     * means views added to this layout are dropped on every property change.
     */
    fun refresh(width: Int = getWidth(), height: Int = getHeight()) {
        stepDonePaint.color = stepDoneColor
        stepUnDonePaint.color = stepUndoneColor
        removeAllViewsInLayout()
        postInvalidate()
        requestLayout()
    }

    fun drawStep(canvas: Canvas?, width:Int, height:Int, offset: Int, isDone : Boolean) {
        val rectF = RectF()
        // Each segment spans the full view height, from the given x offset to that offset plus the
        // segment width.
        rectF.set(offset.toFloat(), 0f, width + offset.toFloat(), height.toFloat())
        canvas?.drawRoundRect(rectF, stepRadius, stepRadius, if(isDone) stepDonePaint else stepUnDonePaint)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Integer division: with width 300 px, a margin of 4 and max 10, (300 - 36) / 10 = 26 px
        // per segment. Any remainder is left empty at the right edge.
        val calculatedWidth: Int = (width - stepMargin * (max - 1)) / max
        val donePartNumber = step
        val unDonePartNumber = max - step


        // The range is empty when step is 0, so no done segments are drawn.
        for (i in 0..donePartNumber-1) {
            drawStep(canvas, calculatedWidth, height, (i) * (stepMargin + calculatedWidth), true)
        }
        for (i in 0..unDonePartNumber-1) {
            // Undone segments continue after the done ones, so segment k starts at k * (margin +
            // width), e.g. 3 * 30 = 90 px.
            drawStep(canvas, calculatedWidth, height, (donePartNumber + i) * (stepMargin + calculatedWidth), false)
        }
    }

    @CallSuper
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
