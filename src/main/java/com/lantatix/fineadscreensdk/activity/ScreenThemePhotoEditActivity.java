/*
 * On finish, and only when external memory is available, shows the loading view and records
 * history without a file path.
 */
package com.lantatix.fineadscreensdk.activity;

import com.jalvano.feature.util.ThemeUtil2;

/**
 * 사용자 테마 기본편집 Activity
 */
public class ScreenThemePhotoEditActivity extends PhotoThemeEditActivity {
    @Override
    public void onClickFinish() {
        super.onClickFinish();

        if (ThemeUtil2.isAvailableExternalMemory(this)) {
            savePhotoTheme();
        }
    }

    public final void savePhotoTheme() {
        showLoading(true);
        saveHistory(null, true);
    }
}
