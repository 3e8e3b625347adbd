package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.valdavia.weatherlibrary.interfaces.WheelListenerInfo
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of values (hours, minutes, am/pm...): the selected value in the middle with its
 * neighbours above and below; a drag turns the wheel and snaps to the nearest value, a tap on the
 * middle calls the mid-click listener. Values come from a ValuePickerAdapter (0..maxValue) or are
 * the numbers minValue..maxValue.
 */
class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val listeners = WheelListenerInfo()
    private var adapter: ValuePickerAdapter? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics)
    }
    private var selected = 0
    private var scrollOffset = 0f
    private var downY = 0f
    private var lastY = 0f
    private var moved = false

    var minValue = 0
    var maxValue = 59
        set(v) {
            field = v
            selected = selected.coerceIn(minValue, v)
            invalidate()
        }
    var wrapSelectorWheel = true
    var selectedTextColor = Color.BLACK
    var textColor = Color.GRAY

    /** The selected value's text; setting a text selects its position. */
    var value: String
        get() = getValue(selected)
        set(v) {
            val pos = adapter?.getPosition(v) ?: (v.toIntOrNull() ?: minValue)
            select(pos.coerceIn(minValue, maxValue), false)
        }

    /** The text now in the middle of the wheel. */
    val currentItem: String
        get() = getValue(selected)

    fun setAdapter(adapter: ValuePickerAdapter?) {
        this.adapter = adapter
        requestLayout()
        invalidate()
    }

    fun getValue(position: Int): String = adapter?.getValue(position) ?: position.toString()

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        invalidate()
    }

    /** Back to the first value. */
    fun reset() = select(minValue, false)

    fun setOnMidClickListener(listener: () -> Unit) = listeners.setOnMidClickListener(listener)

    fun setOnScrollListener(listener: (view: WheelPicker, state: Int) -> Unit) = listeners.setOnScrollListener(listener)

    fun setOnValueChangedListener(listener: (picker: WheelPicker, oldVal: String, newVal: String) -> Unit) =
        listeners.setOnValueChangedListener(listener)

    private fun itemHeight(): Float = paint.textSize * 1.8f

    private fun select(position: Int, notify: Boolean) {
        val old = currentItem
        selected = position
        scrollOffset = 0f
        invalidate()
        if (notify && old != currentItem) listeners.mOnValueChangeListener?.onValueChange(this, old, currentItem)
    }

    private fun normalize(position: Int): Int {
        val count = maxValue - minValue + 1
        if (count <= 0) return minValue
        return if (wrapSelectorWheel) ((position - minValue) % count + count) % count + minValue
        else position.coerceIn(minValue, maxValue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val longest = adapter?.getTextWithMaximumLength() ?: maxValue.toString()
        val w = (paint.measureText(longest) * 2f).roundToInt() + paddingLeft + paddingRight
        val h = (itemHeight() * 3).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val ih = itemHeight()
        for (i in -2..2) {
            val pos = selected + i
            if (!wrapSelectorWheel && (pos < minValue || pos > maxValue)) continue
            val y = cy + i * ih + scrollOffset - (paint.descent() + paint.ascent()) / 2
            paint.color = if (i == 0 && abs(scrollOffset) < ih / 2) selectedTextColor else textColor
            canvas.drawText(getValue(normalize(pos)), cx, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = event.y
                moved = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved && abs(event.y - downY) > 8f) {
                    moved = true
                    listeners.mOnScrollListener?.onScrollStateChange(this, WheelListenerInfo.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                }
                if (moved) {
                    scrollOffset += event.y - lastY
                    val ih = itemHeight()
                    while (scrollOffset > ih / 2) { stepBy(-1); scrollOffset -= ih }
                    while (scrollOffset < -ih / 2) { stepBy(1); scrollOffset += ih }
                    invalidate()
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!moved && event.actionMasked == MotionEvent.ACTION_UP) {
                    val ih = itemHeight()
                    when {
                        event.y < height / 2f - ih / 2 -> stepBy(-1)
                        event.y > height / 2f + ih / 2 -> stepBy(1)
                        else -> {
                            performClick()
                            listeners.mOnMidClickListener?.onClick()
                        }
                    }
                }
                scrollOffset = 0f
                invalidate()
                listeners.mOnScrollListener?.onScrollStateChange(this, WheelListenerInfo.OnScrollListener.SCROLL_STATE_IDLE)
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun stepBy(delta: Int) {
        val next = normalize(selected + delta)
        if (next != selected) select(next, true)
    }
}
