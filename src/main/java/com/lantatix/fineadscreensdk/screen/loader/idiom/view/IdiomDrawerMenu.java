/*
 * Builds and wires the navigation drawer for the idiom screens. setupDrawer fills mDrawerList with
 * menu groups: main, bookmark, a study list with correct and incorrect children, an entry built
 * from a boolean flag, purchase, share, report and settings. It binds that list to the
 * ExpandableListView through a DrawerCategoryAdapter. Group and child clicks are routed by
 * comparing each entry's title text with the MENU_* strings read from resources. The constructor
 * fills the inherited fields before setupDrawer reads them, and calls removeFullVersionList only
 * after the list exists.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.common.CommonDrawerManager;
import com.lantatix.fineadscreensdk.common.adapter.DrawerCategoryAdapter;
import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.fineadscreensdk.external.ExtShareAdapter;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseDrawerModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;

/**
 * Stores no state of its own: all views, menus and titles live in fields of CommonDrawerManager.
 */
public class IdiomDrawerMenu extends CommonDrawerManager{


    /**
     * The drawer layout, list view and toggle must already be inflated and non-null, since
     * setupDrawer uses them right away.
     */
    public IdiomDrawerMenu(Context context, DrawerLayout drawerLayout, ExpandableListView listView, ActionBarDrawerToggle drawerToggle, String displayMode) {
        super(context);
        mContext = context;

        mCustomDrawerLayout = drawerLayout;
        mExpandableListView = listView;
        mDrawerToggle = drawerToggle;
        mDisplayMode = displayMode;
        // Must run after the four assignments above, because setupDrawer reads mDisplayMode,
        // mExpandableListView, mCustomDrawerLayout and mDrawerToggle.
        setupDrawer();
        removeFullVersionList();
    }

