/*
 * Shows the commonsense item list in one of two display modes, "main" (paged category list plus a
 * banner) or "bookmark" (saved items), on top of ContentsListActivity. onCreate runs initData
 * first, which picks the current item from the "commonsense_index" extra or from the notification
 * manager and finishes the activity if neither gives one. It then runs initContentViews before
 * updateBanner and setupDisplayMode, because both write to the views it finds. Repeat mode is
 * driven by the onClickRepeat* callbacks, which persist the chosen items through
 * CommonsenseDatabase. refreshList reloads the list for the current mode and runs from onResume,
 * onDatabaseUpdated and onClickStudy.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.dialog.CommonsenseCategoryDialog;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CommonsenseDrawerMenuBuilder;
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommonsenseMainActivity extends ContentsListActivity {

    public CommonsenseMultiSelectAdapter multiSelectAdapter;

    public RelativeLayout topLayout;
    public TextView todayText;
    public TextView titleText;
    public TextView subtitleText;

    public CommonsenseModel bannerModel;
    public CommonsenseDatabase dataManager;
    public CommonsensePreferenceManager dbHelper;
    public CommonsenseModel mCommonsenseModel;
    public CommonsenseCategoryDialog categoryDialog;

    /**
     * Static, so every instance of this activity, including a bookmark instance stacked over a
     * main one, reads and reassigns these same lists.
     */
    public static ArrayList<CommonsenseModel> mList;
    public static ArrayList<CommonsenseModel> mStudyList;
    public static ArrayList<CommonsenseModel> mBookMarkList;

    public final void loadBookmarks() {
        // The new empty list is discarded at once; mBookMarkList ends up as the list the database
        // returns.
        mBookMarkList = new ArrayList<>();

        mBookMarkList.clear();
        mBookMarkList = CommonsenseDatabase.getInstance(this).loadBookmarkList();
    }

    //categoryList 로딩
    public final void loadCategoryList() {
        // Loads page 0 only; loadMoreItems appends later pages as mLimitIndex grows.
        mList = new ArrayList<>();

        mList.clear();
        mList = CommonsensePreferenceManager.getInstance(this).loadCategoryListForLimit(0);
    }

    /**
     * 사용되는 초기 데이터들 세팅
     */
    public final void initData(){
        //Preference, DB init
        dbHelper = CommonsensePreferenceManager.getInstance(this);
        dataManager = CommonsenseDatabase.getInstance(this);
        dataManager.createUserTable(CommonsensePreferenceManager.getInstance(this));
        CommonsensePreferenceManager.getInstance(this).checkPreference();
        // -1 is the default when the extra is absent, which selects the notification fallback
        // below.
        int position = getIntent().getIntExtra("commonsense_index", -1);

        if(position != -1){
            //DB에서 해당아이템 가져오기
            int id = dataManager.getIdFromPosition(position);
            mCommonsenseModel = dataManager.getData(id);
        }
        else {
            // If the notification manager has no item either, the first screen is shown and the
            // activity finishes; onCreate checks isFinishing right after this so setup never
            // reaches setFocus with a null model.
            mCommonsenseModel = CommonsenseNotiManager.getInstance(this).getCommonsenseModel();
            if (mCommonsenseModel == null) {
                ScreenAPI.getInstance(this).doShowFirstScreen();//destroy해줄 경우 맨처음 액티비티로 이동
                finish();
            }
        }
    }

    /**
     * 목록 더 불러오기
     */
    public final void loadMoreItems() {
        // Incremented before fetching, so after the initial page 0 the first call fetches page 1,
        // the next page 2, and so on.
        mLimitIndex++;

        // Mode 2 is repeat selection, so pages come from the repeat data; otherwise they come from
        // the category data.
        if(multiSelectAdapter.getMode() == 2)
            mList.addAll(CommonsenseDatabase.getInstance(this).getAllDataForRepeat(mLimitIndex));
        else
            mList.addAll(CommonsenseDatabase.getInstance(this).getAllDataForCategory(mLimitIndex));

        refreshAdapter();
    }

    /**
     * 취소
     */
    public final void cancelRepeat() {
        updateList();
        // The list is restored first so setRepeatMode restyles the screen against the reloaded
        // data.
        setRepeatMode(dataManager, dbHelper, multiSelectAdapter, topLayout, "fassdk_commonsense_bottom_navigation_bg");
    }

    /**
     * 내용들 세팅
     * @param mode - 화면의 mode
     */
    public final void setupDisplayMode(String mode){
        //메인화면일 경우 데이터 세팅
        if (mode.equals("main")) {
            loadCategoryList();

            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_commonsense_main_title"));
            multiSelectAdapter = new CommonsenseMultiSelectAdapter(this, mList, getRecyclerView());
            multiSelectAdapter.setMode(0);
            calculateMaxIndex(dataManager.getListSize());
            // Needs mCommonsenseModel from initData; the list is focused on that item's id.
            setFocus(mCommonsenseModel.getId(), dataManager);

            setOnLoadMore(multiSelectAdapter);
            setVisibleSettingView();
        }
        else if(mode.equals("bookmark")) {
            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_common_bookmark"));
            loadBookmarks();
            // An empty bookmark list still gets an adapter; only the no-list view is shown in
            // addition.
            if(mBookMarkList.size() == 0)
                displayNoList();
            multiSelectAdapter = new CommonsenseMultiSelectAdapter(this, mBookMarkList);
            topLayout.setVisibility(View.GONE);
            try{
                // An analytics failure is caught and printed so it cannot stop the screen setup.
                FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Bookmark");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //리스너 달기
        multiSelectAdapter.setItemListener(new CommonsenseMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View view, int position) {
                // In selection mode a click on a real position toggles that item and rewrites the
                // repeat text with the new selected count; a -1 position or any other mode falls
                // through to the adapter's own click handling.
                if(multiSelectAdapter.getMode() == 2 && (position != -1)){
                    toggleItemSelection(position);
                    setTextToRepeat(getResources().getString(RManager.getStringID(CommonsenseMainActivity.this, "fassdk_common_select_repeat"),
                            multiSelectAdapter.getSelectedItemCount(), getContentsName()));
                }else
                    multiSelectAdapter.onClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                setRepeatLongClick(multiSelectAdapter, position, "fassdk_common_select_repeat");
                refreshAdapter();
            }
        });
        // Assumes mode was "main" or "bookmark"; any other value leaves multiSelectAdapter as it was before
        // this call.
        setAdapter(multiSelectAdapter);
    }

    /**
     * 반복모드 중간에 탈출했을경우
     */
    public final void updateList() {
        dataManager.updateList();
        refreshList();
    }

    /**
     * 반복모드 목록 세팅
     */
    public final void startRepeatMode() {
        // Rebuilds the list table and resets paging to page 0 before loading the first repeat
        // page, so loadMoreItems continues from page 1.
        dataManager.createListTable();
        calculateMaxIndex(dataManager.getSizeForRepeat());
        mLimitIndex = 0;
        mList = new ArrayList<>();
        mList.clear();
        mList = dataManager.getAllDataForRepeat(0);
        multiSelectAdapter.setList(mList);

        updateBanner();
        // Scrolls to the top before swapping the adapter so the new first page is shown from its
        // start.
        scrollToTop();
        swapAdapter(multiSelectAdapter, false);
        refreshAdapter();
    }

    /**
     * Title Banner에 data넣어주기
     */
    public final void updateBanner(){
        try {
            // If already on the UI thread the runnable runs at once, so the catch below also
            // covers exceptions inside it; posted from another thread it runs later, outside that
            // catch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int id = dataManager.getNewDataId();

                    // A new item id other than -1 takes the banner with a random background;
                    // otherwise the banner shows the current item.
                    if (id != -1) {
                        bannerModel = dataManager.getData(id);
                        todayText.setText(RManager.getText(getContext(), "fassdk_commonsense_new"));
                        //set layout
                        String[] resIdList;
                        int selectedIdx = 0;
                        resIdList = new String[]{"fassdk_img_default_001", "fassdk_img_default_002", "fassdk_img_default_003"};
                        Random random = new Random();
                        // nextInt(3) yields 0, 1 or 2, matching the three names in resIdList.
                        selectedIdx = random.nextInt(3);
                        try {
                            topLayout.setBackground(ContextCompat.getDrawable(getContext(), RManager.getDrawableID(getContext(), resIdList[selectedIdx])));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        // If the current item is not in the list, the item at position 0 replaces
                        // it before it is shown.
                        if (!dataManager.isContainToList(mCommonsenseModel.getId())) {
                            mCommonsenseModel = dataManager.getData(dataManager.getIdFromPosition(0));
                        }
                        bannerModel = mCommonsenseModel;
                        todayText.setText(RManager.getText(getContext(), "fassdk_commonsense_today"));
                        try {
                            topLayout.setBackground(ContextCompat.getDrawable(getContext(), RManager.getDrawableID(getContext(), "fassdk_img_default")));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // titleText stays null until initContentViews has run.
                    if (titleText != null) {
                        titleText.setText(bannerModel.getTitle());
                        // A null subtitle hides the subtitle view instead of leaving stale text in
                        // it.
                        if (bannerModel.getSubTitle() != null) {
                            subtitleText.setText(bannerModel.getSubTitle());
                            subtitleText.setVisibility(View.VISIBLE);
                        } else {
                            subtitleText.setText("");
                            subtitleText.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * View init
     */
    public final void initContentViews() {
        mDrawerLayout = new CommonsenseDrawerMenuBuilder(getContext(), dl_common, elv_common, mDrawerToggle, getDispalyMode());

        topLayout = (RelativeLayout)findViewById(RManager.getID(this, "rl_commonsense_main_top"));
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In repeat mode with a new item, details open with a one-element list holding the
                // banner item; otherwise they open for the banner item alone with no list.
                if(dataManager.isRepeatMode() && dataManager.getNewDataId() != -1){
                    ArrayList<CommonsenseModel> modelList = new ArrayList<>();
                    modelList.add(bannerModel);
                    CommonsenseDetailsActivity.startActivity(CommonsenseMainActivity.this, modelList.get(0), modelList, 0, false, true);
                }else {
                    CommonsenseDetailsActivity.startActivity(CommonsenseMainActivity.this, bannerModel, null, 0, false, false);
                }
                FirebaseAnalyticsHelper.getInstance(CommonsenseMainActivity.this).writeLog("CLICK_MAIN_BANNER");
            }
        });

        todayText = (TextView)findViewById(RManager.getID(this, "tv_commonsense_main_today"));
        titleText = (TextView)findViewById(RManager.getID(this, "tv_commonsense_main_title"));
        subtitleText = (TextView)findViewById(RManager.getID(this, "tv_commonsense_screen_main_subtitle"));
    }


    /**
     * item을 선택함
     * @param position - 위치
     */
    public final void toggleItemSelection(int position){
        multiSelectAdapter.toggleSelection(position);
        refreshAdapter();
        // The repeat button is enabled only while at least one item is selected.
        if(multiSelectAdapter.getSelectedItemCount() == 0)
            setRepeatButton(false);
        else
            setRepeatButton(true);
    }

    @Override
    public List<Integer> getAllDataForRepeat(){
        return dataManager.getAllDataForRepeat();
    }

    @Override
    public String getContentsName(){
        return RManager.getText(this, "fassdk_commonsense");
    }

    @Override
    public int getListMode() {
        // Before setupDisplayMode creates the adapter, the parent's mode is returned.
        if(multiSelectAdapter != null)
            return multiSelectAdapter.getMode();
        return super.getListMode();
    }


    /**
     * startActivity(기본 main intent
     * @param context
     * @param index - 포커스할 목록 위치
     * @param displayMode - main / bookmark 탭모드 결정
     */
    public static void startActivity(Context context, int index, String displayMode, boolean isFocusToPosition){
        context.startActivity(
                getIntent(context, index, displayMode, isFocusToPosition));
    }
    public static Intent getIntent(Context context, int index, String displayMode, boolean isFocusToPosition){
        Intent intent = new Intent(context, CommonsenseMainActivity.class);
        // Main mode clears the existing task so the new main screen replaces any stacked
        // instances; bookmark mode adds no flags and opens on top of the current screen.
        if(displayMode.equals("main")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);        // 이미 생성된 인스턴트가 있으면 삭제한다.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Read back by initData; -1 means no position and leads to the notification fallback.
        intent.putExtra("commonsense_index", index);
        intent.putExtra("display_mode", displayMode);
        intent.putExtra("is_focus_to_position", isFocusToPosition);

        return intent;
    }

    @Override
    public void onClickRepeat() {
        super.onClickRepeat();
        // Already repeating and not in selection mode: only the stop dialog is shown and the
        // restyle below is skipped.
        if(dataManager.isRepeatMode() && (multiSelectAdapter.getMode() != 2)) {
            mRepeatStopDialog.show();
            return;
        }
        // Not repeating and not selecting starts selection of the repeat list; in selection mode
        // the list is restored instead.
        if(!dataManager.isRepeatMode() && (multiSelectAdapter.getMode() != 2))//반복모드 시작
            startRepeatMode();
        else if(multiSelectAdapter.getMode() == 2)//반복모드중단
            updateList();
        setRepeatMode(dataManager, dbHelper, multiSelectAdapter, topLayout, "fassdk_commonsense_bottom_navigation_bg");
    }

    @Override
    public void onClickStudy() {
        super.onClickStudy();
        refreshList();
        setStudyList(dataManager);
    }

    @Override
    public void onClickMenualNotShowing() {
        super.onClickMenualNotShowing();
        CommonsensePreferenceManager.getInstance(this).setIsShowingRepeatMenual(false);
    }

    @Override
    public void onClickRepeatCancel() {
        super.onClickRepeatCancel();
        cancelRepeat();
    }

    @Override
    public void onClickRepeatFinished() {
        super.onClickRepeatFinished();
        // Order matters: repeat mode is flagged and the old repeat rows are deleted before the
        // selected positions are stored against the repeat data ids, then the list is reloaded
        // from that stored set.
        dataManager.setIsRepeatMode(true);
        dataManager.deleteRepeatList();
        dataManager.insertRepeatList(dataManager.getAllDataForRepeat(), multiSelectAdapter.getSelectedPositions());
        setRepeatMode(dataManager, dbHelper, multiSelectAdapter, topLayout, "fassdk_commonsense_bottom_navigation_bg");
        dataManager.updateList();
        refreshList();
        onRepeatFinished(dataManager);
        // Spaces become non-breaking spaces so the toast text does not wrap at word boundaries.
        Toast.makeText(this, getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_apply"), getContentsName()).replace(" ", "\u00A0"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickRepeatResetting() {
        super.onClickRepeatResetting();
        startRepeatMode();
        setRepeatMode(dataManager, dbHelper, multiSelectAdapter, topLayout, "fassdk_commonsense_bottom_navigation_bg");
    }

    @Override
    public void onClickRepeatStop() {
        super.onClickRepeatStop();
        // Clears the flag and the stored repeat rows, then reloads the list without them.
        dataManager.setIsRepeatMode(false);
        dataManager.deleteRepeatList();
        setRepeatText(dataManager);
        updateList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        // initData may have called finish() when no item could be found, so the rest of setup is
        // skipped.
        if (isFinishing()) {
            return;
        }
        refreshNotification();
        getIntentData();
        /*********toolbar slide on/off 시 최상단***********/
        setHeader("fassdk_commonsense_view_main_top");

        // Must run before updateBanner, setupDisplayMode and setScrollListener, which all use
        // topLayout or the banner text views.
        initContentViews();
        removeDrawerMenu();
        setStudyButtonBackgroundColor("fassdk_commonsense_bottom_navigation_bg");
        updateBanner();
        setupDisplayMode(getDispalyMode());
        setScrollListener(topLayout);
        setHandler(dataManager);
        setRepeatText(dataManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An item from a notification replaces the current one before the list is refreshed.
        CommonsenseModel notiModel = CommonsenseNotiManager.getInstance(this).getCommonsenseModel();
        if (notiModel != null)
            mCommonsenseModel = notiModel;
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDrawerLayout is assigned in initContentViews.
        if (mDrawerLayout != null)
            mDrawerLayout.unregisterReceiver();
        // The dialog is kept in a field so it can be dismissed here.
        if(categoryDialog != null && categoryDialog.isShowing())
            categoryDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(RManager.r(this, "menu" , "fassdk_commonsense_option_menu"), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each branch still passes the item on to the parent handler below.
        if(id == RManager.getID(this, "action_search"))
            CommonsenseSearchActivity.startActivity(this);
        else if(id == RManager.getID(this, "action_bookmark"))
            goToBookMarkActivity();
        else if(id == RManager.getID(this, "action_home"))
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the menu entry that leads to the screen already shown.
        if(getDispalyMode().equals("bookmark"))
            menu.findItem(RManager.getID(this, "action_bookmark")).setVisible(false);
        else if(getDispalyMode().equals("main"))
            menu.findItem(RManager.getID(this, "action_home")).setVisible(false);
        return true;
    }

    public void goToBookMarkActivity(){
        // Already in bookmark mode only the adapter is refreshed; otherwise a new instance opens
        // in bookmark mode, carrying the current item's position so its initData can find that
        // item.
        if(getDispalyMode().equals("bookmark")){
            refreshAdapter();
        }
        else{
            Intent intent = new Intent(this, CommonsenseMainActivity.class);
            intent.putExtra("commonsense_index", dataManager.getPositionFromId(mCommonsenseModel.getId()));
            intent.putExtra("display_mode", "bookmark");
            startActivity(intent);
        }
    }

    @Override
    public void goToStudyActivity() {
        super.goToStudyActivity();
        CommonsenseStudyActivity.startActivity(this, getDispalyMode());
    }

    public final void refreshAdapter(){
        // Posted to the recycler view's queue, so the refresh runs on the UI thread after work
        // already queued there.
        rv_common_main_list.post(new Runnable() {
            @Override
            public void run(){
                multiSelectAdapter.refresh();
            }
        });
    }

    public void refreshList(){
        // In main mode the list is rebuilt only when the category-changed flag is set, and the
        // flag is cleared first; bookmark mode always reloads.
        if(getDispalyMode().equals("main")){
            if(dataManager.isChangedCategory()){
                dataManager.setIsChangedCategory(false);
                CommonsenseDatabase.getInstance(this).createListTable();
                calculateMaxIndex(CommonsenseDatabase.getInstance(this).getListSize());
                mLimitIndex = 0;
                loadCategoryList();
                multiSelectAdapter.setList(mList);
                updateBanner();
                scrollToTop();
            }
        }else if(getDispalyMode().equals("bookmark")){
            loadBookmarks();
            if(mBookMarkList.size() == 0)
                displayNoList();
            multiSelectAdapter.setList(mBookMarkList);
        }
        // Runs for both modes, so the adapter is rebound even when main mode had nothing to
        // reload.
        swapAdapter(multiSelectAdapter, false);
        refreshAdapter();
        if(mDrawerLayout != null)
            mDrawerLayout.refreshStudySize(dataManager);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is closed.
        if(dl_common.isDrawerOpen(elv_common))
            dl_common.closeDrawer(elv_common);
        else
            super.onBackPressed();
    }

    @Override
    public void onDatabaseUpdated() {
        super.onDatabaseUpdated();
        refreshList();
    }

    @Override
    public void onClickCategorySetting() {
        super.onClickCategorySetting();
        categoryDialog = new CommonsenseCategoryDialog(this);
        categoryDialog.show();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadMoreItems();
    }
}
