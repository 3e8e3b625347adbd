package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces;

/**
 * 반복설정일 경우
 * 반복종료일 처리를 위한 인터페이스
 */
public interface OnRepeatEndOptionListener {
    /**
     * Reports the chosen repeat cycle together with the parts of the end date.
     */
    void onResult(int repeatCycle, int year, int month, int day);
}
