/*
 * Vertical nested scroll view that reports scroll changes to one optional listener and answers
 * where a descendant view sits relative to the visible area. Each check adds the y of every
 * ancestor up to this view onto the view's top or bottom edge, giving a position in scroll content
 * coordinates, then compares it with the drawing rect, which spans scrollY to scrollY plus height.
 * The view passed in must be a descendant, or the parent cast fails. A view that is not shown
 * always counts as false.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.valdavia.weatherlibrary.interfaces.OnScrollViewListener

open class ObservableScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    private var scrollListener: OnScrollViewListener? = null
    var isDataComplete = false
    var isContentsLoading = false

    init {
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun computeScroll() {
        super.computeScroll()
        requestLayout()
    }

    /**
     * True once the view's bottom edge has scrolled above the visible top, so the view is wholly
     * out of sight above.
     */
    fun isViewInvisible(view:View):Boolean {
        if(view.isShown) {
            val scrollViewBounds = Rect()
            this.getDrawingRect(scrollViewBounds)
            // Add up the vertical offsets of the view's ancestors up to this scroll view
            var top = (view.top+view.height).toFloat()
            var layout = view
            while (layout !== this) {
                layout = layout.parent as View
                if (layout !== this) top += layout.y
            }

            return scrollViewBounds.top > top
        } else {
            return false
        }
    }

    /**
     * True once the view's top edge is above the visible bottom, meaning at least its top has come
     * into view from below.
     */
    fun isViewVisibleTop(view:View):Boolean {
        if(view.isShown) {
            val scrollViewBounds = Rect()
            this.getDrawingRect(scrollViewBounds)
            var top = (view.top).toFloat()
            var layout = view
            while (layout !== this) {
                layout = layout.parent as View
                if (layout !== this) top += layout.y
            }
            return scrollViewBounds.bottom > top
        } else {
            return false
        }
    }

    /**
     * True when the view's top edge has scrolled above the visible top, even if the rest of the
     * view is still shown.
     */
    fun isViewTop(view:View):Boolean {
        if(view.isShown) {
            //Local Visible Rect
            val scrollViewBounds = Rect()
            this.getDrawingRect(scrollViewBounds)
            //Local coordinates of the descendant
            var top = (view.top).toFloat()
            var layout = view
            while (layout !== this) {
                layout = layout.parent as View
                if (layout !== this) top += layout.y
            }

            return scrollViewBounds.top > top
        } else {
            return false
        }
    }
    
    /**
     * True when the view's bottom edge is above the visible bottom, meaning it has fully entered
     * from below.
     */
    fun isViewVisible(view:View):Boolean {
        if(view.isShown) {
            val scrollViewBounds = Rect()
            this.getDrawingRect(scrollViewBounds)
            // Add up the vertical offsets of the view's ancestors up to this scroll view
            var top = (view.top+view.height).toFloat()
            var layout = view
            while (layout !== this) {
                layout = layout.parent as View
                if (layout !== this) top += layout.y
            }

            return scrollViewBounds.bottom > top
        } else {
            return false
        }
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        scrollListener?.onScrollChanged(this, left, top, oldLeft, oldTop)
    }

    /**
     * Walks up the parents and adds each view's top to offset until it reaches this scroll view; a
     * view top 40 inside a container top 200, called with offset 0, scrolls to 240.
     */
    fun scrollToView(view: View, offset: Int) {
        if (view !== this) {
            scrollToView(view.parent as View, offset + view.top)
        } else {
            // The scroll runs on the main thread after a 100 ms delay, not at once.
            Handler(Looper.getMainLooper()).postDelayed({ scrollTo(0, offset+0) }, 100L)
        }
    }

    fun setOnScrollViewListener(scrollListener: OnScrollViewListener?) {
        this.scrollListener = scrollListener
    }
}
