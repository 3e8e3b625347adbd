package com.lantatix.fineadscreensdk.config.theme;

import com.lantatix.fineadscreensdk.data.ScreenThemeDescript;

/**
 * A decoded lock-screen theme: what it is and its background.
 */
public class ScreenTheme {
    public final ScreenThemeDescript descript;
    public ScreenThemeDrawable backgroundDrawable;

    public ScreenTheme(ScreenThemeDescript descript) {
        this.descript = descript;
    }

    public boolean isPhotoTheme() {
        return descript != null && descript.imageUri != null && descript.imageUri.length() > 0;
    }
}
