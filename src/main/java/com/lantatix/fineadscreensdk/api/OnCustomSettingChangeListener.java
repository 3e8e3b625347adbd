package com.lantatix.fineadscreensdk.api;

/**
 * 사용자 설정 항목의 스위치가 바뀌었을 때 호출된다.
 */
public interface OnCustomSettingChangeListener {
    void OnCustomSettingChange(boolean isChecked);
}
