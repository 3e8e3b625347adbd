package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

/**
 * 다이얼로그 결과 콜백 인터페이스
 */
interface OnDialogButtonClickListener {
    /**
     * There is one callback for each dialog outcome: edit, complete or delete.
     */
    fun onEdited()
    fun onComplete()
    fun onDelete()
}
