/*
 * Builds a category-tabbed content screen with a collapsing app bar and a web search box inside a
 * FrameLayout. Construction inflates the layout and asks CategoryLoader for the category list. The
 * pager adapter, tab callbacks and search listeners are all wired inside that callback. A home
 * entry is put at index 0, so tab positions, pager positions and list indexes match. An optional
 * starting category id moves the pager to its tab on first layout, and the categorySelected and
 * pageScrolling flags coordinate that jump with tab selection and tab-strip scrolling.
 */
package com.lantatix.finechubsdk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.adapter.DetailPagerAdapter;
import com.lantatix.finechubsdk.data.CategoryItem;
import com.lantatix.finechubsdk.interfaces.OnCHubCategoryListener;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvano.feature.util.AnalyticsLogger;

import java.util.ArrayList;

public class CHubRecyclerView extends FrameLayout implements LifecycleObserver {

    private ArrayList<CategoryItem> categoryList; //그룹 리스트
    /**
     * Null until the category callback creates it; every tab and layout listener that uses it is
     * registered after that assignment.
     */
    private DetailPagerAdapter categoryAdapter;
    private EditText searchEditText;
    private ImageButton searchButton;

    private OnCHubClickListener clickListener;
    /**
     * Category to open first; only the three-argument constructor sets it, and null, empty or
     * "home" leaves the home tab selected.
     */
    private String categoryId;
    private ViewPager2 viewPager;
    private View progressView;
    /**
     * Index into categoryList, where 0 is the home entry added in the callback; it holds the tab
     * last loaded by user selection or the preselected category.
     */
    private int currentTabIndex;
    /**
     * True from the moment a preselected category is found until the pager settles after its first
     * scroll; while set, tab selection does not overwrite currentTabIndex or log a click.
     */
    private boolean categorySelected;
    /**
     * Set when the pager leaves the idle state during a preselection jump, so the next idle state
     * can be recognized as the end of that jump.
     */
    private boolean pageScrolling;

    public CHubRecyclerView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    /**
     * The listener is passed to the adapter on every content load; constructors without it leave
     * it null.
     */
    public CHubRecyclerView(@NonNull Context context, OnCHubClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initLayout();
    }

    public CHubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CHubRecyclerView(@NonNull Context context, String categoryId, OnCHubClickListener clickListener) {
        super(context);
        this.categoryId = categoryId;
        this.clickListener = clickListener;
        initLayout();
    }

