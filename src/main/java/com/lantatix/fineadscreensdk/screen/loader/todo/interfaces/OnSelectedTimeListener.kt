/*
 * Callback that delivers a picked time as an AM/PM flag, an hour and a minute.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 시간 선택 리스너
 */
interface OnSelectedTimeListener {
    fun onSelectedTime(isPm: Boolean, hour: Int, minute: Int)
}
