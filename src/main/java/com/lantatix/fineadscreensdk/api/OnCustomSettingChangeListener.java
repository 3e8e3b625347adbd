package com.lantatix.fineadscreensdk.api;

/** a change of a custom setting's switch */
public interface OnCustomSettingChangeListener {
    void OnCustomSettingChange(boolean isChecked);
}
