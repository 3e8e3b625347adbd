package com.lantatix.fineadscreensdk.api;

/**
 * 사용자 설정 항목을 눌렀을 때 호출된다.
 */
public interface OnCustomSettingClickListener {
    void onCustomSettingClick(CustomSettingItem customSettingItem);
}
