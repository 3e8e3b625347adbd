package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvarel.english.db.AppDatabase;

/**
 * Applies the dark-theme setting to the app's screens: the user's choice (AppDatabase.isDarkTheme),
 * or the system's night mode while the user has not chosen.
 */
public class DarkThemeUtil {

    public static void apply(Context context) {
        AppDatabase db = AppDatabase.getDatabase(context);
        int mode;
        if (TextUtils.isEmpty(db.getValue("KEY_SCREEN_DARK_THEME", null))) {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        } else {
            mode = db.isDarkTheme() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        }
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
