package com.lantatix.fineadscreensdk.activity.dialog;

/** What hosts a setting dialog: told when the dialog changed a setting. */
public interface CommonDialogOwner {
    void onSettingChanged();
}
