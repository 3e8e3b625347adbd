/*
 * Adds optional photo theme data, null by default, to the inherited theme description.
 */
package com.lantatix.fineadscreensdk.data;

import com.jalvano.feature.data.ThemeDescript;

/**
 * Theme attribute class
 */
public class ScreenThemeDescript extends ThemeDescript {
    public ScreenThemePhotoData screenThemePhotoData = null;
}
