/*
 * Single callback with no arguments, for a dialog's confirm action.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.interfaces;

public interface OnDialogConfirmListener {
    void onConfirm();
}
