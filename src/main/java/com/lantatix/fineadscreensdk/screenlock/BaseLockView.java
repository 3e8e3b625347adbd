package com.lantatix.fineadscreensdk.screenlock;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Common base of the lock views (PIN, pattern): dimmed background, title text, wrong-entry shake. */
public class BaseLockView extends RelativeLayout {

    public BaseLockView(Context context) {
        super(context);
    }

    public BaseLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Looks up the child views; subclasses extend it. */
    public void initView() {
        setClickable(true);
    }

    /** Dims what lies behind the lock view. */
    public void setBlur() {
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Wrong entry: shakes the view sideways and buzzes briefly. */
    public void shake(View view, Vibrator vibrator) {
        if (view != null) {
            float dx = 12 * getResources().getDisplayMetrics().density;
            view.animate().cancel();
            view.setTranslationX(0);
            view.animate().translationX(dx).setInterpolator(new CycleInterpolator(3)).setDuration(400)
                    .withEndAction(() -> view.setTranslationX(0)).start();
        }
        try {
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
            }
        } catch (SecurityException ignored) {
            // no VIBRATE permission: the shake alone tells of the wrong entry
        }
    }
}
