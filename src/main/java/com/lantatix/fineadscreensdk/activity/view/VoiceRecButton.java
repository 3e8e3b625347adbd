package com.lantatix.fineadscreensdk.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area around the microphone of the voice screen: while recording (state 1) it draws a ring
 * whose size follows the voice level (setVolumn); idle (0) and error (2) draw nothing.
 */
public class VoiceRecButton extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_ERROR = 2;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;
    private float volume = 0f;

    public VoiceRecButton(Context context) {
        this(context, null);
    }

    public VoiceRecButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ringPaint.setColor(Color.argb(0x55, 0xF9, 0x4E, 0x51));
        ringPaint.setStyle(Paint.Style.FILL);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state != STATE_RECORDING) {
            volume = 0f;
        }
        invalidate();
    }

    /** The voice level, about 0 to 2 (clamped to 0..3). */
    public void setVolumn(float volume) {
        this.volume = Math.max(0f, Math.min(volume, 3f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state != STATE_RECORDING) {
            return;
        }
        float base = Math.min(getWidth(), getHeight()) / 4f;
        float radius = base * (1f + volume / 3f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(radius, Math.min(getWidth(), getHeight()) / 2f), ringPaint);
    }
}
