package com.lantatix.fineadscreensdk.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that hands its key events to a KeyEventHandler: a view shown in a system overlay window
 * gets the back key only this way.
 */
public class KeyEventFrameLayout extends FrameLayout {
    private KeyEventHandler keyEventHandler;

    public KeyEventFrameLayout(Context context) {
        super(context);
    }

    public KeyEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyEventHandler(KeyEventHandler handler) {
        keyEventHandler = handler;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventHandler != null) {
            keyEventHandler.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
