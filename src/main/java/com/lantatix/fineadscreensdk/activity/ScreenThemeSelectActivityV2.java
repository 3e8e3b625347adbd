/*
 * Hosts the theme selection tabs for this SDK and can forward straight to a recommend or search
 * screen based on a mode extra. Intents from getIntent carry the mode, keyword and option, and
 * start in a new task. onCreate handles that intent only on a fresh start and then hides tabs 1
 * and 2 on every creation. Ads are set up in setBannerMargin, which adds the ad container and
 * builds a FineADManager with banner and close ads, because loadAD is left empty. Server data for
 * keywords, search recommendations and photo theme info comes through ScreenThemeHttpManager.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemeHistoryFragment;
import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemePhotoFragment;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.theme.ScreenThemeHttpManager;
import com.lantatix.fineadscreensdk.theme.ThemeProgressHelper;
import com.lantatix.util.GraphicsUtil;
import com.ralvarel.english.db.AppDatabase;
import com.valdavia.weatherlibrary.util.ThemeColorManager;
import com.jalvano.feature.activity.ThemeSelectActivityV2;
import com.jalvano.feature.fragment.BaseThemeFragment;
import com.jalvano.feature.fragment.ThemePhotoFragment;

public class ScreenThemeSelectActivityV2 extends ThemeSelectActivityV2 {
    public static final int TIME_INTERVAL = 2000;

    /**
     * These are the keys that handleIntentData reads back.
     */
    public static final String EXTRA_THEME_MODE = "EXTRA_THEME_MODE";
    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_SEARCH_OPTION = "EXTRA_SEARCH_OPTION";

    public static Intent getIntent(Context context) {
        // Mode 0 matches no case in handleIntentData, so only the selection screen opens.
        return getIntent(context, 0);
    }

    /**
     * 실행 Intent Get
     */
    public static Intent getIntent(Context context, int nThemeMode) {
        return getIntent(context, nThemeMode, null, null);
    }

    /**
     * 실행 Intent Get
     */
    public static Intent getIntent(Context context, int nThemeMode, String searchKeyword, String searchOption) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ScreenThemeSelectActivityV2.class);
        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity to start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EXTRA_THEME_MODE, nThemeMode);
        intent.putExtra(EXTRA_SEARCH_KEYWORD, searchKeyword);
        intent.putExtra(EXTRA_SEARCH_OPTION, searchOption);
        return intent;
    }

    /**
     * 액티비티 실행
     */
    public static void startActivity(Context context) {
        context.startActivity(getIntent(context));
    }

    @Override
    public boolean showCloseADWhenBackPressed() {
        return true;
    }

    @Override
    public void setBannerMargin() {
        ViewGroup frameBannerView = findViewById(themeResources.id.get("fl_adview_banner"));
        // Any views left in the banner frame are removed before the ad container and manager are
        // set up.
        frameBannerView.removeAllViews();

        addAdContainer();

        View emptyView = findViewById(themeResources.id.get("ad_empty"));
        // The placeholder is shown up front when ads are on, and the load callbacks then toggle
        // it. When ads are off, it keeps the visibility its layout gives it.
        if (emptyView != null && isShowAD()) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The manager follows isShowAD, requests a banner named "banner" and a close ad. Only a
        // successful banner load hides the placeholder.
        mFineADManager = new FineADManager.Builder(this)
                .showAd(isShowAD())
                .loadBannerAd(true, "banner", new FineADListener.SimpleFineADListener() {
                    @Override
                    public void onADFailed(FineADError adError) {
                        // emptyView or adView 중 하나를 표시
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onADLoaded(FineADData adData) {
                        // emptyView or adView 중 하나를 표시
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                })
                .loadCloseAd(true)
                .build();
    }


    public final void addAdContainer() {
        // Nothing is added when the full version is active.
        if (isShowAD()) {
            //AD Container Layout XML 부르기
            Activity activity = getActivity();
            int styleId;
            // The container is inflated through a themed context, so its styled attributes follow
            // the same dark or light choice that getDarkMode returns.
            if (getDarkMode())
                styleId = themeResources.style.get("WeatherTheme.DarkMode");
            else
                styleId = themeResources.style.get("WeatherTheme.LightMode");
            Context contextThemeWrapper = new ContextThemeWrapper(activity, styleId);
            View adContainerView = themeResources.inflateLayout(contextThemeWrapper, "weatherlib_ad_container");

            // AD container 가 들어갈 Layout get
            ViewGroup llThemeSelectContent = findViewById(themeResources.id.get("ll_theme_select_contents"));

            // 색상회색 라인 그리기
            View emptyView = new View(this);
            int height = GraphicsUtil.dpToPixel(this, 10);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            emptyView.setBackgroundColor(ThemeColorManager.getInstance(this).getModeColor("weatherlib_ad_top_line"));
            // The 10 dp separator line is added before the ad container, so it comes first in the
            // content group.
            llThemeSelectContent.addView(emptyView);

            //AD Container layout 추가
            llThemeSelectContent.addView(adContainerView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance skips intent handling, so recreating the activity does not launch
        // the sub-screen a second time.
        if (savedInstanceState == null) {
            handleIntentData();
        }
        hideExtraTabs();
    }

    private void handleIntentData() {
        int nThemeMode = getIntent().getIntExtra(EXTRA_THEME_MODE, 0);
        String searchKeyword = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        String searchOption = getIntent().getStringExtra(EXTRA_SEARCH_OPTION);
        // Mode 1 opens recommendations of type 1006 and mode 2 opens type 1007. Mode 3 opens a
        // search with the keyword and option, passing false for isFromUser. Any other mode stays
        // here. All three use REQ_PHOTO_SEARCH as the request code.
        switch (nThemeMode) {
            case 1:
                ScreenThemeRecommendActivity.startActivity(getActivity(), 1006, ThemePhotoFragment.REQ_PHOTO_SEARCH);
                break;
            case 2:
                ScreenThemeRecommendActivity.startActivity(getActivity(), 1007, ThemePhotoFragment.REQ_PHOTO_SEARCH);
                break;
            case 3:
                ScreenThemePhotoSearchActivity.startActivity(getActivity(), searchKeyword, ThemePhotoFragment.REQ_PHOTO_SEARCH, searchOption,false);
                break;
        }
    }

    public final void hideExtraTabs() {
        // These are the same positions for which createFragment returns null.
        setTabVisibility(1, View.GONE);
        setTabVisibility(2, View.GONE);
    }

    @Override
    public boolean hasPermissions() {
        return true;
    }

    @Override
    public void goToSetting() {
        ScreenAPI api = ScreenAPI.getInstance(this);
        // Requests for settings are sent to ScreenAPI's doShowFirstScreen.
        api.doShowFirstScreen();
    }

    @Override
    public String getTabLabel(int nPos) {
        // The last tab position gets the SDK's first-screen label. For example, with 4 label ids,
        // position 3 is that tab; every other position uses the parent's label.
        if (TAB_LABEL_IDS.length - 1 == nPos) {
            return themeResources.getString("fassdk_tab_first_screen");
        }
        return super.getTabLabel(nPos);
    }

    @Override
    public Drawable getTabIcon(int nSelected, int nPos) {
        if (TAB_LABEL_IDS.length - 1 == nPos) {
            // When nSelected is 0, the _on drawable is returned, tinted with the main on color.
            // SRC_IN keeps the icon's shape and replaces its colors. Any other value returns the
            // _off drawable untinted.
            if (nSelected == 0) {
                Drawable drawable = themeResources.getDrawable("fassdk_firstscreen_on");
                drawable.setColorFilter(themeResources.getColor("libthm_main_on_color"), PorterDuff.Mode.SRC_IN);
                return drawable;
            } else {
                return themeResources.getDrawable("fassdk_firstscreen_off");
            }
        }
        return super.getTabIcon(nSelected, nPos);
    }

    @Override
    public boolean getDarkMode() {
        return AppDatabase.getDatabase(this).isDarkTheme();
    }

    @Override
    public void loadAD() {
    }

    @Override
    public boolean isShowAD() {
        return !ScreenAPI.getInstance(this).isFullVersion();
    }

    @Override
    public BaseThemeFragment createFragment(int nPos) {
        // Only positions 0 and 3 get fragments, and every other position returns null.
        if (nPos == 0) {
            return new ScreenThemePhotoFragment();
        } else if (nPos == 3) {
            return new ScreenThemeHistoryFragment();
        }
        return null;
    }

    @Override
    public void doRequestKeywordRankList() {
        try {
            ScreenThemeHttpManager.getInstance(this).reloadThemeKeywordRankList(new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    if (bSuccess) {
                        // The rank list is updated only on success, and exceptions thrown while
                        // starting the request are only logged.
                        updateKeywordRankList();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doRequestRecommendListForSearch() {
        try {
            // No listener is passed, so this class triggers no update once the call finishes.
            ScreenThemeHttpManager.getInstance(this).reloadRecommendThemeForSearch(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doRequestPhotoThemeInfo() {
        try {
            ScreenThemeHttpManager.getInstance(this).reloadPhotoThemeInfo(new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    if (bSuccess) {
                        // The photo theme info is refreshed only when the server call succeeds.
                        updatePhotoThemeInfo();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProgressFileRes(boolean isFinish) {
        return ThemeProgressHelper.getProgressFileRes(this);
    }

    @Override
    public void setProgressView(ViewGroup containView, FrameLayout progressFrame, LottieAnimationView progressLoading) {
        // The progress view setup is delegated to the same helper the search and recommend screens
        // use.
        ThemeProgressHelper.setProgressView(this, containView, progressFrame, progressLoading);
    }
}
