package com.lantatix.fineadscreensdk.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar of marks 0..max: a track filled in the main colour up to the selected mark, a round
 * thumb, and optionally the label of the selected mark above it (from setSeekbarDatas, else the
 * number). Dragging or tapping moves to the nearest mark and tells the listener.
 */
public class IndicatorSeekBar extends View {
    public interface ChangeMarkListener {
        void onChanged(int idx);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int max = 100;
    public int selectIdx = 0;
    public String[] datas;
    public boolean indicatorVisible = true;
    public boolean drawThumbText = true;
    public int thumbSizePx;
    public ChangeMarkListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        thumbSizePx = Math.round(16 * d);
        trackPaint.setColor(0xFFE0E0E0);
        trackPaint.setStrokeWidth(3 * d);
        fillPaint.setColor(0xFF3F7BF5);
        fillPaint.setStrokeWidth(3 * d);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(0xFF212121);
        textPaint.setTextSize(12 * d);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight(Math.round(40 * d));
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return datas != null ? datas.length - 1 : max;
    }

    /** One label per mark; the marks become 0..labels-1. */
    public void setSeekbarDatas(String[] datas) {
        this.datas = datas;
        invalidate();
    }

    public void setSelectIdx(int idx) {
        selectIdx = Math.max(0, Math.min(getMax(), idx));
        invalidate();
    }

    public int getSelectIdx() {
        return selectIdx;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        invalidate();
    }

    public void setDrawThumbText(boolean draw) {
        drawThumbText = draw;
        invalidate();
    }

    public void setMainColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /** Thumb diameter in dp. */
    public void setThumbSize(int dp) {
        thumbSizePx = Math.round(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setOnChangeMarkListener(ChangeMarkListener listener) {
        this.listener = listener;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbSizePx / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSizePx / 2f;
    }

    private float xOf(int idx) {
        return trackLeft() + (trackRight() - trackLeft()) * idx / getMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbSizePx / 2f - 2;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        float x = xOf(selectIdx);
        canvas.drawLine(trackLeft(), cy, x, cy, fillPaint);
        canvas.drawCircle(x, cy, thumbSizePx / 2f, thumbPaint);
        if (drawThumbText || indicatorVisible) {
            String text = datas != null && selectIdx < datas.length ? datas[selectIdx] : String.valueOf(selectIdx);
            canvas.drawText(text, x, cy - thumbSizePx, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = trackRight() - trackLeft();
                if (width <= 0) return true;
                int idx = Math.round((event.getX() - trackLeft()) / width * getMax());
                idx = Math.max(0, Math.min(getMax(), idx));
                if (idx != selectIdx) {
                    selectIdx = idx;
                    invalidate();
                    if (listener != null) listener.onChanged(idx);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