    public CHubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }




    private void initLayout() {
        // The view is not attached yet when this runs, and attachToRoot is false, so the inflated
        // tree is added explicitly below with match-parent size; the findViewById calls that
        // follow depend on that addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chub_activity_contentshub_v2, (ViewGroup)getParent(), false);
        if(view !=  null){
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);

            searchEditText = findViewById(R.id.chub_list_row_searchbar_et);
            searchButton = findViewById(R.id.chub_list_row_search_btn);

            TabLayout categoryTabs = findViewById(R.id.tab_chub_container);
            progressView = findViewById(R.id.layout_chub_progress);
            viewPager = findViewById(R.id.vp_chub);

            // The loader result drives the rest of the setup; if any step throws, the outer catch
            // logs it and the search listeners are not installed.
            CategoryLoader.getAllCategoryList(getContext(), new OnCHubCategoryListener() {
                @Override
                public void onCategory(ArrayList<CategoryItem> list) {
                    try{
                        categoryList = list;
                        if(appBarLayout != null){
                            // With categories present the bar starts collapsed and listens for
                            // offsets to drop search focus; with none it starts expanded and the
                            // toolbar gets exit-until-collapsed scrolling.
                            if(categoryList != null && categoryList.size() > 0){
                                appBarLayout.setExpanded(false);
                                appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> onAppBarOffsetChanged(collapsingToolbarLayout, appBar, verticalOffset));
                            }else{
                                appBarLayout.setExpanded(true);
                                if(collapsingToolbarLayout != null){
                                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                                    layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                                    collapsingToolbarLayout.setLayoutParams(layoutParams);
                                }
                            }
                        }

                        // The status-bar spacer is sized and shown only when the lock feature is
                        // off and the host activity's simple class name is exactly ScreenActivity.
                        if(!CHubManager.isLockEnable() && "ScreenActivity".equals(getContext().getClass().getSimpleName())){
                            View statusBarBgView = findViewById(R.id.view_status_bg);
                            ViewGroup.LayoutParams params = statusBarBgView.getLayoutParams();
                            params.height = GraphicsUtil.getStatusBarHeight(getContext());
                            statusBarBgView.setVisibility(VISIBLE);
                        }

                        if(categoryTabs != null){
                            if(categoryList != null){
                                // A home entry is inserted at index 0 of the loaded list itself,
                                // shifting each loaded category up by one; for example loaded [A,
                                // B] becomes [home, A, B].
                                CategoryItem item = new CategoryItem();
                                item.setCategoryId("home");
                                item.setCategoryName(getContext().getString(R.string.chub_tab_home));
                                categoryList.add(0, item);

                                // The host context must be an AppCompatActivity, because the
                                // adapter needs its fragment manager and lifecycle; any other
                                // context throws here and the outer catch ends setup.
                                AppCompatActivity activity = (AppCompatActivity) getContext();

                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                categoryAdapter = new DetailPagerAdapter(
                                        fragmentManager,
                                        activity.getLifecycle(),
                                        categoryList, progressView);

                                viewPager.setAdapter(categoryAdapter);
                                // Ends a preselection jump: once the pager has moved and then
                                // settled back to idle, the tab strip is scrolled to its start and
                                // both flags are cleared, so later tab changes take the normal
                                // path.
                                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        super.onPageScrollStateChanged(state);
                                        if(categorySelected) {
                                            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                                if(pageScrolling) {
                                                    categoryTabs.scrollTo(0, 0);
                                                    categorySelected = false;
                                                    pageScrolling = false;
                                                }
                                            } else {
                                                pageScrolling = true;
                                            }
                                        }
                                    }
                                });
                                // Runs once after the first layout pass, since it removes itself
                                // at the end even when the body throws. Index 0 loads home content
                                // directly; a preselected index moves the pager there, and the
                                // resulting tab selection does the loading.
                                viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        try{
                                            if(currentTabIndex == 0){
                                                categoryAdapter.setCategoryNews(currentTabIndex, clickListener);
                                            }else{
                                                viewPager.setCurrentItem(currentTabIndex);
                                            }
                                        }catch(Exception e){
                                            ChubLogUtil.printStackTrace(e);
                                        }
                                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // The selected tab's label is found by its own text and
                                        // made bold; onTabUnselected reverts it to the default
                                        // typeface.
                                        ArrayList<View> arrayList = new ArrayList<>();
                                        tab.view.findViewsWithText(arrayList, tab.getText(), View.FIND_VIEWS_WITH_TEXT);
                                        for(View view : arrayList){
                                            if(view instanceof TextView){
                                                ((TextView)view).setTypeface(Typeface.DEFAULT_BOLD);
                                            }
                                        }
                                        // A normal selection records the tab position, loads its
                                        // content and logs the category id. During a preselection
                                        // jump the stored currentTabIndex is loaded instead, and
                                        // the home tab at position 0 is skipped.
                                        if(!categorySelected){
                                            currentTabIndex = tab.getPosition();
                                            categoryAdapter.setCategoryNews(currentTabIndex, clickListener);
                                            try {
                                                AnalyticsLogger.getInstance(getContext()).writeLog("CATEGORY_TAB_CLICK", categoryList.get(currentTabIndex).getCategoryId());
                                            }catch(Exception e){
                                                ChubLogUtil.printStackTrace(e);
                                            }
                                        }else{
                                            if(tab.getPosition() != 0){
                                                categoryAdapter.setCategoryNews(currentTabIndex, clickListener);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                        ArrayList<View> arrayList = new ArrayList<>();
                                        tab.view.findViewsWithText(arrayList, tab.getText(), View.FIND_VIEWS_WITH_TEXT);
                                        for(View view : arrayList){
                                            if(view instanceof TextView){
                                                ((TextView)view).setTypeface(Typeface.DEFAULT);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {
                                        // Tapping the already selected tab reloads the content of
                                        // the stored index.
                                        categoryAdapter.setCategoryNews(currentTabIndex, clickListener);
                                    }
                                });
                                // Searches the list including the home entry; if no category
                                // matches, currentTabIndex stays 0 and categorySelected stays
                                // false, so home is shown. For [home, A, B] and id B the index
                                // becomes 2.
                                if(!TextUtils.isEmpty(categoryId) && !"home".equals(categoryId)) {
                                    for(int i = 0; i < categoryList.size(); i++) {
                                        if(categoryList.get(i).getCategoryId().equals(categoryId)) {
                                            currentTabIndex = i;
                                            categorySelected = true;
                                            break;
                                        }
                                    }
                                }
                                // The offscreen limit equals the tab count, so with three entries
                                // the pager keeps all three pages alive instead of recreating them
                                // on swipe.
                                viewPager.setOffscreenPageLimit(categoryList.size());

                                // The mediator creates one tab per adapter item and titles it
                                // through setTabTitle; a category with an empty name gets a tab
                                // without text.
                                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(categoryTabs, viewPager,
                                        (tab, position) -> setTabTitle(tab, position));
                                tabLayoutMediator.attach();
                                // A size of 1 means the loader returned an empty list and only
                                // home exists, so the tab row is hidden.
                                if(categoryList.size() == 1) {
                                    categoryTabs.setVisibility(GONE);
                                }
                            }
                        }

                        // Search listeners are installed here, after the category setup, rather
                        // than directly in initLayout.
                        setupSearchListeners();
                    }catch(Exception e){
                        ChubLogUtil.printStackTrace(e);
                    }
                }

                private void setTabTitle(TabLayout.Tab tab, int position) {
                    String title = categoryList.get(position).getCategoryName();
                    if (!TextUtils.isEmpty(title)) {
                        tab.setText(title);
                    }
                }

                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses; with a 300 px toolbar, an offset of -300 meets the check.
                private void onAppBarOffsetChanged(CollapsingToolbarLayout collapsingToolbarLayout, AppBarLayout appBar, int offSet){
                    // Drop the search focus once the toolbar is fully collapsed
                    if(collapsingToolbarLayout.getHeight() + offSet == 0){
                        searchEditText.clearFocus();
                    }
                }
            });
        }
    }

    /**
     * Does nothing if either search view is missing from the inflated layout.
     */
    private void setupSearchListeners(){
        if (searchEditText == null || searchButton == null) {
            return;
        }

        searchEditText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        searchButton.setOnClickListener(v -> onSearchButtonClick(v));
    }

    /**
     * The hint is cleared while the field has focus, and the string resource is put back on losing
     * focus only if the hint is empty at that time.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus){
        if(hasFocus){
            searchEditText.setHint("");
        }else{
            if(TextUtils.isEmpty(searchEditText.getHint())){
                searchEditText.setHint(getContext().getString(R.string.chub_search_text));
            }
        }
    }

    /**
     * Only the keyboard's search action triggers a search; returning performSearch's result
     * reports the action as handled unless the search threw.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event){
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            return performSearch();
        }

        return false;
    }

    private void onSearchButtonClick(View view){
        performSearch();
    }

    /**
     * Opens a web search for the typed text through LandingUrlUtil, with the keyword
     * percent-encoded, so "a b" becomes "a%20b". The field is then emptied, and focus is dropped
     * only when the hint is empty, which the focus listener makes true while the field is focused.
     * The analytics event is logged even for an empty keyword. Returns true unless reading the
     * field or opening the URL throws.
     */
    private boolean performSearch(){
        try{
            String keyword = searchEditText.getText().toString();
            if(!TextUtils.isEmpty(keyword)) {
                String url = "https://www.google.com/search?source=hp&q=" + Uri.encode(keyword);
                LandingUrlUtil.goLandingURL(getContext(), url);

                searchEditText.setText("");
                if(TextUtils.isEmpty(searchEditText.getHint())) {
                    searchEditText.clearFocus();
                }
            }
            try {
                AnalyticsLogger.getInstance(getContext()).writeLog("NEWS_DETAIL_SEARCH");
            }catch(Exception e){
                ChubLogUtil.printStackTrace(e);
            }
            return true;
        }catch(Exception e){
            ChubLogUtil.printStackTrace(e);
            return false;
        }
    }
}
