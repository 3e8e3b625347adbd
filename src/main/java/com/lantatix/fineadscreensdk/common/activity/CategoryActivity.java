/*
 * Hosts a category list screen with an edit mode for selecting rows. onCreate builds the views in
 * a fixed order: it inflates the layout into a stub, reads the category model from the intent,
 * binds the views, attaches the fast scroller, then adjusts the layout for category id 9999. The
 * edit menu item switches the screen between browse and edit mode, and the bottom Cancel and
 * Finish buttons switch it back. The list-specific behaviour goes through public non-final hooks
 * that do nothing here (refreshAdapter, refreshList, getListSize, the onClick methods), so a
 * subclass can supply the data handling.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.NpaLinearLayoutManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScroller;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScrollDefaultViewProvider;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class CategoryActivity extends AdBannerActivity {

    /**
     * Intent extra key under which the caller puts the Parcelable category model that
     * getIntentData reads.
     */
    public static final String CATEGORY = "CATEGORY";

    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    /**
     * Read by onOptionsItemSelected and displayInitMode to find the edit and search items, so it
     * must be assigned before either one runs.
     */
    public Menu mOptionMenu;

    public RecyclerView rv_commonsense_category_list;
    public ViewStub viewStub;

    public TextView noListView;

    public LinearLayout bottomButtonLayout;
    public Button cancelButton;
    public Button finishButton;
    public CardView studyCard;
    public TextView studyText;

    public FastScroller fastScroller;
    /**
     * Null only if the intent had no CATEGORY extra; initViews and adjustNoListLayout dereference
     * it without a check.
     */
    public CommonCategoryModel mCategoryModel;

    ///////////////////////////////////////////////////////////
    // Override Methods
    ///////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before lookup, and initViews reads mCategoryModel's title, so inflation
        // and the intent read must come first; adjustNoListLayout then edits the layout params of
        // views bound by the two calls before it.
        inflateView();
        getIntentData();
        initViews();
        setupFastScroller();
        adjustNoListLayout();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only category 9999 keeps the edit action; with a null model the item stays as the menu
        // defines it.
        if(mCategoryModel != null && mCategoryModel.getId() != 9999) {
            MenuItem menuEdit = menu.findItem(RManager.getID(this,"action_edit"));
            menuEdit.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        } else if (id == RManager.getID(this,"action_edit")) {
            // The edit item toggles on its title: while it reads the plain edit text, a tap enters
            // edit mode and its title becomes the coloured select-all span; any later tap no
            // longer matches the edit text, so it selects all until displayInitMode restores the
            // title.
            MenuItem menuSearch = mOptionMenu.findItem(RManager.getID(this,"action_search"));
            if(item.getTitle().equals(RManager.getText(this,"fassdk_common_edit"))) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); // 아이템 텍스트 노출 변경
                item.setTitle(getSpanForEdit());
                menuSearch.setVisible(false);
                bottomButtonLayout.setVisibility(View.VISIBLE);
                onClickEdit();
            } else {
            	onClickSelectAll();
            }
        } else if (id == RManager.getID(this,"action_search")) {
            onClickSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the shared app-bar layout and swaps the category content into its ViewStub. inflate()
     * only works once per stub, so this must run once, before any findViewById for the category
     * views.
     */
    public final void inflateView() {
        setContentView(RManager.getLayout(this,"fassdk_common_appbar"));
        viewStub = (ViewStub)findViewById(RManager.getID(this,"vs_common"));
        viewStub.setLayoutResource(RManager.getLayoutID(this,"fassdk_commonsense_activity_category"));
        viewStub.inflate();
    }

    public final void getIntentData() {
        mCategoryModel = (CommonCategoryModel)getIntent().getParcelableExtra(CATEGORY);
    }

    public final void initViews() {
        drawerLayout = findViewById(RManager.getID(this,"dl_common"));
        // The drawer in the shared layout stays closed and can't be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbar = findViewById(RManager.getID(this,"tb_common"));
        toolbar.setBackgroundColor(Color.WHITE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Throws if the intent carried no category model, because the title is read without a
            // null check.
            String title = mCategoryModel.getTitle();
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this,"fassdk_btn_back"));
        }

        appBarLayout = findViewById(RManager.getID(this,"abl_common"));
        ViewCompat.setElevation(appBarLayout, getResources().getDimension(RManager.getDimenID(this,"fassdk_common_appbar_shadow")));
        appBarLayout.bringToFront();

        // Recyclerview
        rv_commonsense_category_list = findViewById(RManager.getID(this,"rv_commonsense_category_list"));
        rv_commonsense_category_list.setHasFixedSize(true);
        rv_commonsense_category_list.setLayoutManager(new NpaLinearLayoutManager(this));

        bottomButtonLayout = findViewById(RManager.getID(this,"ll_commonsense_category_bt"));
        // The bottom Cancel/Finish bar is hidden until the edit action shows it.
        bottomButtonLayout.setVisibility(View.GONE);

        cancelButton = findViewById(RManager.getID(this,"bt_commonsense_category_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves edit mode without resetting anything: the menu goes back to browse
                // mode and the adapter redraws.
                displayInitMode();
                refreshAdapter();
            }
        });

        finishButton = findViewById(RManager.getID(this,"bt_commonsense_category_finish"));
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 틀린 문제 풀이 초기화 클릭
                onClickInit();

                // 틀린 문제 풀이 초기화 했을 경우 Toast 노출
                if(getSelectedPositionsSize() > 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CategoryActivity.this, RManager.getText(CategoryActivity.this, "fassdk_common_init_selected_study_msg"), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // The mode is reset after the selection count is read, so the toast decision uses
                // the count from before the list refresh.
                displayInitMode();
                refreshList();
            }
        });

        studyCard = findViewById(RManager.getID(this,"cv_commonsense_category_study"));
        studyText = findViewById(RManager.getID(this,"tv_commonsense_category_study"));

        // Category 10000 shows the redo label on the study card; every other id keeps the layout's
        // default text.
        if(mCategoryModel.getId() == 10000) {
            studyText.setText(RManager.getText(this,"fassdk_common_study_redo"));
        }

        studyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStudy();
            }
        });

        noListView = findViewById(RManager.getID(this,"tv_category_none_list"));
    }

    /**
     * Must run after initViews, because it binds the scroller to the recycler view that initViews
     * sets up.
     */
    public final void setupFastScroller() {
        fastScroller = findViewById(RManager.getID(this,"fastscroll"));
        fastScroller.setRecyclerView(rv_commonsense_category_list);

        FastScrollDefaultViewProvider viewProvider = new FastScrollDefaultViewProvider();
        fastScroller.setViewProvider(viewProvider);
    }

    public final void adjustNoListLayout() {
        // Only category 9999 changes the layout: it hides the study card and anchors the fast
        // scroller and the empty-list text above the bottom button bar, so the bar does not cover
        // them once edit mode shows it.
        if(mCategoryModel.getId() == 9999) {

            studyCard.setVisibility(View.GONE);

            RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) rv_commonsense_category_list.getLayoutParams();

            RelativeLayout.LayoutParams fastParams = (RelativeLayout.LayoutParams) fastScroller.getLayoutParams();
            fastParams.addRule(RelativeLayout.ABOVE, RManager.getID(this,"ll_commonsense_category_bt"));
            fastScroller.setLayoutParams(fastParams);
            fastScroller.requestLayout();

            RelativeLayout.LayoutParams noListParams = (RelativeLayout.LayoutParams) noListView.getLayoutParams();
            noListParams.addRule(RelativeLayout.ABOVE, RManager.getID(this,"ll_commonsense_category_bt"));
            noListView.setLayoutParams(noListParams);
            noListView.requestLayout();
        }
    }

    // 틀린 문제 데이터가 없을 경우 텍스트 변경
    public void displayNoList() {
        // Only categories 9999 and 10000 have an empty-list message; any other id hides the text
        // and returns early. For those two ids, the message appears exactly when getListSize() is
        // 0, which is always the case unless a subclass overrides it.
        if(mCategoryModel.getId() == 9999) {
            noListView.setText(RManager.getText(this,"fassdk_common_no_correct_study"));
        } else if(mCategoryModel.getId() == 10000) {
            noListView.setText(RManager.getText(this,"fassdk_common_no_wrong_study"));
        } else {
            noListView.setVisibility(View.GONE);
            return;
        }

        if(getListSize() == 0) {
            noListView.setVisibility(View.VISIBLE);
        } else {
            noListView.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////
    public Context getContext() {
        return this;
    }

    public void setHomeAsUpIndicator(String imageResName) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this,imageResName));
        }
    }

    /**
     * Tints the toolbar's overflow icon with SRC_IN, so the icon keeps its shape and every visible
     * pixel takes the named colour.
     */
    public void setOverflowIconColor(String colorResName) {
        Drawable drawable = toolbar.getOverflowIcon();
        drawable.setColorFilter(ContextCompat.getColor(this,RManager.getColorID(this,colorResName)),PorterDuff.Mode.SRC_IN);
    }

    /**
     * Builds the select-all title shown in edit mode, coloured across its whole length. Because it
     * is a span and not the plain edit string, onOptionsItemSelected can tell the two modes apart.
     */
    public SpannableString getSpanForEdit() {
        SpannableString s = new SpannableString(RManager.getText(this,"fassdk_common_select_all"));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, RManager.getColorID(this,"fassdk_commonsense_bottom_navigation_bg"))), 0, s.length(), 0);
        return s;
    }

    /**
     * color is a colour resource name used for the study card, the cancel text and the finish
     * background; selectColor is a drawable resource name used as the cancel background.
     */
    public void setButtonBackground(String color, String selectColor) {
        studyCard.setCardBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this,color)));
        cancelButton.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this,selectColor)));
        cancelButton.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this,color)));
        Drawable bg = finishButton.getBackground();
        // A GradientDrawable background is recoloured in place, so its shape and corners stay; any
        // other background is replaced by a flat colour.
        if(bg instanceof GradientDrawable) {
            ((GradientDrawable)bg).setColor(ContextCompat.getColor(this, RManager.getColorID(this,color)));
        } else {
            finishButton.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this,color)));
        }
    }

    public int getCategoryId() {
        // Returns -1 when there is no category model.
        return mCategoryModel != null ? mCategoryModel.getId() : -1;
    }

    /**
     * Extends the selection to the long-clicked row in multi-select mode. The first and last
     * selected positions are taken as the range bounds, so the list has to be in ascending order.
     * For a selection of [3,4], a long-click on 1 adds 1 and 2, and a long-click on 7 adds 5, 6
     * and 7. For [2,8], a long-click on 5 adds 5, 6 and 7 but not 8. A position of -1, any other
     * mode or an empty selection changes nothing.
     */
    public void setOnLongClickAction(FlexibleAdapter adapter, int longClickedPosition) {
        if(adapter.getMode() == FlexibleAdapter.MODE_MULTI && longClickedPosition != -1) {
            List<Integer> selectedPosList = adapter.getSelectedPositions();
            if(selectedPosList.size() > 0) {
                int startIndex = selectedPosList.get(0);
                int endIndex = selectedPosList.get(selectedPosList.size() - 1);

                if(selectedPosList.contains(longClickedPosition)) {
                    // 이미 선택된 항목을 누른 경우
                    adapter.clearSelection();
                    adapter.addSelection(longClickedPosition);

                } else if(selectedPosList.get(0) > longClickedPosition) {
                    // 선택 항목보다 위에있는 영역 클릭
                    for(int index = longClickedPosition; index < startIndex; index++) {
                        if (!selectedPosList.contains(index))
                            adapter.addSelection(index);
                    }
                } else if(startIndex < longClickedPosition && endIndex > longClickedPosition) {
                    // 선택 항목 중간에 있는 영역 클릭
                    for(int index = longClickedPosition; index < endIndex; index++) {
                        if (!selectedPosList.contains(index))
                            adapter.addSelection(index);
                    }
                } else if(longClickedPosition > endIndex) {
                    // 선택 항목보다 아래에있는 영역 클릭
                    for(int index = endIndex; index < longClickedPosition + 1; index++) {
                        if (!selectedPosList.contains(index))
                            adapter.addSelection(index);
                    }
                }
                refreshAdapter();
            }
        }
    }

    /**
     * Does nothing here; it is the redraw hook called by Cancel and by setOnLongClickAction.
     */
    public void refreshAdapter() {}

    /**
     * Reverses edit mode: the edit item gets its plain title back (which turns the select-all
     * toggle back into edit), search is shown again and the bottom bar is hidden.
     */
    public void displayInitMode() {
        MenuItem menuItem = mOptionMenu.findItem(RManager.getID(this,"action_edit"));
        MenuItem menuSearch = mOptionMenu.findItem(RManager.getID(this,"action_search"));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW); // 아이템 텍스트 노출 변경
        menuItem.setTitle(RManager.getText(this,"fassdk_common_edit"));
        menuSearch.setVisible(true);
        bottomButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Returns 0 here, which stops the finish button from showing its toast.
     */
    public int getSelectedPositionsSize() {
        return 0;
    }

    /**
     * Returns 0 here, so displayNoList shows the empty message for categories 9999 and 10000.
     */
    public int getListSize() {
        return 0;
    }

    public void refreshList() {}

    ///////////////////////////////////////////////////////////
    // Click Events
    ///////////////////////////////////////////////////////////
    public void onClickEdit() {}

    public void onClickSelectAll() {}

    public void onClickSearch() {}

    /**
     * Logs the initialize-click analytics event. Any exception from the logger is printed and
     * swallowed, so the finish button's mode reset still runs.
     */
    public void onClickInit() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_INITIALIZE_CORRECT_STUDY");
        } catch (Exception e) {
            e.printStackTrace();
        } // end try catch
    }

    public void onClickStudy() {}
}
