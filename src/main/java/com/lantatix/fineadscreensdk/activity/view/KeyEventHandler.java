package com.lantatix.fineadscreensdk.activity.view;

import android.view.KeyEvent;

/** Receives the key events of a KeyEventFrameLayout. */
public interface KeyEventHandler {
    void onKeyEvent(KeyEvent event);
}
