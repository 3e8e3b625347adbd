/*
 * A TextView with blue background and white text that sizes its text to fill its own height.
 * adjustTextSize posts a task 100 ms ahead, which reposts itself until the view has a size. It
 * then shrinks a pixel size from 1.2 times the height until the estimated wrapped height fits, and
 * applies it. Pending tasks are dropped on attach and detach, and attach starts a fresh one.
 */
package com.ralvarel.english.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class FullScreenView extends TextView {

    public int backgroundColor = Color.BLUE;
    public int textColor = Color.WHITE;

    public Context context;


    public Handler handler;

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new Handler();
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        adjustTextSize();
    }

    public final void adjustTextSize() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 아직 레이아웃되지 않았으면 다시 시도
                if(getWidth() <= 0 || getHeight() <= 0){
                    retryAdjustTextSize();
                    return;
                }
                int width = getWidth();
                int height = getHeight();

                // Example: a height of 500 starts at 600 px, then tries 540, 486 and so on until
                // the estimate is at most 600.
                int maxHeight = (int) (height * 1.2f);
                float currentTextSize = maxHeight;

                String text = getText().toString();
                while (getHeightOfMultiLineText(text, currentTextSize, width) > maxHeight) {
                    currentTextSize *= 0.9f;
                }
                DisplayMetrics displayMetrics = getViewContext().getResources().getDisplayMetrics();
                // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity and a
                // further 1.4; at scaledDensity 2, 486 px becomes about 174.
                currentTextSize /= (displayMetrics.scaledDensity * 1.4f);
                setTextSize(currentTextSize);
                postInvalidate();
            }
        }, 100);
    }

    private void retryAdjustTextSize(){
        adjustTextSize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacksAndMessages(null);
        adjustTextSize();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private Context getViewContext(){
        return context;
    }

    public int getHeightOfMultiLineText(String text, float inputTextSize, int areaWidth) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(inputTextSize);

        int breakCount = 0;
        int indexList = 0;

        while (indexList < text.length()) {
            // Math.max(1, ...) forces at least one character of progress, so the line count stays
            // finite even when no character fits the width.
            indexList += Math.max(1, paint.breakText(text, indexList, text.length(), true, areaWidth, null));
            breakCount++;
        }
        Rect bounds = new Rect();
        paint.getTextBounds("Yy", 0, 2, bounds);
        // Each line counts as the "Yy" height, plus a quarter of it between lines: 3 lines at 40
        // px give 120 + 20 = 140. Empty text gives 0.
        float spaceBetween = Math.max(0, (breakCount - 1) * bounds.height() * 0.25f);
        double floor = Math.floor(breakCount * bounds.height() + (double) spaceBetween);
        return (int)floor;
    }

}
