/*
 * Callback for taps on a view's drawable, reporting which side was tapped; the side may be null.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 드로어블 클릭 이벤트 인터페이스
 */
interface OnDrawableClickListener {
    enum class DrawableSide {
        TOP, BOTTOM, LEFT, RIGHT
    }

    fun onClick(side: DrawableSide ?)
}
