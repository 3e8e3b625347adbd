package com.lantatix.fineadscreensdk.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round picture for a user without a photo: the first letter of the nickname on a circle whose
 * colour comes from the nickname (the same name always gets the same colour).
 */
public class ProfilePictureView extends AppCompatTextView {

    private static final int[] COLORS = {
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFFF06292, 0xFF7986CB
    };

    private int profileColor = COLORS[0];

    public ProfilePictureView(Context context) {
        this(context, null);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setNickname(null);
    }

    public void setNickname(String nickname) {
        String name = nickname == null ? "" : nickname.trim();
        profileColor = COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
        setText(name.isEmpty() ? "?" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(profileColor);
        setBackground(circle);
    }

    public int getProfileColor() {
        return profileColor;
    }
}