    /**
     * Every title is read from resources, and clicks are matched by title text, so two menus with
     * equal text would both run the first matching branch.
     */
    public final void setupDrawer() {
        mShareAppAdapter = ExtShareAdapter.getShareAdapter(mContext);
        mDrawerList = new ArrayList<>();

        MENU_MAIN = RManager.getText(mContext, "fassdk_idiom_main_title");
        CommonsenseDrawerModel drawerModel;
        // Only a display mode of exactly "main" picks the highlighted home icon; a null or empty
        // mode gets the plain icon, because TextUtils.isEmpty is checked before equals.
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_MAIN, RManager.getDrawable(mContext, !TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("main") ? "fassdk_icon_home_green_on" : "fassdk_icon_home_green")));
        mDrawerList.add(drawerModel);

        MENU_BOOKMARK = RManager.getText(mContext, "fassdk_common_bookmark");
        // The same rule applies here: for example, mode "bookmark" lights this icon and leaves
        // home plain.
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_BOOKMARK, RManager.getDrawable(mContext, !TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("bookmark") ? "fassdk_icon_bookmark_green_on" : "fassdk_icon_bookmark_green")));
        mDrawerList.add(drawerModel);

        MENU_STUDY = RManager.getText(mContext, "fassdk_common_study_list");
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_STUDY, RManager.getDrawable(mContext, "fassdk_icon_study")));
        // Ids 9999 and 10000 tag the two study children; the child click handler tests for 9999 to
        // pick its log event, and each count comes from IdiomDatabase.getStudySize.
        drawerModel.getCategoryModels().add(new CommonCategoryModel(9999, RManager.getText(mContext, "fassdk_commonsense_category_correct"), IdiomDatabase.getInstance(mContext).getStudySize(true)));
        drawerModel.getCategoryModels().add(new CommonCategoryModel(10000, RManager.getText(mContext, "fassdk_commonsense_category_incorrect"), IdiomDatabase.getInstance(mContext).getStudySize(false)));
        mDrawerList.add(drawerModel);

        // This entry is built without a title here, so unless its title equals one of the menu
        // titles, a click on it only closes the drawer.
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(true));
        mDrawerList.add(drawerModel);

        MENU_FULLVERSION = RManager.getText(mContext, "fassdk_common_purchase");
        // The inherited field gets its own model with the same title and icon, separate from the
        // one added to mDrawerList below.
        mPurchaseMenu = new DrawerMenuModel(MENU_FULLVERSION, RManager.getDrawable(mContext, "fassdk_icon_pro_idiom"));
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_FULLVERSION, RManager.getDrawable(mContext, "fassdk_icon_pro_idiom")));
        mDrawerList.add(drawerModel);

        MENU_FRIEND = RManager.getText(mContext, "fassdk_common_friend");
        // As with purchase, the share model in the field is a different object from the list
        // entry.
        mFrandMenu = new DrawerMenuModel(MENU_FRIEND, RManager.getDrawable(mContext, "fassdk_btn_share_green"));
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_FRIEND, RManager.getDrawable(mContext, "fassdk_btn_share_green")));
        mDrawerList.add(drawerModel);

        MENU_REPORT = RManager.getText(mContext, "fassdk_idiom_report");
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_REPORT, RManager.getDrawable(mContext, "fassdk_btn_tipoff")));
        mDrawerList.add(drawerModel);

        MENU_SETTING = RManager.getText(mContext, "fassdk_common_setting");
        drawerModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_SETTING, RManager.getDrawable(mContext, "fassdk_btn_settings_green")));
        mDrawerList.add(drawerModel);


        DrawerCategoryAdapter adapter = new DrawerCategoryAdapter(mContext, mDrawerList);
        mAdapter = adapter;
        adapter.setContents(MENU_MAIN);
        mExpandableListView.setVisibility(View.VISIBLE);
        // The adapter wraps mDrawerList itself, so the listeners below index the same list by
        // group position.
        mExpandableListView.setAdapter(mAdapter);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // The else-if chain is checked in order, so the first matching title wins.
                if(!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle())){
                    if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_MAIN)){
                        // Main and bookmark navigate only when the host is an IdiomMainActivity;
                        // in any other host nothing happens, but the drawer still closes.
                        if(mContext instanceof IdiomMainActivity) {
                            ((IdiomMainActivity) mContext).goToMainActivity();
                        }
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_BOOKMARK)){
                        if(mContext instanceof IdiomMainActivity) {
                            ((IdiomMainActivity) mContext).goToBookMarkActivity();
                        }
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FULLVERSION)){
                        // Purchase runs through the inherited purchase method.
                        purchase();
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY)){
                        // The study group only expands; the drawer stays open
                        return false;
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FRIEND)){
                        mShareAppAdapter.showShare();
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_SETTING)){
                        ScreenSettingActivity.startActivityViaMain(mContext);
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_REPORT)){
                        IdiomGoogleFormsActivity.startActivity(mContext);
                    }
                }
                // Every group except study reaches here, so the drawer closes after its action.
                // Returning false leaves the list's own group-click handling in place.
                mCustomDrawerLayout.closeDrawer(mExpandableListView);
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Only the study group has children, so any child click that passes this check
                // belongs to it.
                if(!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle()) && !TextUtils.isEmpty(mDrawerList.get(groupPosition).getCategoryModels().get(childPosition).getTitle())){
                    // The study title check keeps other groups from starting the category screen.
                    if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY) && mDrawerList.get(groupPosition).getCategoryModels().size()>childPosition){
                        CommonCategoryModel model = mDrawerList.get(groupPosition).getCategoryModels().get(childPosition);
                        IdiomCategoryActivity.startActivity(mContext, model);
                        // 9999 logs the correct-answer event; any other id, such as 10000 for
                        // incorrect, logs the wrong-answer event.
                        if(model.getId() == 9999)
                            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_CORRECT_STUDY");
                        else
                            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_WRONG_STUDY");
                    }
                }
                // Returning false means the click is not treated as consumed.
                return false;
            }
        });

        // Set the drawer toggle as the DrawerListener
        mCustomDrawerLayout.addDrawerListener(mDrawerToggle);
        // Tints the hamburger and arrow icon with the idiom main color resource.
        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(mContext, RManager.getColorID(mContext,"fassdk_idiom_main_color")));
        // The toolbar's navigation button opens the drawer whose content is the menu list view.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDrawerLayout.openDrawer(mExpandableListView);
            }
        });
        // Syncs the toggle's icon with whether the drawer is open at this moment; this is called
        // after the listener is attached.
        mDrawerToggle.syncState();
    }
}
