/*
 * Caps the card's measured height at 78.8% of the display height by replacing the parent's height
 * spec; width is measured unchanged.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/**
 * 화면상 최대 높이를 화면 높이의 78.8%로 제한함
 *
 */
class MaxHeightCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = (context.resources.displayMetrics.heightPixels * 0.788).toInt()
        // AT_MOST drops the parent's own height size and mode, so a 2000 px tall display allows at
        // most 1576 px.
        val newHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

}
