/*
 * Dialog result callback: either a chosen year, month and day, or a cancel.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces;

public interface OnDialogActionListener {
    void onConfirm(int year, int month, int day);

    void onCancel();
}
