/*
 * Hosts one photo-theme fragment in recommend-only mode for the still or GIF type passed in the
 * launching intent. onCreate reads the type, binds the title bar, sets the title text and then
 * attaches the fragment, or reuses one restored under the same tag. When the fragment creates its
 * view it calls back to requestRecommendTheme, which hands the actual request to the overridable
 * doRequestRecommendTheme. updateRecommendLIst and updateKeywordList then push results into the
 * fragment on the UI thread. The title-bar back button finishes with RESULT_CANCELED for the
 * caller that started this screen for a result.
 */
package com.jalvano.feature.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvano.feature.R;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.fragment.ThemeFragmentBaseOwner;
import com.jalvano.feature.fragment.ThemePhotoFragment;
import com.jalvano.feature.util.ThemeUtil2;

import java.io.File;

public class ThemeRecommendActivity extends BaseActivity implements ThemeFragmentBaseOwner {

    /**
     * Intent extra key holding the recommend type read in getIntentData.
     */
    public static final String EXTRA_RECOMMEND_TYPE = "EXTRA_RECOMMEND_TYPE";

    public View contentView;
    public ViewGroup titleLayout;
    public TextView titleText;
    public ImageView backButton;

    public ThemePhotoFragment mCurrentFragment;

    /**
     * The value 1006 selects still photo themes, and any other value selects GIF themes, both for
     * the request type and for the title text.
     */
    public int recommendType = 1006;

    /**
     * 테마선택 화면으로 이동합니다.
     * @param activity
     * @param recommendType
     * @param requestCode
     */
    public static void startActivity(Activity activity, int recommendType, int requestCode) {
        // The explicit class set next decides the target, and the ACTION_VIEW action only labels
        // the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ThemeRecommendActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_TYPE, recommendType);
        // Started for a result, so the RESULT_CANCELED set by finishWithResult reaches the caller
        // under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set on the window before super.onCreate and setContentView, so the soft keyboard stays
        // closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libthm_activity_theme_photo_recommend);

        // Order matters: recommendType must be read before updateTitleText and addPhotoFragment
        // use it, and initViews must bind titleText before updateTitleText writes to it.
        getIntentData();
        initViews();
        getKeywordList();
        updateTitleText();
        addPhotoFragment();

    }

