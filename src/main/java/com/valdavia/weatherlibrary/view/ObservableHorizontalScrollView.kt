/*
 * Horizontal scroll view that passes each scroll change to one optional listener, turns on nested
 * scrolling, and uses right-to-left layout direction when WeatherUtil reports an RTL setting.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import androidx.core.view.ViewCompat
import com.valdavia.weatherlibrary.interfaces.OnHorizontalScrollViewListener
import com.valdavia.weatherlibrary.util.WeatherUtil

class ObservableHorizontalScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private var scrollListener: OnHorizontalScrollViewListener? = null

    init {
        if (WeatherUtil.getInstance().isRtl()) {
            layoutDirection = LAYOUT_DIRECTION_RTL
        }
        ViewCompat.setNestedScrollingEnabled(this, true)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Asks for a new layout on every scroll computation, which includes each animation frame
        // of a fling.
        requestLayout()
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // The listener hears about the change only after the base class has handled it; without a
        // listener nothing is sent.
        scrollListener?.onScrollChanged(this, left, top, oldLeft, oldTop)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    fun setOnScrollViewListener(scrollListener: OnHorizontalScrollViewListener?) {
        this.scrollListener = scrollListener
    }
}
