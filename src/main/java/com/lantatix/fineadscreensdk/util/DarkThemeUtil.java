package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvarel.english.db.AppDatabase;

/** Applies the dark/light choice of the settings (AppDatabase.isDarkTheme) to the app's night mode. */
public class DarkThemeUtil {

    public static void apply(Context context) {
        boolean dark = AppDatabase.getDatabase(context).isDarkTheme();
        int mode = dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