    /**
     * 전달받은 Intent 데이터 읽기
     */
    public final void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            try {
                // A missing extra falls back to 1006, so a bare launch shows still photo themes.
                recommendType = intent.getIntExtra(EXTRA_RECOMMEND_TYPE, 1006);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 초기화
     */
    public final void initViews() {

        // Container the fragment is added into; it is made visible in updateKeywordList.
        contentView = themeResources.findViewById(this, "tab_content");

        titleLayout = (ViewGroup) themeResources.findViewById(this, "rl_theme_recommend_title");
        ThemeUtil2.setSdkBackgroundColor(this, titleLayout);

        titleText = (TextView) themeResources.findViewById(this, "tv_photo_recommend_title");

        backButton = (ImageView) themeResources.findViewById(this, "iv_photo_recommend_back");
        // The back icon is optional in the layout, so it is tinted white and given a click handler
        // only when the view exists.
        if(backButton != null) {
            backButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(Activity.RESULT_CANCELED);
                }
            });
        }
    }

    /**
     * 종료
     * @param result
     */
    public final void finishWithResult(int result){
        setResult(result);
        finish();
    }

    /**
     * Hook that does nothing here and is called once from onCreate after the views are bound.
     */
    public void getKeywordList() {

    }

    /**
     * 테마 요청
     */
    public final void requestRecommendTheme() {
        try {
            // For example, recommendType 1006 sends "still" and 0 sends "gif"; the request always
            // starts at offset 0 with a page size of 200.
            String type = recommendType == 1006 ? "still" : "gif";
            doRequestRecommendTheme(type, 0, 200);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 테마를 추천 요청한다.(Override, Server::사진테마)
     * @param type
     * @param offset
     * @param size
     */
    public void doRequestRecommendTheme(String type, int offset, int size) {

    }

    /**
     * Fragment 추가
     */
    public final void addPhotoFragment() {
        // After the activity is recreated, the fragment manager may already hold a
        // ThemePhotoFragment under this tag, and it is reused so no second copy lands in the same
        // container.
        Fragment existing = getSupportFragmentManager().findFragmentByTag("FRAGMENT_CONTENT");
        boolean restored = existing instanceof ThemePhotoFragment;
        mCurrentFragment = restored ? (ThemePhotoFragment) existing : getPhotoFragment();
        // The owner, the recommend mode and the listener are applied to both new and reused
        // instances before any transaction runs.
        mCurrentFragment.setOwner(this);

        mCurrentFragment.setRecommendOnly(true, recommendType);
        // The recommendation request is sent from the fragment's onCreateView callback rather than
        // directly from onCreate.
        mCurrentFragment.setFragmentListner(new ThemePhotoFragment.FragmentListener() {
            @Override
            public void onCreateView() {
                requestRecommendTheme();
            }
        });

        // A reused fragment is already attached, so no add transaction is made.
        if (restored) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(themeResources.id.get("tab_content"), mCurrentFragment, "FRAGMENT_CONTENT");
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commitAllowingStateLoss does not throw if state was already saved, and
        // executePendingTransactions attaches the fragment right away instead of on a later
        // main-loop pass.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 사진테마 Fragment 객체를 리턴한다.(Override)
     * @return
     */
    public ThemePhotoFragment getPhotoFragment() {
        // Factory hook; a subclass can return its own ThemePhotoFragment subtype and still get the
        // same setup in addPhotoFragment.
        return new ThemePhotoFragment();
    }


    /**
     *  타이틀을 업데이트한다.
     */
    public final void updateTitleText() {
        if(recommendType == 1006) {
            titleText.setText(themeResources.getString("libthm_label_photo_theme"));
        } else {
            titleText.setText(themeResources.getString("libthm_recommend_gif_theme"));
        }
    }

    /**
     * 추천 리스트를 업데이트한다.
     */
    public void updateRecommendLIst() {
        // Posted to the UI thread so it can be called from a request callback on another thread,
        // and any exception from the fragment is caught and printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mCurrentFragment.updateRecommendList();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the base class handles it.
        if(mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A non-null mProgressView is treated as an open progress overlay, and back only closes
        // it; otherwise the fragment may consume back by returning true before the activity itself
        // handles it.
        if(mProgressView != null){
            showProgress(false);
        }else if(mCurrentFragment == null || !mCurrentFragment.onBackButtonClick()){
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 키워드 리스트 정보를 업데이트한다.
     */
    public void updateKeywordList(final boolean hasKeywords) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keywords are refreshed only when hasKeywords is true, but the content view is
                // made visible in both cases.
                if(hasKeywords) {
                    try {
                        mCurrentFragment.updateKeywordList();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    contentView.setVisibility(View.VISIBLE);

                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearchKeyChanged(String rootKeyword) {

    }

    @Override
    public void onSearchDone() {

    }

    @Override
    public void onSelectedThemeChanged(ThemeDescript data, boolean selected) {

    }

    @Override
    public File createThumbFromPreview(File dest) {
        // No preview thumbnail is made on this screen, so callers receive null.
        return null;
    }

    @Override
    public void showKeyboardPreview(boolean isShowFullPreview) {
    }

    @Override
    public boolean isKeyboardPreviewShown() {
        return false;
    }

    @Override
    public void showKeyboardTest(boolean showTest) {

    }

    @Override
    public void postDelayed(Runnable run, long delay) {
    }

    @Override
    public void showProgress(boolean show) {
        // Goes through the inherited setProgress.
        setProgress(show);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideKeyboard() {

    }
}
