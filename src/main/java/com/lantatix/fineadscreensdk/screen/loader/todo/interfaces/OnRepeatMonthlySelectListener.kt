package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 월간 반복 날짜 선택 결과 리스너
 */
interface OnRepeatMonthlySelectListener {
    /**
     * The selected days arrive as strings, so callers parse them before doing any date math.
     */
    fun onResult(days: ArrayList<String>)
}
