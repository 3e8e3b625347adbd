package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a dark outline, readable over any photo.
 */
public class OutlineTextView extends AppCompatTextView {
    public int outlineColor = 0xB3000000;
    public float outlineWidth;
    private boolean drawingOutline = false;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setOutline(int color, float widthPx) {
        outlineColor = color;
        outlineWidth = widthPx;
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!drawingOutline) super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        drawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        setTextColor(outlineColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor == outlineColor ? Color.WHITE : textColor);
        drawingOutline = false;
        super.onDraw(canvas);
    }
}
