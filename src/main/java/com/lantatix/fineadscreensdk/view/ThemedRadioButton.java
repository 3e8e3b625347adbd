package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The radio button of the setting lists (the hour-mode items), drawn in the app theme's colours.
 */
public class ThemedRadioButton extends AppCompatRadioButton {
    public ThemedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
