/*
 * Builds the navigation drawer for the commonsense screens. It fills mDrawerList with group
 * entries, each holding a title, an icon and optional child categories, hands the list to a
 * DrawerCategoryAdapter, and sends group and child taps to actions by comparing the tapped entry's
 * title with the MENU_* strings stored while building. The constructor assigns the context,
 * drawer, list view, toggle and display mode to inherited fields, then calls initMenus, because
 * initMenus reads every one of them. removeFullVersionList runs on the finished list. Category
 * children get a new-data flag from the database. The study group gets two fixed children whose
 * counts also come from the database.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.common.CommonDrawerManager;
import com.lantatix.fineadscreensdk.common.adapter.DrawerCategoryAdapter;
import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.fineadscreensdk.external.ExtShareAdapter;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseDrawerModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CommonsenseDrawerMenuBuilder extends CommonDrawerManager {


    /**
     * The mode picks which icon is highlighted: "main" gives the home "_on" icon and "bookmark"
     * gives the bookmark "_on" icon. Any other value, including null or empty, leaves both icons
     * plain.
     */
    public CommonsenseDrawerMenuBuilder(@NonNull Context mContext, @NonNull DrawerLayout mCustomDrawerLayout, @NonNull ExpandableListView mListView, @NonNull ActionBarDrawerToggle mDrawerToggle, String mode) {
        super(mContext);
        this.mContext = mContext;
        this.mCustomDrawerLayout = mCustomDrawerLayout;
        mExpandableListView = mListView;
        this.mDrawerToggle = mDrawerToggle;
        mDisplayMode = mode;
        // Must come after the assignments above, since initMenus uses mContext, mDisplayMode,
        // mExpandableListView, mCustomDrawerLayout and mDrawerToggle.
        initMenus();
        removeFullVersionList();
    }

    /**
     * 메뉴 추가
     */
    public final void initMenus() {
        mShareAppAdapter = ExtShareAdapter.getShareAdapter(mContext);
        // The list is rebuilt from empty on each call, so calling initMenus again replaces the
        // menu instead of appending to it.
        mDrawerList = new ArrayList<>();
        mList = new ArrayList<>(); // 메뉴 항목을 비운다.
        // The MENU_* texts resolved here are the keys the click listeners match on. If two of them
        // resolved to the same text, the earlier branch in the listener's if-chain would handle
        // both.
        MENU_MAIN = RManager.getText(mContext, "fassdk_commonsense_main_title");
        // The isEmpty test runs before equals, so a null mode is handled. Example: with mode
        // "main" the home icon is "fassdk_icon_home_on" and the bookmark icon stays
        // "fassdk_icon_bookmark".
        CommonsenseDrawerModel drawerSectionMain = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_MAIN, RManager.getDrawable(mContext, !TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("main") ? "fassdk_icon_home_on" : "fassdk_icon_home")));
        mDrawerList.add(drawerSectionMain);
        MENU_BOOKMARK = RManager.getText(mContext, "fassdk_common_bookmark");
        CommonsenseDrawerModel drawerSectionBookmark = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_BOOKMARK, RManager.getDrawable(mContext, !TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("bookmark") ? "fassdk_icon_bookmark_on" : "fassdk_icon_bookmark")));
        mDrawerList.add(drawerSectionBookmark);
        MENU_CATEGORY = RManager.getText(mContext, "fassdk_commonsense_category");
        CommonsenseDrawerModel drawerSectionCategory = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_CATEGORY, RManager.getDrawable(mContext, "fassdk_btn_filter_setting")));
        ArrayList<CommonCategoryModel> categoryList = CommonsensePreferenceManager.getInstance(mContext).getCategoryList();
        // Marks each saved category as new when the database reports new data for its id.
        // Categories without new data keep whatever flag they already had.
        for (int i = 0; i < categoryList.size(); i++) {
            boolean isNewData = CommonsenseDatabase.getInstance(mContext).isContainsNewData(categoryList.get(i).getId());
            if (isNewData) {
                CommonCategoryModel cModel = categoryList.get(i);
                cModel.setNew(isNewData);
                categoryList.set(i, cModel);
            }
        }
        drawerSectionCategory.setCategoryModels(categoryList);
        mDrawerList.add(drawerSectionCategory);

        MENU_STUDY = RManager.getText(mContext, "fassdk_common_study_list");
        CommonsenseDrawerModel drawerSectionStudy = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_STUDY, RManager.getDrawable(mContext, "fassdk_icon_study")));
        // The ids 9999 and 10000 tell the two study children apart. The child listener checks for
        // 9999 to choose which analytics event to log. The counts come from getStudySize(true) for
        // this entry and getStudySize(false) for the next.
        drawerSectionStudy.getCategoryModels().add(new CommonCategoryModel(9999, RManager.getText(mContext, "fassdk_commonsense_category_correct"), CommonsenseDatabase.getInstance(mContext).getStudySize(true)));
        drawerSectionStudy.getCategoryModels().add(new CommonCategoryModel(10000, RManager.getText(mContext, "fassdk_commonsense_category_incorrect"), CommonsenseDatabase.getInstance(mContext).getStudySize(false)));
        mDrawerList.add(drawerSectionStudy);

        // 기본 디바이더 추가
        CommonsenseDrawerModel drawerMiddleSection = new CommonsenseDrawerModel(new DrawerMenuModel(true));
        // The divider is built with the boolean constructor. If its title is empty, a tap on it
        // triggers no action and only closes the drawer.
        mDrawerList.add(drawerMiddleSection);

        MENU_FULLVERSION = RManager.getText(mContext, "fassdk_common_purchase");
        // mPurchaseMenu is a separate object from the entry added to mDrawerList two lines down,
        // though both have the same title and icon. The same holds for mFrandMenu and the friend
        // entry.
        mPurchaseMenu = new DrawerMenuModel(MENU_FULLVERSION, RManager.getDrawable(mContext, "fassdk_icon_pro_comon_sense"));
        CommonsenseDrawerModel drawerSectionFullversion = new CommonsenseDrawerModel(new DrawerMenuModel(RManager.getText(mContext, "fassdk_common_purchase"), RManager.getDrawable(mContext, "fassdk_icon_pro_comon_sense")));
        mDrawerList.add(drawerSectionFullversion);

        MENU_FRIEND = RManager.getText(mContext, "fassdk_common_friend");
        mFrandMenu = new DrawerMenuModel(MENU_FRIEND, RManager.getDrawable(mContext, "fassdk_btn_share"));
        CommonsenseDrawerModel drawerSectionFriend = new CommonsenseDrawerModel(new DrawerMenuModel(RManager.getText(mContext, "fassdk_common_friend"), RManager.getDrawable(mContext, "fassdk_btn_share")));
        mDrawerList.add(drawerSectionFriend);

        MENU_REPORT = RManager.getText(mContext, "fassdk_commonsense_report");
        CommonsenseDrawerModel drawerSectionReport = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_REPORT, RManager.getDrawable(mContext, "fassdk_btn_tipoff")));
        mDrawerList.add(drawerSectionReport);

        MENU_SETTING = RManager.getText(mContext, "fassdk_common_setting");
        CommonsenseDrawerModel drawerSectionSetting = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_SETTING, RManager.getDrawable(mContext, "fassdk_btn_settings")));
        mDrawerList.add(drawerSectionSetting);

        mAdapter = new DrawerCategoryAdapter(mContext, mDrawerList);
        mExpandableListView.setVisibility(View.VISIBLE);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Groups with an empty title skip every branch and fall through to closeDrawer.
                if (!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle())) {
                    if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_MAIN)) {
                        // Home and bookmark act only when the drawer is hosted by
                        // CommonsenseMainActivity. From any other activity the tap just closes the
                        // drawer.
                        if (mContext instanceof CommonsenseMainActivity) {
                            ((CommonsenseMainActivity) mContext).goToMainActivity();
                        }
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_BOOKMARK)) {
                        if (mContext instanceof CommonsenseMainActivity) {
                            ((CommonsenseMainActivity) mContext).goToBookMarkActivity();
                        }
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FULLVERSION)) {
                        purchase();
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FRIEND)) {
                        mShareAppAdapter.showShare();
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY)) {
                        // 하위 목록을 펼치도록 드로어를 닫지 않는다
                        return false;
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_CATEGORY)) {
                        return false;
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_REPORT)) {
                        CommonsenseGoogleFormsActivity.startActivity(mContext);
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_SETTING)) {
                        ScreenSettingActivity.startActivityViaMain(mContext);
                    }
                }
                // Reached by every other branch, including titles that match no menu. Returning
                // false also lets the list's default handling run, but these groups have no
                // children to expand.
                mCustomDrawerLayout.closeDrawer(mExpandableListView);
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child tap acts only when both the group title and the child title are
                // non-empty.
                if (!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle()) && !TextUtils.isEmpty(mDrawerList.get(groupPosition).getCategoryModels().get(childPosition).getTitle())) {
                    if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_CATEGORY)) {
                        // The size check guards the lookups that follow, so a stale position does
                        // not start an activity.
                        if (mDrawerList.get(groupPosition).getCategoryModels().size() > childPosition) {
                            CommonsenseCategoryActivity.startActivity(mContext, mDrawerList.get(groupPosition).getCategoryModels().get(childPosition));
                            try {
                                // Logs the category's number from getNo, not its id. Exceptions
                                // from analytics are caught and printed, so a logging failure
                                // cannot undo the activity launch just above.
                                FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_CATEGORY", String.valueOf(mDrawerList.get(groupPosition).getCategoryModels().get(childPosition).getNo()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY)) {
                        if (mDrawerList.get(groupPosition).getCategoryModels().size() > childPosition) {
                            CommonCategoryModel model = mDrawerList.get(groupPosition).getCategoryModels().get(childPosition);
                            CommonsenseCategoryActivity.startActivity(mContext, model);
                            try {
                                // The id 9999 logs CLICK_CORRECT_STUDY. Any other id, here 10000,
                                // logs CLICK_WRONG_STUDY.
                                if (model.getId() == 9999) {
                                    FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_CORRECT_STUDY");
                                } else {
                                    FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_WRONG_STUDY");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Unlike group taps, child taps never close the drawer.
                return false;
            }
        });
        // Registering the toggle as a drawer listener lets its indicator follow the drawer as it
        // opens and closes.
        mCustomDrawerLayout.addDrawerListener(mDrawerToggle);
        // The indicator's color is read from the color resource named here, looked up by name
        // through RManager.
        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(mContext, RManager.getColorID(mContext, "fassdk_commonsense_bottom_navigation_bg")));// 메뉴 아이콘 색상
        // 툴바 내비게이션 버튼을 누르면 드로어를 연다
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer whose view is the expandable list, the same view that
                // closeDrawer uses above.
                mCustomDrawerLayout.openDrawer(mExpandableListView);

            }
        });
        // Matches the toggle's indicator to the drawer's current open or closed state. It runs
        // last, after the listener and click handler are attached.
        mDrawerToggle.syncState();
    }
}
