package com.jalvano.feature.fragment;

import android.app.Activity;

import com.jalvano.feature.data.ThemeDescript;

import java.io.File;

/**
 * The screen that hosts a theme fragment: search state, keyboard preview, progress and
 * scheduling the fragment asks of it.
 */
public interface ThemeFragmentBaseOwner {
    void onSearchKeyChanged(String keyword);

    void onSearchDone();

    void onSelectedThemeChanged(ThemeDescript data, boolean selected);

    File createThumbFromPreview(File dest);

    void showKeyboardPreview(boolean isShowFullPreview);

    boolean isKeyboardPreviewShown();

    void showKeyboardTest(boolean showTest);

    void postDelayed(Runnable run, long delay);

    void showProgress(boolean show);

    Activity getActivity();

    void hideKeyboard();
}
