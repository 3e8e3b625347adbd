/*
 * Callback that delivers repeat settings: the repeat flag, type, option, interval and end time.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 반복 세팅 콜백
 */
interface OnRepeatOptionListener {
    fun onResult(isRepeat: Boolean, repeatType: Int, option: String ?, interval: Int, endTime: Long)
}
