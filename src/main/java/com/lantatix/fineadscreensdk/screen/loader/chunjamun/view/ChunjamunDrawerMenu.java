/*
 * Builds the navigation drawer for the chunjamun screens and routes its clicks. The constructor
 * fills the inherited fields, then setupMenu fills mDrawerList with group models, binds them to
 * the ExpandableListView through a DrawerCategoryAdapter and attaches the group, child and toolbar
 * listeners. Group clicks are dispatched by comparing each group's title text with the MENU_*
 * strings set during setup. Only the study group has children: two categories with ids 9999 and
 * 10000, whose counts come from ChunjamunDatabase. After setup the constructor calls
 * removeFullVersionList.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.view;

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
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseDrawerModel;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunDrawerMenu extends CommonDrawerManager {

    /**
     * displayMode selects which icon shows its "on" variant: "main" lights the home icon,
     * "bookmark" lights the bookmark icon, and any other value, empty or null lights neither.
     */
    public ChunjamunDrawerMenu(Context context, DrawerLayout drawerLayout, ExpandableListView expandableListView, ActionBarDrawerToggle drawerToggle, String displayMode) {
        super(context);

        this.mContext = context;
        this.mCustomDrawerLayout = drawerLayout;
        this.mExpandableListView = expandableListView;
        this.mDrawerToggle = drawerToggle;
        mDisplayMode = displayMode;

        // setupMenu reads mContext, mExpandableListView and mDrawerToggle, so these assignments
        // must come before it.
        setupMenu();
        removeFullVersionList();
    }


    /**
     * Declared final, so a subclass cannot override it and change what runs while the constructor
     * is still building the menu.
     */
    public final void setupMenu(){
        mShareAppAdapter = ExtShareAdapter.getShareAdapter(mContext);
        mDrawerList = new ArrayList<>();

        // 메인
        MENU_MAIN = RManager.getText(mContext,"fassdk_chunjamun_main_title");
        // TextUtils.isEmpty also returns true for null, so a missing mode falls back to the plain
        // icon rather than calling equals on null.
        CommonsenseDrawerModel mainModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_MAIN, RManager.getDrawable(mContext, (!TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("main") ? "fassdk_icon_home_orange_on" : "fassdk_icon_home_orange") )));
        mDrawerList.add(mainModel);
        // 북마크
        MENU_BOOKMARK = RManager.getText(mContext,"fassdk_common_bookmark");
        CommonsenseDrawerModel bookMarkModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_BOOKMARK, RManager.getDrawable(mContext, (!TextUtils.isEmpty(mDisplayMode) && mDisplayMode.equals("bookmark") ? "fassdk_icon_bookmark_orange_on" : "fassdk_icon_bookmark_orange" ))));
        mDrawerList.add(bookMarkModel);
        //학습 목록
        MENU_STUDY = RManager.getText(mContext,"fassdk_common_study_list");
        CommonsenseDrawerModel studyModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_STUDY, RManager.getDrawable(mContext, "fassdk_icon_study")));
        // 학습 목록 - 서브 카테고리
        studyModel.getCategoryModels().add(new CommonCategoryModel(9999, RManager.getText(mContext, "fassdk_commonsense_category_correct"), ChunjamunDatabase.getInstance(mContext).getStudySize(true)));
        studyModel.getCategoryModels().add(new CommonCategoryModel(10000, RManager.getText(mContext, "fassdk_commonsense_category_incorrect"), ChunjamunDatabase.getInstance(mContext).getStudySize(false)));
        mDrawerList.add(studyModel);

        CommonsenseDrawerModel dividerModel = new CommonsenseDrawerModel(new DrawerMenuModel(true));
        mDrawerList.add(dividerModel);

        // 정식 버전 구매
        MENU_FULLVERSION = RManager.getText(mContext, "fassdk_common_purchase");
        // mPurchaseMenu and the model added to the list are separate DrawerMenuModel objects with
        // the same title and icon.
        mPurchaseMenu = new DrawerMenuModel(MENU_FULLVERSION, RManager.getDrawable(mContext, "fassdk_icon_pro_chunjamun"));
        CommonsenseDrawerModel purchaseModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_FULLVERSION, RManager.getDrawable(mContext, "fassdk_icon_pro_chunjamun")));
        mDrawerList.add(purchaseModel);

        //친구에게 추천
        MENU_FRIEND = RManager.getText(mContext, "fassdk_common_friend");
        mFrandMenu = new DrawerMenuModel(MENU_FRIEND, RManager.getDrawable(mContext, "fassdk_btn_share_orange"));
        CommonsenseDrawerModel shareModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_FRIEND, RManager.getDrawable(mContext, "fassdk_btn_share_orange")));
        mDrawerList.add(shareModel);

        //설정
        MENU_SETTING = RManager.getText(mContext,"fassdk_common_setting");
        CommonsenseDrawerModel settingModel = new CommonsenseDrawerModel(new DrawerMenuModel(MENU_SETTING, RManager.getDrawable(mContext, "fassdk_btn_settings_orange")));
        mDrawerList.add(settingModel);


        mAdapter = new DrawerCategoryAdapter(mContext,mDrawerList);
        mAdapter.setContents(MENU_MAIN);
        mExpandableListView.setVisibility(View.VISIBLE);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Routing works by matching the title text, so each MENU_* string must stay
                // distinct. A group with an empty title matches no branch and only closes the
                // drawer.
                if(!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle())){

                    if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_MAIN)){
                        // Main navigation happens only when the drawer sits in
                        // ChunjamunMainActivity. From any other context the click just closes the
                        // drawer.
                        if(mContext instanceof ChunjamunMainActivity){
                            ((ChunjamunMainActivity)mContext).goToMainActivity();
                        }
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_BOOKMARK)){

                        ((ChunjamunMainActivity)mContext).goToBookMarkActivity();
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FULLVERSION)){
                        purchase();
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_FRIEND)){
                        mShareAppAdapter.showShare();                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY)){
                        // Returning false without closing the drawer lets ExpandableListView
                        // expand or collapse the study group, so its children can be picked.
                        return false;
                    }else if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_SETTING)){
                        ScreenSettingActivity.startActivityViaMain(mContext);
                    }
                }

                // Every group except study reaches this line, including the divider and any
                // unmatched title. Returning false still leaves the default group handling in
                // place.
                mCustomDrawerLayout.closeDrawer(mExpandableListView);
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both the group title and the child title must be non-empty before the click is
                // handled.
                if(!TextUtils.isEmpty(mDrawerList.get(groupPosition).getMenuModel().getTitle()) && !TextUtils.isEmpty(mDrawerList.get(groupPosition).getCategoryModels().get(childPosition).getTitle())){
                    if(mDrawerList.get(groupPosition).getMenuModel().getTitle().equals(MENU_STUDY)){
                        if(mDrawerList.get(groupPosition).getCategoryModels().size() > childPosition){

                            CommonCategoryModel studyModel = mDrawerList.get(groupPosition).getCategoryModels().get(childPosition);
                            ChunjamunCategoryActivity.startActivity(mContext,studyModel);

                            // Only the correct category has id 9999, so for example 10000 logs
                            // CLICK_WRONG_STUDY.
                            if(studyModel.getId() == 9999){
                                FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_CORRECT_STUDY");
                            }else{
                                FirebaseAnalyticsHelper.getInstance(mContext).writeLog("CLICK_WRONG_STUDY");
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Registering the toggle as a drawer listener lets it animate the hamburger/arrow icon as
        // the drawer slides.
        mCustomDrawerLayout.addDrawerListener(mDrawerToggle);
        // The arrow color is looked up by resource name through RManager and then resolved to a
        // color value with ContextCompat.
        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(mContext, RManager.getColorID(mContext,"fassdk_chunjamun_main_color")));
        // The toggle calls this listener for toolbar navigation clicks when its drawer indicator
        // is not in use. It opens the drawer on the list view.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCustomDrawerLayout.openDrawer(mExpandableListView);
            }
        });
        // Matches the toggle's indicator to the drawer's current open or closed state once the
        // listener is attached.
        mDrawerToggle.syncState();
    }
}
