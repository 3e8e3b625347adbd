/*
 * Tabbed theme selection screen: tab views named tab_0 onward are bound to labels and on/off icon
 * selectors, and choosing a tab swaps the fragment in the content container and stores the tab
 * index in preferences for the next launch. The settings slot calls goToSetting instead of
 * swapping fragments. Data requests for recommendations, keyword ranks and photo theme info are
 * overridable hooks fired in onCreate before any view exists. Their update methods post results to
 * the current fragment on the UI thread only when it is a ThemePhotoFragment. Back goes first to a
 * progress overlay, then to the fragment, then to a close ad or a double-press exit when this
 * activity is the task root.
 */
package com.jalvano.feature.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.jalvano.feature.R;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.fragment.BaseThemeFragment;
import com.jalvano.feature.fragment.ThemeFragmentBaseOwner;
import com.jalvano.feature.fragment.ThemePhotoFragment;
import com.jalvano.feature.util.DisplayUtil;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.PermissionChecker;
import com.jalvano.feature.util.PrefManager;

import java.io.File;
import java.util.ArrayList;

public class ThemeSelectActivityV2 extends BaseActivity implements ThemeFragmentBaseOwner {
	public static final String TAG = ThemeSelectActivityV2.class.getSimpleName();
	
	/**
	 * Tab ids are indices into TAB_LABEL_IDS, TAB_ICON_IDS, mTabButtons and tabLabels, and into
	 * the tab_N view names.
	 */
	public static final int TAB_ID_PHOTO_THEME = 0;
	public static final int TAB_ID_DESIGN_THEME = 1;
	public static final int TAB_ID_COLOR_THEME = 2;
	public static final int TAB_ID_MY_THEME = 3;
	public static final int TAB_ID_SETTING = 4;
	
	public static final String PARAM_THEME_TYPE = "PARAM_THEME_TYPE";
	public static final String PARAM_THEME_CATEGORY_ID = "PARAM_CATEGORY_ID";
	public static final String EXTRA_NEED_RESULT = "EXTRA_NEED_RESULT";
	public static final String EXTRA_INSTALL = "EXTRA_INSTALL";
	public static final String EXTRA_ACTION_URL = "EXTRA_ACTION_URL";
	
	public ViewGroup bannerMarginContainer;
	
	/**
	 * Filled in parallel by setupTabs, so index i in both lists is tab i; isValidTab uses the size
	 * of this list, which can be below TAB_COUNT when the layout has fewer tab views.
	 */
	public ArrayList<View> mTabButtons = new ArrayList<View>();
	public ArrayList<TextView> tabLabels = new ArrayList<>();
	
	/**
	 * Milliseconds in which a second back press exits, as used by exitOnDoubleBack.
	 */
	public static final int TIME_INTERVAL = 2000;
	public long lastBackPressTime;
    /**
     * Resolved in setupTabs and used as the container in replaceFragment, so setupTabs must run
     * before the first changeTab.
     */
    public int tabContentId = 0;
    public int currentTab = 0;
	
	public static final String[] TAB_LABEL_IDS = {"libthm_theme_select_tab_photo_theme", "libthm_theme_select_tab_design_theme", "libthm_theme_select_tab_color_theme", "libthm_theme_select_tab_my_theme", "libthm_str_setting"};
	/**
	 * Row 0 holds the selected icons and row 1 the unselected ones; the settings slot uses the
	 * same off icon in both rows.
	 */
	public static final String[][] TAB_ICON_IDS = {
			{"libthm_photo_on", "libthm_design_on", "libthm_color_on", "libthm_my_on", "libthm_setting_off"},
			{"libthm_photo_off", "libthm_design_off", "libthm_color_off", "libthm_my_off", "libthm_setting_off"}
	};
	/**
	 * Equal to 5, the number of label ids, which bounds the loop in setupTabs.
	 */
	public static final int TAB_COUNT = TAB_LABEL_IDS.length;
	
	public BaseThemeFragment mCurrentFragment = null;
    /**
     * Passed once to the first fragment shown and then cleared in replaceFragment.
     */
    public String actionUrl;
    /**
     * 활동을 해당 클래스를 실행 합니다.
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ThemeSelectActivityV2.class);
        // A non-activity context has no task to start into, so the new-task flag is added only in
        // that case.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 테마선택 화면으로 이동합니다.
     * @param type
     * @param categoryId
     */
    public static void startThemeActivity(Context context, int type, int categoryId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ThemeSelectActivityV2.class);

        intent.putExtra(PARAM_THEME_TYPE, type);

        intent.putExtra(PARAM_THEME_CATEGORY_ID, categoryId);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 테마선택 화면으로 이동합니다.
     * @param activity
     * @param requestCode
     */
    public static void startActivity(Activity activity, int requestCode) {
        startActivity(activity, requestCode, false);
    }

