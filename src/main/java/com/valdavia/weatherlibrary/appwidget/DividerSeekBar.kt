package com.valdavia.weatherlibrary.appwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar in steps (0..max, default 10) with a divider mark at each step. Values below
 * [minEnabledProgress] are disabled: the thumb is put back to that step and the listener hears
 * onProgressDisabled; any other change is reported through onProgressEnabled.
 */
class DividerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    interface OnDividerSeekBarChangeStateListener {
        fun onProgressEnabled(dividerSeekBar: DividerSeekBar, progress: Int)
        fun onProgressDisabled(dividerSeekBar: DividerSeekBar, progress: Int)
    }

    var minEnabledProgress = 1
    private var stateListener: OnDividerSeekBarChangeStateListener? = null
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    init {
        max = 10
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (progress < minEnabledProgress) {
                    stateListener?.onProgressDisabled(this@DividerSeekBar, progress)
                    setProgress(minEnabledProgress)
                } else {
                    stateListener?.onProgressEnabled(this@DividerSeekBar, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setOnDividerSeekBarChangeStateListener(listener: OnDividerSeekBarChangeStateListener?) {
        stateListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val steps = max
        if (steps > 0) {
            val left = paddingLeft.toFloat()
            val right = (width - paddingRight).toFloat()
            val cy = height / 2f
            for (i in 0..steps) {
                val x = left + (right - left) * i / steps
                canvas.drawCircle(x, cy, 3f * resources.displayMetrics.density, dividerPaint)
            }
        }
        super.onDraw(canvas)
    }
}
