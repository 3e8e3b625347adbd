/*
 * Adapts the shared recommended-theme screen for this SDK. Theme data and the keyword list come
 * from ScreenThemeHttpManager. Dark mode comes from AppDatabase, and ads are shown only when
 * ScreenAPI reports no full version. The photo fragment and progress views come from helpers
 * shared with the search screen.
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
import com.jalvano.feature.activity.ThemeRecommendActivity;
import com.jalvano.feature.fragment.ThemePhotoFragment;

/**
 * 추천테마 Activity
 */
public class ScreenThemeRecommendActivity extends ThemeRecommendActivity {

    /**
     * 추천테마 Activity 실행
     */
    static public void startActivity(Activity activity, int themeType, int reqCode) {
        // Only the recommend type travels as an extra. The reqCode identifies the result that
        // comes back to the calling activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ScreenThemeRecommendActivity.class);

        intent.putExtra("EXTRA_RECOMMEND_TYPE", themeType);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean getDarkMode() {
        return AppDatabase.getDatabase(this).isDarkTheme();
    }

    @Override
    public void doRequestRecommendTheme(final String imageCategory, int startIndex, int maxThemes) {
        try {
            // startIndex and maxThemes are not forwarded: every request asks from index 0 for 200
            // themes, and only imageCategory is passed through. For example, a call with (cat, 40,
            // 20) still requests 0 and 200.
            ScreenThemeHttpManager.getInstance(this).reloadRecommendTheme(imageCategory, 0, 200, new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    if (bSuccess) {
                        // The list is updated only when the server call succeeds; exceptions
                        // thrown while starting the request are only logged.
                        updateRecommendLIst();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getKeywordList() {
        try {
            ScreenThemeHttpManager.getInstance(this).reloadThemeKeywordRankList(new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    // The success flag is passed on whatever its value, so updateKeywordList is
                    // also told about failures.
                    updateKeywordList(bSuccess);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShowAD() {
        ScreenAPI api = ScreenAPI.getInstance(this);
        return !api.isFullVersion();
    }

    @Override
    public ThemePhotoFragment getPhotoFragment() {
        return new ScreenThemePhotoFragment();
    }

    @Override
    public int getProgressFileRes(boolean isFinish) {
        // isFinish is ignored, and the same resource comes back for both states.
        return ThemeProgressHelper.getProgressFileRes(this);
    }

    @Override
    public void setProgressView(ViewGroup containView, FrameLayout progressFrame, LottieAnimationView progressLoading) {
        ThemeProgressHelper.setProgressView(this, containView, progressFrame,  progressLoading);
    }

}
