package com.lantatix.fineadscreensdk.screen.loader.commonsense.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear button: the end compound drawable (set in the layout) shows only while
 * there is text, and a tap on it empties the field.
 */
public class ClearbleEditTextView extends AppCompatEditText implements TextWatcher {

    private Drawable clearDrawable;

    public ClearbleEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearbleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        clearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        addTextChangedListener(this);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean visible = getText() != null && getText().length() > 0;
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && getText() != null && getText().length() > 0) {
            int clearStart = getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth();
            if (event.getX() >= clearStart) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }
}
