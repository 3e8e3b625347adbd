package com.lantatix.fineadscreensdk.view.passlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A PIN pad: digits 1-9, 0 and delete. Digits are collected up to the PIN length; the attached
 * IndicatorDots follow the entry and the PassLockListener hears each change and the complete PIN.
 */
public class PassLockView extends LinearLayout {

    public static final int KEY_DELETE = -1;

    private int pinLength = 4;
    private final StringBuilder pin = new StringBuilder();
    private IndicatorDots indicatorDots;
    private PassLockListener listener;

    public PassLockView(Context context) {
        super(context);
        init();
    }

    public PassLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, KEY_DELETE}};
        for (int[] row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (final int key : row) {
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                int pad = (int) (14 * getResources().getDisplayMetrics().density);
                button.setPadding(0, pad, 0, pad);
                if (key == Integer.MIN_VALUE) {
                    button.setEnabled(false);
                } else {
                    button.setText(key == KEY_DELETE ? "\u232B" : String.valueOf(key));
                    button.setTag(key);
                    button.setOnClickListener(v -> pressKey(key));
                }
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The pad key for a digit (0-9) or KEY_DELETE. */
    public TextView getKey(int key) {
        return findViewWithTag(key);
    }

    /** Handles a pad key: a digit 0-9 or KEY_DELETE. */
    public void pressKey(int key) {
        if (key == KEY_DELETE) {
            if (pin.length() == 0) {
                return;
            }
            pin.deleteCharAt(pin.length() - 1);
            updateDots();
            if (listener != null) {
                if (pin.length() == 0) {
                    listener.onEmpty();
                } else {
                    listener.onPinChange(pin.length(), pin.toString());
                }
            }
            return;
        }
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(key);
        updateDots();
        if (listener != null) {
            if (pin.length() == pinLength) {
                listener.onComplete(pin.toString());
            } else {
                listener.onPinChange(pin.length(), pin.toString());
            }
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.indicatorDots = dots;
        if (dots != null) {
            dots.setPinLength(pinLength);
            updateDots();
        }
    }

    public void setPinLockListener(PassLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (pin.length() > pinLength) {
            pin.setLength(pinLength);
        }
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
            updateDots();
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Clears the entered digits. */
    public void resetPinLockView() {
        pin.setLength(0);
        updateDots();
    }

    public String getEnteredPin() {
        return pin.toString();
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }
}
