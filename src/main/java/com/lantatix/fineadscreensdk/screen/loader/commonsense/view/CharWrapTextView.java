package com.lantatix.fineadscreensdk.screen.loader.commonsense.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that wraps lines at any character instead of at word boundaries: every character is
 * followed by a zero-width space, so Korean text does not jump whole words to the next line.
 */
public class CharWrapTextView extends AppCompatTextView {

    private static final char ZERO_WIDTH_SPACE = '\u200B';

    public CharWrapTextView(Context context) {
        super(context);
    }

    public CharWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !(text instanceof android.text.Spanned) && text.length() > 0) {
            StringBuilder builder = new StringBuilder(text.length() * 2);
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                builder.append(c);
                if (c != ZERO_WIDTH_SPACE && c != '\n' && i < text.length() - 1) {
                    builder.append(ZERO_WIDTH_SPACE);
                }
            }
            text = builder.toString();
        }
        super.setText(text, type);
    }
}
