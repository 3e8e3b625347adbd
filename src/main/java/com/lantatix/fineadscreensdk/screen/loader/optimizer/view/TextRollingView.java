package com.lantatix.fineadscreensdk.screen.loader.optimizer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's items one at a time, rolling to the next every pause time while rolling is
 * on (vertical or horizontal roll); with rolling off the first item stays.
 */
public class TextRollingView extends FrameLayout {

    public static final int ORIENTATION_HORIZONTAL = 1000;
    public static final int ORIENTATION_VERTICAL = 1001;

    private BaseAdapter adapter;
    private int orientation = ORIENTATION_VERTICAL;
    private long pauseTime = 3000L;
    private int position = 0;
    private boolean rolling = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!rolling || adapter == null || adapter.getCount() < 2) return;
            show((position + 1) % adapter.getCount(), true);
            handler.postDelayed(this, pauseTime);
        }
    };

    public TextRollingView(Context context) {
        super(context);
    }

    public TextRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        show(0, false);
    }

    public void setRollingOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRollingPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void startRolling() {
        if (rolling) return;
        rolling = true;
        handler.postDelayed(rollTask, pauseTime);
    }

    public void stopRolling() {
        rolling = false;
        handler.removeCallbacks(rollTask);
    }

    /** Index of the item shown. */
    public int getCurrentPosition() {
        return position;
    }

    private void show(int index, boolean animate) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        position = index;
        View v = adapter.getView(index, null, this);
        if (v == null) return;
        addView(v);
        if (animate) {
            if (orientation == ORIENTATION_VERTICAL) v.setTranslationY(getHeight());
            else v.setTranslationX(getWidth());
            v.animate().translationX(0f).translationY(0f).setDuration(300L).start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rolling) {
            handler.removeCallbacks(rollTask);
            handler.postDelayed(rollTask, pauseTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(rollTask);
    }
}
