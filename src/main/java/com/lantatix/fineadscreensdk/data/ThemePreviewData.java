package com.lantatix.fineadscreensdk.data;

import android.widget.LinearLayout;

import com.lantatix.fineadscreensdk.screen.loader.PreviewListener;

/**
 * What a contents loader needs to draw itself into a theme preview (ScreenContentsLoader.setPreview):
 * the container, the font and text shadow of the theme being edited, the idiom character mode, and
 * the listener to tell when the preview is drawn.
 */
public class ThemePreviewData {
    /** the container the loader adds its preview view to */
    public LinearLayout parentsView;
    public FineFont fineFont;
    /** strength of the dark filter over the background, percent */
    public int shadow;
    public PreviewListener previewListener;
    /** idiom contents: 0 shows the Hangul reading first, 1 the Chinese characters */
    public int idiomCharacterMode;

    public void setParentsView(LinearLayout parentsView) {
        this.parentsView = parentsView;
    }

    public void setFineFont(FineFont fineFont) {
        this.fineFont = fineFont;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public PreviewListener getPreviewListener() {
        return previewListener;
    }

    public void setIdiomCharacterMode(int idiomCharacterMode) {
        this.idiomCharacterMode = idiomCharacterMode;
    }

    public int getIdiomCharacterMode() {
        return idiomCharacterMode;
    }
}
