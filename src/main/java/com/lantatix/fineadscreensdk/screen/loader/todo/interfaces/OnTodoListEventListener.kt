package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces

import android.view.View

/**
 * Todo 목록 클릭 이벤트 리스너
 */
interface OnTodoListEventListener {
    /**
     * 항목 클릭 이벤트
     * @param position
     */
    fun onItemClick(position: Int)

    /**
     * 삭제 버튼 클릭 이벤트
     * @param position
     */
    fun onItemDelete(position: Int)

    /**
     * 기타 버튼 클릭 이벤트 (체크박스, 한번 더 등등)
     * @param view
     * @param position
     */
    fun onButtonClick(view: View, position: Int)
}
