/*
 * Draws Spanned text line by line: for each line of the view's own layout it takes that line's
 * character range, builds a separate DynamicLayout over just those characters at the full view
 * width, and draws it moved to the line's top and the left padding. Plain, non-spanned text falls
 * back to the normal TextView drawing.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BgColorTextView extends AppCompatTextView {
    public BgColorTextView(Context context) {
        super(context);
    }

    public BgColorTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BgColorTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    /**
     * Spanned 텍스트는 줄마다 따로 레이아웃을 만들어 그린다.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getText() instanceof Spanned) {
            int cnt = getLayout().getLineCount();
            for (int i = 0; i < cnt; i++) {
                // The factory turns each line's slice into an Editable, which DynamicLayout takes
                // as its text.
                Editable.Factory factory = Editable.Factory.getInstance();
                int start = getLayout().getLineStart(i);
                int end = getLayout().getLineEnd(i);
                final Editable editable = factory.newEditable(getText().subSequence(start, end));
                canvas.save();
                // Uses the view's paint, alignment and spacing multiplier, with no extra spacing
                // (0f) and no font padding (false), so each one-line layout starts at its own top.
                DynamicLayout dynamicLayout = new DynamicLayout(editable,
                        getPaint(),
                        getWidth(),
                        getLayout().getAlignment(),
                        getLayout().getSpacingMultiplier(),
                        0f,
                        false);
                // Moves the origin to where the line sits in the full layout, so the separately
                // drawn lines stack in their original positions; canvas.restore undoes it before
                // the next line.
                canvas.translate(this.getPaddingLeft(), getLayout().getLineTop(i));
                dynamicLayout.draw(canvas);
                canvas.restore();
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
