package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

/**
 * Radio button of the setting rows: its circle takes the weather colour when checked and the
 * setting sub-text colour otherwise, from the light or dark set that the screen setting chooses.
 */
public class ThemedRadioButton extends AppCompatRadioButton {

    public ThemedRadioButton(Context context) {
        this(context, null);
    }

    public ThemedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeTint();
    }

    private void applyThemeTint() {
        boolean dark = false;
        try {
            dark = AppDatabase.getDatabase(getContext()).isDarkTheme();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        int checked = ContextCompat.getColor(getContext(), R.color.weatherlibBaseColor);
        int unchecked = ContextCompat.getColor(getContext(),
                dark ? R.color.fassdk_setting_list_sub_text_dark : R.color.fassdk_setting_list_sub_text);
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, unchecked}));
    }
}
