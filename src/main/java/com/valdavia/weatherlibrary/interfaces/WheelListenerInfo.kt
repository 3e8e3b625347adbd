/*
 * Holds the optional listeners for a WheelPicker: value changes, scroll state changes and a mid
 * click. Each setter takes a Kotlin lambda, wraps it in an anonymous object that implements the
 * matching nested interface, and replaces any earlier listener. The fields stay null until they
 * are set, so code that invokes them has to null-check first.
 */
package com.valdavia.weatherlibrary.interfaces

import com.valdavia.weatherlibrary.view.WheelPicker

internal class WheelListenerInfo {

    /**
     * These are public vars, so a listener can also be assigned or cleared directly without going
     * through the setters.
     */
    var mOnValueChangeListener: OnValueChangeListener? = null
    var mOnScrollListener: OnScrollListener? = null
    var mOnMidClickListener: OnMidClickListener? = null

    fun setOnMidClickListener(listener: () -> Unit) {
        mOnMidClickListener = object : OnMidClickListener {
            override fun onClick() {
                listener.invoke()
            }
        }
    }

    fun setOnScrollListener(listener: (view: WheelPicker, state: Int) -> Unit) {
        mOnScrollListener = object : OnScrollListener {
            override fun onScrollStateChange(view: WheelPicker, state: Int) {
                listener.invoke(view, state)
            }
        }
    }

    fun setOnValueChangedListener(listener: (picker: WheelPicker, oldVal: String, newVal: String) -> Unit) {
        mOnValueChangeListener = object : OnValueChangeListener {
            override fun onValueChange(picker: WheelPicker, oldVal: String, newVal: String) {
                listener.invoke(picker, oldVal, newVal)
            }
        }
    }

    interface OnScrollListener {
        fun onScrollStateChange(view: WheelPicker, state: Int)

        /**
         * Scroll states passed as the state argument of onScrollStateChange.
         */
        companion object {
            const val SCROLL_STATE_IDLE = 0
            const val SCROLL_STATE_TOUCH_SCROLL = 1
            const val SCROLL_STATE_FLING = 2
        }
    }


    /**
     * Passes the old and new values as strings, not as indices.
     */
    interface OnValueChangeListener {
        fun onValueChange(picker: WheelPicker, oldVal: String, newVal: String)
    }

    interface OnMidClickListener {
        fun onClick()
    }
}
