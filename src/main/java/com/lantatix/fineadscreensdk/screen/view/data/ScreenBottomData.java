package com.lantatix.fineadscreensdk.screen.view.data;

import android.view.View;

/**
 * The buttons of the lock screen's bottom bar that a contents loader asks for: a left button, an
 * optional centre text button and a right button (icon resource, title, click).
 */
public class ScreenBottomData {
    public final int leftIconRes;
    public final String leftTitle;
    public final View.OnClickListener leftClickListener;

    /** null: no centre button */
    public final String centerTitle;
    public final View.OnClickListener centerClickListener;

    public final int rightIconRes;
    public final String rightTitle;
    public final View.OnClickListener rightClickListener;

    public ScreenBottomData(int leftIconRes, String leftTitle, View.OnClickListener leftClickListener,
                            int rightIconRes, String rightTitle, View.OnClickListener rightClickListener) {
        this(leftIconRes, leftTitle, leftClickListener, null, null, rightIconRes, rightTitle, rightClickListener);
    }

    public ScreenBottomData(int leftIconRes, String leftTitle, View.OnClickListener leftClickListener,
                            String centerTitle, View.OnClickListener centerClickListener,
                            int rightIconRes, String rightTitle, View.OnClickListener rightClickListener) {
        this.leftIconRes = leftIconRes;
        this.leftTitle = leftTitle;
        this.leftClickListener = leftClickListener;
        this.centerTitle = centerTitle;
        this.centerClickListener = centerClickListener;
        this.rightIconRes = rightIconRes;
        this.rightTitle = rightTitle;
        this.rightClickListener = rightClickListener;
    }
}
