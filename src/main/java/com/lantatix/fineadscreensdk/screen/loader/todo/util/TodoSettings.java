package com.lantatix.fineadscreensdk.screen.loader.todo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Todo List 설정 관련 데이터를
 * SharedPreferences 로 관리하는 클래스
 */
public class TodoSettings {

    // 단일 인스턴스
    public static TodoSettings instance;
    public final SharedPreferences preferences;

    /**
     * Later calls ignore their context argument and return the object built on the first call.
     */
    public static TodoSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TodoSettings(context);
        }
        return instance;
    }

    public TodoSettings(Context context) {
        preferences = context.getSharedPreferences("todoSettingPref", Context.MODE_PRIVATE);
    }

    public boolean getCalendarSave() {
        return preferences.getBoolean("todoCalendarSave", true);
    }

    /**
     * Returns 0 when no calendar id has been saved.
     */
    public long getCalendarId() {
        return preferences.getLong("todoCalendarID", 0);
    }

    public boolean getSortAsc() {
        return preferences.getBoolean("todoSortASC", false);
    }

    public boolean getGoogleCalendarShow() {
        return preferences.getBoolean("todoGoogleCalendarShow", true);
    }

    /**
     * Returns null when no account name has been saved.
     */
    public String getAccountName() {
        return preferences.getString("todoGoogleAccountName", null);
    }

    public int getTodoTextSize() {
        return preferences.getInt("todoTextSize", 16);
    }

    public boolean getCalendarShow() {
        return preferences.getBoolean("todoCalendarShow", true);
    }
    /**
     * Counts calls: the first three (count 0, 1, 2) only raise the stored count and return false;
     * the fourth sets the shown flag and returns true; every later call returns false without
     * writing anything.
     */
    public boolean isShowGuidPopup() {
        boolean showpopup = preferences.getBoolean("isShowGuidePopup", false);
        if (!showpopup) {
            int showCount = preferences.getInt("screenShowCount", 0);

            // 0, 1, 2
            // 화면 3번 이후에
            // 가이드 팝업 표시
            if (showCount < 3) {
                // apply updates the in-memory values at once and writes to disk later, so the next
                // call already reads the new count.
                preferences.edit().putInt("screenShowCount", showCount + 1).apply();
            } else {
                preferences.edit().putBoolean("isShowGuidePopup", true).apply();
                return true;
            }
        }
        return false;
    }
}
