package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.screenlock.BaseLockView;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockListener;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockPassView;

/**
 * Builds the lock view for a lock method and hands it to the listener (onInflateView).
 * With a stored password the view checks the entry (unlock); without one it asks for a new
 * PIN twice (setting), and onSuccessSetting gets it.
 * Lock methods: 0 PIN, 1 pattern, 2 button; the PIN pad serves every method that has a password.
 */
public class ScreenLockManager {

    public static final int LOCK_METHOD_PASSWORD = 0;

    private final BaseLockView lockView;

    public ScreenLockManager(Context context, int lockType, String password, ScreenLockListener listener) {
        ScreenLockPassView passView = new ScreenLockPassView(context);
        passView.setScreenLockListener(listener);
        if (!TextUtils.isEmpty(password)) {
            passView.setCurrentPassWord(password);
        } else {
            passView.setText(passView.titleText, com.lantatix.util.RManager.getText(context, "fassdk_message_input_password_setting"));
        }
        lockView = passView;
        if (listener != null) {
            listener.onInflateView(lockView);
        }
    }

    public BaseLockView getLockView() {
        return lockView;
    }
}
