/*
 * Callback that reports a chosen date, lunar or not, with a leap-month flag.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 날짜 설정 후
 */
interface OnCalendarSelectedListener {
    fun onConfirm(isLunar: Boolean, year: Int, month: Int, dayOfMonth: Int, isLeapMonth: Boolean)
}
