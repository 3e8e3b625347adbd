package com.jalvano.feature.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvano.feature.R;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.fragment.ThemeFragmentBaseOwner;
import com.jalvano.feature.fragment.ThemePhotoFragment;
import com.jalvano.feature.util.ThemeUtil2;

import java.io.File;

/**
 * Search for photo and GIF themes: a search field over a photo fragment in search-only mode.
 * The keyword and type it was started with are searched at once; the fragment shows the
 * results, the all/photo/GIF filters and the prohibited-word warning.
 */
public class ThemePhotoSearchActivity extends BaseActivity implements ThemeFragmentBaseOwner {
    public static final String EXTRA_SEARCH_KEY_WORD = "EXTRA_SEARCH_KEY_WORD";
    public static final String EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE";
    public static final String EXTRA_IS_FROM_USER = "EXTRA_IS_FROM_USER";

    public ThemePhotoFragment mCurrentFragment;
    public EditText searchEdit;
    public String searchKeyword;
    public String searchType;
    public boolean isFromUser;

    public static void startActivity(Activity activity, String searchKeyWord, int reqCode, String searchType, boolean isFromUser) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(activity, ThemePhotoSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_KEY_WORD, searchKeyWord);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        intent.putExtra(EXTRA_IS_FROM_USER, isFromUser);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libthm_activity_theme_photo_search);

        Intent intent = getIntent();
        searchKeyword = intent.getStringExtra(EXTRA_SEARCH_KEY_WORD);
        searchType = intent.getStringExtra(EXTRA_SEARCH_TYPE);
        isFromUser = intent.getBooleanExtra(EXTRA_IS_FROM_USER, false);

        initViews();
        doRequestKeywordRankList();
        addPhotoFragment();
    }

    public final void initViews() {
        ViewGroup bar = (ViewGroup) themeResources.findViewById(this, "ll_theme_search_bar");
        ThemeUtil2.setSdkBackgroundColor(this, bar);

        ImageView back = (ImageView) themeResources.findViewById(this, "iv_theme_search_back");
        back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        back.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        searchEdit = (EditText) themeResources.findViewById(this, "et_theme_search");
        if (!TextUtils.isEmpty(searchKeyword)) searchEdit.setText(searchKeyword);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                searchFromField();
                return true;
            }
            return false;
        });
        themeResources.findViewById(this, "tv_theme_search_go").setOnClickListener(v -> searchFromField());
    }

    /** Searches the field's text with the filter in use; the choice is remembered. */
    public final void searchFromField() {
        if (mCurrentFragment == null) return;
        String keyword = searchEdit.getText().toString().trim();
        mCurrentFragment.searchImageWithKeyword(keyword, mCurrentFragment.getSearchType(), true);
    }

    public final void addPhotoFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentByTag("FRAGMENT_SEARCH");
        boolean restored = existing instanceof ThemePhotoFragment;
        mCurrentFragment = restored ? (ThemePhotoFragment) existing : getPhotoFragment();
        mCurrentFragment.setOwner(this);
        mCurrentFragment.setSearchOnly(true);
        if (!TextUtils.isEmpty(searchType)) mCurrentFragment.setSearchType(searchType);
        mCurrentFragment.setFragmentListner(new ThemePhotoFragment.FragmentListener() {
            @Override
            public void onCreateView() {
                // the view exists: search what the screen was opened with
                if (!TextUtils.isEmpty(searchKeyword)) {
                    mCurrentFragment.searchImageWithKeyword(searchKeyword, searchType, isFromUser);
                }
            }
        });

        if (restored) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(themeResources.id.get("tab_content"), mCurrentFragment, "FRAGMENT_SEARCH");
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** The photo fragment to search in (overridden by the host). */
    public ThemePhotoFragment getPhotoFragment() {
        return new ThemePhotoFragment();
    }

    /** Asks for the keyword ranking; the host calls updateKeywordRankList when it arrives. */
    public void doRequestKeywordRankList() {
    }

    public void updateKeywordRankList() {
        runOnUiThread(() -> {
            try {
                if (mCurrentFragment != null) mCurrentFragment.updateKeywordList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mProgressView != null) {
            showProgress(false);
        } else if (mCurrentFragment == null || !mCurrentFragment.onBackButtonClick()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSearchKeyChanged(String keyword) {
        if (searchEdit != null && keyword != null && !keyword.equals(searchEdit.getText().toString())) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
    }

    @Override
    public void onSearchDone() {
        hideKeyboard();
    }

    @Override
    public void onSelectedThemeChanged(ThemeDescript data, boolean selected) {
    }

    @Override
    public File createThumbFromPreview(File dest) {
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
        getWindow().getDecorView().postDelayed(run, delay);
    }

    @Override
    public void showProgress(boolean show) {
        setProgress(show);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