    /**
     * 테마선택 화면으로 이동합니다.
     * @param activity
     * @param requestCode
     * @param install
     */
    public static void startActivity(Activity activity, int requestCode, boolean install) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ThemeSelectActivityV2.class);
        // Started for a result, so the outcome returns to the caller under requestCode.
        intent.putExtra(EXTRA_NEED_RESULT, true);
        intent.putExtra(EXTRA_INSTALL, install);
        activity.startActivityForResult(intent, requestCode);
    }
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Applied before super.onCreate so the keyboard stays closed when the window appears.
		hideSoftInputOnStart();
		super.onCreate(savedInstanceState);

		// The three request hooks run before the layout is inflated, so their update methods must
		// check the fragment type before using it.
		getIntentData();
		hasPermissions();
		doRequestRecommendListForSearch();
        doRequestKeywordRankList();
        doRequestPhotoThemeInfo();
		
		// Order matters: the layout must exist before initView and setupTabs, and setupTabs must
		// fill mTabButtons before loadSavedTab validates the stored index.
		inflateView();
		initView();
		setupTabs();
        currentTab = loadSavedTab();
		changeTab(currentTab);

		setBannerMargin();
	}

    /**
     * 전달받은 Intent 데이터 읽기
     */
    public final void getIntentData() {
        actionUrl = getIntent().getStringExtra(EXTRA_ACTION_URL);
    }
	
	public final void inflateView() {
		setContentView(R.layout.libthm_activity_themeselect_v2);
	}
	
	public final void initView(){
		bannerMarginContainer = findViewById(themeResources.id.get("ll_adview_banner_margin"));
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once the permission dialog returns, a showing photo fragment reloads its gallery,
        // whatever the grant results are.
        if (requestCode == PermissionChecker.REQ_PERMISSION) {
            try {
                if (mCurrentFragment instanceof ThemePhotoFragment) {
                    ((ThemePhotoFragment) mCurrentFragment).reloadGalley();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	/**
     * 해당 Activity의 실제 backPresse()를 구현한다.	
     */
	public final void exitOnDoubleBack(){
		// lastBackPressTime starts at 0, so the first press always shows the toast; for example, a
		// press at 10000 ms followed by one at 11500 ms exits, because 10000 + 2000 > 11500, while
		// a second press at 12500 ms shows the toast again and resets the time.
		if (lastBackPressTime + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(this, themeResources.getString("libthm_notice_exit"), Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
	}

    /**
     * 펀광고를 보여줄지 여부를 리턴한다.
     * @return
     */
	public boolean showCloseADWhenBackPressed() {
        // The exit ad or double-press logic applies only when this activity is the root of its
        // task, that is, the last screen before leaving the app.
        return isTaskRoot();
    }
	
	@Override
    public void onBackPressed() {
        // A non-null mProgressView means back only closes the progress overlay, and the fragment
        // may then consume back by returning true.
        if(mProgressView != null){
            showProgress(false);
        }else if(mCurrentFragment == null || !mCurrentFragment.onBackButtonClick()){
            doBackPressd();
        }
    }

    public void doBackPressd() {
        // When this is not the task root, back works normally; when it is the root, it goes to the
        // double-press exit if ads are off and to the close ad if ads are on.
        if(showCloseADWhenBackPressed()){
            if(!isShowAD()){
                exitOnDoubleBack();
            }else {
                showCloseAd();
            }
        }else {
            super.onBackPressed();
        }
    }
	
	@Override
	public void onSearchDone() {
	
	}
	
	@Override
	public void onSearchKeyChanged(String keyword) {
	
	}


	@Override
	public void showKeyboardPreview(boolean isShow) {
	
	}
	
	@Override
	public boolean isKeyboardPreviewShown() {
		return false;
	}
	
	@Override
	public File createThumbFromPreview(File file) {
		return null;
	}
	
	@Override
	public void showKeyboardTest(boolean isShow) {
	
	}
	
	@Override
	public void onSelectedThemeChanged(ThemeDescript data, boolean selected) {
	
	}
	
	@Override
	public void hideKeyboard() {
	
	}
	
	@Override
	public void postDelayed(Runnable r, long delay) {
	
	}
	
	@Override
	public void showProgress(boolean show) {
		setProgress(show);
	}

	
	
	@Override
	public Activity getActivity(){
		return this;
	}
	
	/**
	 * 테마정보 요청 (Override)
	 */
	public void doRequestPhotoThemeInfo(){
    	
    }

    /**
     * 추천리스트 요청 (Override)
     */
	public void doRequestRecommendListForSearch(){
	
	}
	
	/**
	 * 키워드 리스트 요청 (Override));
	 */
	public void doRequestKeywordRankList() {

	}
	
	/**
	 * 테마정보를 업데이트한다.
	 */
	public void updatePhotoThemeInfo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the photo fragment takes these lists, so other tab fragments leave the
					// data unused.
					if(mCurrentFragment instanceof ThemePhotoFragment){
                        ((ThemePhotoFragment) mCurrentFragment).updateRecommendList();
                        ((ThemePhotoFragment) mCurrentFragment).updatePromotionList();
					}

				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 키워드 리스트 정보를 업데이트한다.
	 */
	public void updateKeywordRankList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
                    // Same type check as updatePhotoThemeInfo, since the keyword list lives only
                    // in the photo fragment.
                    if(mCurrentFragment instanceof ThemePhotoFragment){
                        ((ThemePhotoFragment) mCurrentFragment).updateKeywordList();
                    }

				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mCurrentFragment != null) {
			mCurrentFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setBannerMargin(){
		// A 5 dp strip is added above the banner area only when ads are shown, and nothing is
		// added if the container view is missing.
		if( isShowAD() ){
			View view = new View( this );
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPixel( this, 5.0 ) );
			view.setLayoutParams( params );
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.libthm_bg_banner_margin));
			if(bannerMarginContainer != null) {
				bannerMarginContainer.addView( view );
			}
		}
	}
	
	/**
	 * 탭 변경
	 * @param selectedTab
	 */
	public void changeTab(int selectedTab) {
		// Indices outside the bound tabs, such as -1 or 5, are ignored without any change.
		if (!isValidTab(selectedTab))
			return;

		// The hook runs before the settings check, so it also sees clicks on the settings tab.
		this.onTabClick(selectedTab);
		// The settings tab changes no selection, fragment, currentTab or saved preference, so
		// changeTab never stores the settings index.
		if(selectedTab == TAB_ID_SETTING) {
		    goToSetting();
            return;
        }

        updateTabSelection(selectedTab);

		replaceFragment(selectedTab);

        currentTab = selectedTab;

        saveSelectedTab(selectedTab);
	}

    public void goToSetting() {

	}

    public final boolean isValidTab(int index) {
        return index >= 0 && index < mTabButtons.size();
    }
    
    /**
     * The selected tab is also disabled, so tapping it again does not rebuild its fragment, and
     * only its label is shown in bold.
     */
    public final void updateTabSelection( int selectedTab ) {
		int size = mTabButtons.size();
		for ( int i = 0; i < size; i++ ) {
			boolean selected = (selectedTab == i);
			mTabButtons.get( i ).setSelected(selected);
            mTabButtons.get( i ).setEnabled(!selected);
			tabLabels.get(i).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
	}
	
	public final void replaceFragment(int tab) {
        // If no fragment is created for the tab, the current fragment stays in place.
        BaseThemeFragment fragment = createFragment(tab);
        if(fragment == null) return;
        // The first tab is added to the container and later tabs replace it; the old fragment is
        // detached from this owner and sent onHide before the transaction.
        boolean replace = (mCurrentFragment != null);
        if( mCurrentFragment != null ) {
            mCurrentFragment.setOwner(null);
            mCurrentFragment.onHide();
            mCurrentFragment = null;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each tab gets its own tag, for example "FRAGMENT_2" for the color tab.
        String fragTag = "FRAGMENT_" + tab;
        if(replace){
            transaction.replace(tabContentId, fragment, fragTag);
        }else {
            transaction.add(tabContentId, fragment, fragTag);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
        // Runs the transaction right away so the new fragment is attached before onFragmentChagned
        // and onShow are called.
        getSupportFragmentManager().executePendingTransactions();
        
        onFragmentChagned( tab );

        mCurrentFragment = fragment;
        mCurrentFragment.onShow();

        // actionUrl is cleared after the first handoff, so later tab switches do not apply it
        // again.
        mCurrentFragment.setActionUrl(actionUrl);
        actionUrl = null;
    }

    public void onFragmentChagned( int tab ) {

	}
    
    /**
     * 탭에 표시될 제목 문자열을 가져온다.
     * @param position
     * @return
     */
    public String getTabLabel( int position ) {
        // position must be below TAB_COUNT, or the array access throws.
        return themeResources.getString(TAB_LABEL_IDS[position]);
    }
    
    /**
     * 탭의 lcon 이미지를 가져온다.
     * @param position
     * @return
     */
    public Drawable getTabIcon( int t, int position ) {
		// t selects the row, 0 for the selected icon and 1 for the unselected one.
		return themeResources.getDrawable(TAB_ICON_IDS[t][position]);
    }

	/**
	 * 해당 위치에 fragment를 생성한다.(Override)
	 * @param position
	 * @return
	 */
    public BaseThemeFragment createFragment(int position) {
        // Returns a photo fragment for every position here; subclasses return the right fragment
        // for each tab.
        return new ThemePhotoFragment();
    }

	/**
	 * 해당 위치의 탭 layout을 교체어 필요한 경우 오버라이드한다.
	 * @param tab
	 * @param tabImage
	 * @param position
	 */
    public void setCustomTabContent(View tab, ImageView tabImage, int position) {
	
	}

    public int loadSavedTab() {
        int savedIndex = 0;
        try {
            PrefManager prefManager = PrefManager.getInstance(this);
            savedIndex = prefManager.getInt("KEY_RECENT_THEME_ACTIVITY_TAB", 0);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        // A stored index outside the bound tabs falls back to 0; for example, a saved 3 with only
        // three tab views opens tab 0.
        return isValidTab(savedIndex) ? savedIndex : 0;
    }

    public final void saveSelectedTab(int tab) {
        try {
            PrefManager prefManager = PrefManager.getInstance(this);
            prefManager.setInt("KEY_RECENT_THEME_ACTIVITY_TAB", tab);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public final void hideSoftInputOnStart() {
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	public final void setupTabs() {
		tabContentId = themeResources.id.get("tab_content");
        for (int i =0; i<TAB_COUNT; i++ )
        {
            View tab = themeResources.findViewById(this, "tab_" + i);
            // Binding stops at the first missing tab_N view, so no later tabs are bound even if
            // they exist.
            if(tab == null) {
                break;
            }
            ImageView tabImage = (ImageView) themeResources.findViewById(tab, "imageView");
			try {
                int color = ContextCompat.getColor(this, R.color.libthm_main_on_color);
                Drawable iconOn = getTabIcon(0, i);
                // The condition i < 4 leaves the settings slot's on icon untinted, while off icons
                // are always tinted.
                if(i < TAB_ICON_IDS[0].length - 1 && iconOn != null) iconOn.setColorFilter(color, PorterDuff.Mode.SRC_IN);
				Drawable iconOff = getTabIcon(1, i);
                if(iconOff != null) iconOff.setColorFilter(ContextCompat.getColor(this, R.color.libthm_photo_off), PorterDuff.Mode.SRC_IN);
				StateListDrawable selector = new StateListDrawable();
				// StateListDrawable uses the first state that matches, so the empty state set goes
				// last as the default unselected icon.
				selector.addState(new int[]{android.R.attr.state_selected}, iconOn);
				selector.addState(new int[]{android.R.attr.state_pressed}, iconOn);
				selector.addState(new int[]{}, iconOff);
				if(tabImage != null) tabImage.setImageDrawable(selector);
			}catch(Exception e){
				e.printStackTrace();
			}

            final TextView labelView = (TextView)themeResources.findViewById(tab, "labelView");
            if(labelView != null) {
                labelView.setText(getTabLabel(i));
            }
            
            // A final copy of the loop index is needed so each click listener keeps its own tab
            // index.
            final int tabIndex = i;
            tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(tabIndex);
				}
			});
            
            // Runs after the default icon and label setup, so a subclass can change or replace it.
            setCustomTabContent(tab, tabImage, i);
            
            mTabButtons.add(tab);

            // A null label is still added so tabLabels stays index-aligned with mTabButtons.
            tabLabels.add(labelView);
        }
	}

	public void setTabVisibility(int position, int visibility) {
        try {
            // An out-of-range position throws inside the try and is only printed.
            mTabButtons.get(position).setVisibility(visibility);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabBadgeVisibility(int position, int visibility) {
        try {
            // Looks the tab up by view name instead of through mTabButtons, so it also works for
            // tabs that setupTabs did not bind.
            View tab = themeResources.findViewById(this, "tab_" + position);
            if(tab != null) {
                themeResources.findViewById(tab, "view_badge").setVisibility(visibility);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 탭 선택 시
     * @param selectedTab
     */
    public void onTabClick(int selectedTab) {}

    public final void showCloseAd() {
        // A dismiss with adRewarded true finishes the activity, a dismiss without it keeps the
        // screen open, and a failed ad falls back to the double-press exit.
        mFineADManager.showCloseAD(new FineADListener.SimpleFineADListener() {
            @Override
            public void onADDismiss(boolean adRewarded) {
                if (adRewarded) {
                    finish();
                }
            }

            @Override
            public void onADFailed(FineADError error) {
                exitOnDoubleBack();
            }
        });
    }

    @Override
    public void loadAD() {
        // Preloads both the banner ad and the close ad used by showCloseAd, with showAd following
        // the inherited ad setting.
        mFineADManager = new FineADManager.Builder(this)
                .showAd(isShowAD())
                .loadBannerAd(true, 0)
                .loadCloseAd(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 저장된 검색 옵션을 "all"로 저장한다.
        ThemePhotoFragment.saveLastSelectedSearchOption(this, "all");
    }
}
