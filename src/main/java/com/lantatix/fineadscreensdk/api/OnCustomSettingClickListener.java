package com.lantatix.fineadscreensdk.api;

/** a click on a custom setting entry */
public interface OnCustomSettingClickListener {
    void onCustomSettingClick(CustomSettingItem customSettingItem);
}
