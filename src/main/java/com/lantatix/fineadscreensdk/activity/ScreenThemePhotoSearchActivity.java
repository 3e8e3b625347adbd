/*
 * Adapts the shared photo search screen for this SDK. It supplies the launch extras, reads dark
 * mode from AppDatabase, and shows ads only when ScreenAPI reports no full version. It fetches the
 * keyword ranking through ScreenThemeHttpManager, and takes the progress views and photo fragment
 * from helper classes.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemePhotoFragment;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.theme.ScreenThemeHttpManager;
import com.lantatix.fineadscreensdk.theme.ThemeProgressHelper;
import com.ralvarel.english.db.AppDatabase;
import com.jalvano.feature.activity.ThemePhotoSearchActivity;
import com.jalvano.feature.fragment.ThemePhotoFragment;

/**
 *
 * 테마 검색 Activity
 */
public class ScreenThemePhotoSearchActivity extends ThemePhotoSearchActivity {
    /**
     * 테마검색 Activity 실행
     */
    public static void startActivity(Activity activity, String searchKeyWord, int reqCode, String searchType, boolean isFromUser) {
        // The caller's reqCode comes back to it with the result. The keyword, the search type and
        // the user flag travel as extras under the keys shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ScreenThemePhotoSearchActivity.class);

        intent.putExtra("EXTRA_SEARCH_KEY_WORD", searchKeyWord);
        intent.putExtra("EXTRA_SEARCH_TYPE", searchType);
        intent.putExtra("EXTRA_IS_FROM_USER", isFromUser);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean getDarkMode() {
        return AppDatabase.getDatabase(this).isDarkTheme();
    }

    @Override
    public boolean isShowAD() {
        ScreenAPI api = ScreenAPI.getInstance(this);
        return !api.isFullVersion();
    }

    @Override
    public void doRequestKeywordRankList() {
        try {
            // The keyword list is refreshed only when the server call succeeds. A failure leaves
            // the current list as it is, and an exception thrown while starting the request is
            // only logged.
            ScreenThemeHttpManager.getInstance(this).reloadThemeKeywordRankList(new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    if (bSuccess) {
                        updateKeywordRankList();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasPermissions() {
        // Reports that permissions are held, with no condition.
        return true;
    }

    @Override
    public int getProgressFileRes(boolean isFinish) {
        // isFinish is ignored, so the same progress resource is returned for both states.
        return ThemeProgressHelper.getProgressFileRes(this);
    }

    @Override
    public void setProgressView(ViewGroup containView, FrameLayout progressFrame, LottieAnimationView progressLoading) {
        ThemeProgressHelper.setProgressView(this, containView, progressFrame, progressLoading);
    }

    @Override
    public ThemePhotoFragment getPhotoFragment() {
        // Each call returns a new fragment instance.
        return new ScreenThemePhotoFragment();
    }
}
