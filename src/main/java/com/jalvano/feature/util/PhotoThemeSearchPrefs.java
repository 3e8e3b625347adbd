package com.jalvano.feature.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Search ban state of the photo theme search: a search with a prohibited word (server code 410)
 * counts a warning, disables search and keeps the word and the full query, so the user can
 * suggest it for review.
 */
public class PhotoThemeSearchPrefs {
    public static final String PREF_NAME = "libthm_photo_search";
    public static final String KEY_AVAILABLE = "KEY_AVAILABLE_SEARCH_PHOTO_THEME";
    public static final String KEY_WARNING_COUNT = "KEY_WARNING_COUNT_FOR_SEARCH_BAN";
    public static final String KEY_PROHIBIT_WORD = "KEY_PROHIBIT_WORD";
    public static final String KEY_PROHIBIT_FULL_TEXT = "KEY_PROHIBIT_FULL_TEXT";

    private final SharedPreferences prefs;

    public PhotoThemeSearchPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PhotoThemeSearchPrefs getInstance(Context context) {
        return new PhotoThemeSearchPrefs(context);
    }

    public boolean isAvailableSearchPhotoTheme() {
        return prefs.getBoolean(KEY_AVAILABLE, true);
    }

    public void disableSearchPhotoTheme() {
        prefs.edit().putBoolean(KEY_AVAILABLE, false).apply();
    }

    public void addWarningCountForSearchBan() {
        prefs.edit().putInt(KEY_WARNING_COUNT, getWarningCountForSearchBan() + 1).apply();
    }

    public int getWarningCountForSearchBan() {
        return prefs.getInt(KEY_WARNING_COUNT, 0);
    }

    public void setProhibitWordOfSearchPhotoTheme(String word) {
        prefs.edit().putString(KEY_PROHIBIT_WORD, word).apply();
    }

    public String getProhibitWordOfSearchPhotoTheme() {
        return prefs.getString(KEY_PROHIBIT_WORD, null);
    }

    public void setProhibitFullTextOfSearchPhotoTheme(String text) {
        prefs.edit().putString(KEY_PROHIBIT_FULL_TEXT, text).apply();
    }

    public String getProhibitFullTextOfSearchPhotoTheme() {
        return prefs.getString(KEY_PROHIBIT_FULL_TEXT, null);
    }
}
