package com.lantatix.fineadscreensdk.view.passlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one per PIN digit; the entered digits show filled. */
public class IndicatorDots extends LinearLayout {

    private int pinLength = 4;
    private int filled = 0;

    public IndicatorDots(Context context) {
        super(context);
        init();
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        buildDots();
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Shows count dots filled. */
    public void updateDot(int count) {
        filled = Math.max(0, Math.min(count, pinLength));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(dot(i < filled));
            getChildAt(i).setSelected(i < filled);
        }
    }

    public int getFilledCount() {
        return filled;
    }

    private void buildDots() {
        removeAllViews();
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int margin = size / 2;
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        updateDot(filled);
    }

    private GradientDrawable dot(boolean on) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(on ? Color.WHITE : Color.TRANSPARENT);
        d.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density * 2), Color.WHITE);
        return d;
    }
}
