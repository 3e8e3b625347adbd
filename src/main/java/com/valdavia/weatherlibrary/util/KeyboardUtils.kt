package com.valdavia.weatherlibrary.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Tells listeners when the soft keyboard opens or closes: the activity's content is watched and a
 * visible height under 85 % of the root height counts as an open keyboard.
 */
class KeyboardUtils private constructor(activity: Activity, private val listener: SoftKeyboardToggleListener) {

    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    private val rootView: View = activity.findViewById<View>(android.R.id.content).rootView
    private var lastVisible: Boolean? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val height = rootView.height
        val visible = height > 0 && rect.height() < height * 0.85f
        if (lastVisible != visible) {
            lastVisible = visible
            listener.onToggleSoftKeyboard(visible)
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun remove() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        private val watchers = HashMap<SoftKeyboardToggleListener, KeyboardUtils>()

        @JvmStatic
        fun addKeyboardToggleListener(activity: Activity, listener: SoftKeyboardToggleListener) {
            removeKeyboardToggleListener(listener)
            watchers[listener] = KeyboardUtils(activity, listener)
        }

        @JvmStatic
        fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
            watchers.remove(listener)?.remove()
        }

        /** Hides the soft keyboard shown for [view] (nothing when view is null). */
        @JvmStatic
        fun forceCloseKeyboard(context: Context, view: View?) {
            if (view == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Shows the soft keyboard for [view], which should have the focus (nothing when view is null). */
        @JvmStatic
        fun showKeyboard(context: Context, view: View?) {
            if (view == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun removeAllKeyboardToggleListeners() {
            for (watcher in watchers.values) watcher.remove()
            watchers.clear()
        }
    }
}
