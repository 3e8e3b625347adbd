package com.lantatix.fineadscreensdk.screenlock;

import android.view.View;

/** Events of the PIN / pattern lock (ScreenLockManager and its views). */
public interface ScreenLockListener {
    /** The lock view to show was built. */
    void onInflateView(View view);

    void onCancel();

    void onFindPassword(int lockType);

    /** The user asked to change the lock method. */
    void onScreenLockSetting();

    /** The right PIN or pattern was entered. */
    void onScreenUnlock();

    /** A new PIN or pattern was set (entered twice alike). */
    default void onSuccessSetting(String password) {
    }
}
