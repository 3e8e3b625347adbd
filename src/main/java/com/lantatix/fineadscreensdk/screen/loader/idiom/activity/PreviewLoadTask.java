/*
 * Builds an off-screen copy of the idiom screen for one preview slot and hands it to the idiom
 * content loader. It inflates the outer and inner screen layouts and gathers the current theme
 * opacity and font. It then fills a ThemePreviewData with the content container, font, shadow,
 * callback and character mode, calls setPreview, and fires the callback at once, which draws the
 * result into the slot's ImageView. Any exception is printed and leaves that slot's preview empty.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantatix.fineadscreensdk.activity.view.KeyEventFrameLayout;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.PreviewListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.util.ThemeUtil;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.lantatix.util.RManager;

public class PreviewLoadTask implements Runnable  {
    public final IdiomSettingTextSizeActivity activity;
    public final PhotoView bg;
    public final ImageView screen;

    public PreviewLoadTask(final IdiomSettingTextSizeActivity activity, final PhotoView bg, final ImageView screen) {
        this.activity = activity;
        this.bg = bg;
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            KeyEventFrameLayout rootView = (KeyEventFrameLayout) RManager.getLayout(activity, "fassdk_activity_screen_abs");
            View screenLayout = RManager.getLayout(activity, "fassdk_activity_screen");

            if (rootView != null) {
                // The inner screen is inserted at index 0 so it sits beneath any other children of
                // the root.
                rootView.addView(screenLayout, 0);

                int opacity = ThemeUtil.getInstance(activity).getThemeOpacity();
                FineFont fineFont = FineFontManager.getInstance(activity).getCurrentFont();
                ScreenContentsLoader screenContentsLoader = new ScreenManager(activity).getScreenContentsLoader("idiom");

                // The callback keeps the root view, font and opacity it needs for the render step
                // that follows.
                PreviewListener previewListener = new PreviewReadyCallback(this, rootView, fineFont, opacity);

                ThemePreviewData themePreviewData = new ThemePreviewData();
                themePreviewData.setParentsView((LinearLayout) rootView.findViewById( RManager.getID(activity, "ll_screen_content") ) );
                themePreviewData.setFineFont(fineFont);
                themePreviewData.setShadow(opacity);
                themePreviewData.setPreviewListener(previewListener);
                // The mode comes from which background this task was given: the Hangul background
                // gives 0, and any other gives 1 (Hanja).
                themePreviewData.setIdiomCharacterMode( this.bg.getId() != activity.hangulBackground.getId() ? 1 : 0 );

                screenContentsLoader.setPreview( themePreviewData );
                // The callback is called directly after setPreview instead of waiting for the
                // loader to signal it.
                previewListener.onPreviewReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
