package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll;

import android.view.View;
import android.view.ViewGroup;

/**
 * Default handle: the bar of {@link FastScrollViewProvider}, half transparent while idle.
 */
public class FastScrollDefaultViewProvider extends FastScrollViewProvider {

    @Override
    public View provideHandleView(ViewGroup container) {
        View view = super.provideHandleView(container);
        view.setAlpha(0.6f);
        return view;
    }
}
