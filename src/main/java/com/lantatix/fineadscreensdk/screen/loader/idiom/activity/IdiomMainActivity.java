/*
 * Shows the idiom list screen in one of two display modes: "main", a paged full list under a
 * header for the current idiom, or "bookmark", the saved bookmark list. IdiomDatabase is the data
 * source throughout. onCreate resolves the current idiom in initData and may finish early; it then
 * builds the views and calls setupMode, which creates the adapter and its click listener. Later
 * methods rely on multiSelectAdapter, database and mIdiomModel being set. The list contents sit in
 * static fields shared by every instance. The repeat callbacks switch the adapter into and out of
 * selection mode 2 and rewrite the database's repeat list.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomHeaderUtil;
import com.lantatix.fineadscreensdk.screen.loader.idiom.view.IdiomDrawerMenu;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.IdiomNotiManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class IdiomMainActivity extends ContentsListActivity
{
    public IdiomMultiSelectAdapter multiSelectAdapter;

    /**
     * Static, so shared by all instances; loadList and startRepeatList replace it, and
     * loadMoreItems appends to it.
     */
    public static ArrayList<IdiomModel> mList;
    public static ArrayList<IdiomModel> mBookMarkList;
    public static ArrayList<IdiomModel> mStudyList;
    /**
     * mIdiomModel is the idiom shown in the header; setHeader copies it into currentModel after
     * swapping in the first list entry when it is no longer in the list.
     */
    public IdiomModel mIdiomModel, currentModel;
    public IdiomSetting repeatMenuManager;
    public IdiomDatabase database;

    public ResourceLoader resourceLoader;
    public RelativeLayout topBanner;


    public RecyclerView topRecyclerView, topSecondRecyclerView;

    /**
     * Builds the launch intent without starting it. Mode "main" adds NEW_TASK, CLEAR_TOP and
     * CLEAR_TASK so the screen replaces the existing task; other modes add no flags. initData
     * reads dataID back under "idiom_model", where -1 means use the notification idiom. mode must
     * be non-null because equals is called on it.
     */
    public static Intent getIntent(Context context, int dataID, @NonNull String mode, boolean isFocusToPosition) {
        Intent intent = new Intent(context, IdiomMainActivity.class);
        if (mode.equals("main")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("idiom_model", dataID);
        intent.putExtra("display_mode", mode);
        intent.putExtra("is_focus_to_position", isFocusToPosition);
        return intent;
    }

    /**
     * Puts the same flags and extras as getIntent, but starts the activity directly from the given
     * context.
     */
    public static void startActivity(Context context, int dataID, @NonNull String mode, boolean isFocusToPosition) {
        Intent intent = new Intent(context, IdiomMainActivity.class);
        if (mode.equals("main")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("idiom_model", dataID);
        intent.putExtra("display_mode", mode);
        intent.putExtra("is_focus_to_position", isFocusToPosition);
        context.startActivity(intent);
    }

    /**
     * The empty list assigned first is replaced at once, so mBookMarkList ends up as exactly what
     * loadBookmarkList returns.
     */
    public final void loadBookmarks(){
        mBookMarkList = new ArrayList<>();
        mBookMarkList.clear();
        mBookMarkList = IdiomDatabase.getInstance(this).loadBookmarkList();
    }

    /**
     * Loads page 0 of the main list; loadMoreItems appends later pages by increasing mLimitIndex.
     */
    public final void loadList() {
        mList = new ArrayList<>();
        mList.clear();
        mList = IdiomDatabase.getInstance(this).getAllDataForLimit(0);
    }

    /**
     * Must run before any view setup, because setHeader and setupMode read repeatMenuManager,
     * database and mIdiomModel.
     */
    public final void initData(){
        repeatMenuManager = IdiomSetting.getInstance(this);
        database = IdiomDatabase.getInstance(this);
        database.createUserTable(IdiomSetting.getInstance(this));
        // A value other than -1 is passed to getIdFromPosition and the result to getData; with -1
        // the idiom comes from IdiomNotiManager instead.
        int dataID = getIntent().getIntExtra("idiom_model", -1);
        if (dataID != -1) {
            int position = database.getIdFromPosition(dataID);
            mIdiomModel = database.getData(position);
        } else {
            mIdiomModel = IdiomNotiManager.getInstance(this).getIdiomModel();
            // With no idiom at all, the activity shows the first screen and finishes, leaving
            // mIdiomModel null.
            if (mIdiomModel == null){
                ScreenAPI.getInstance(this).doShowFirstScreen();
                finish();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceLoader = ResourceLoader.createInstance(this);
        initData();
        // Stops here when initData called finish, since setHeader and setupMode would dereference
        // the null mIdiomModel.
        if (isFinishing()) {
            return;
        }
        refreshNotification();
        getIntentData();
        setHeader("fassdk_idiom_view_main_top");
        initContentViews();
        removeDrawerMenu();
        setStudyButtonBackgroundColor("fassdk_idiom_main_color");
        // Must follow initContentViews, because it passes topRecyclerView and
        // topSecondRecyclerView to IdiomHeaderUtil.
        setHeader();
        // Creates multiSelectAdapter; topBanner must already exist because bookmark mode hides it.
        setupMode(getDispalyMode());
        setScrollListener(topBanner);
        setHandler(database);
        setRepeatText(database);
    }

    @Override
    public String getContentsName() {
        return RManager.getText(this,"fassdk_idiom");
    }

    @Override
    public int getListMode(){
        // Falls back to the base class's mode until setupMode has created the adapter.
        return multiSelectAdapter != null ? multiSelectAdapter.getMode() : super.getListMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the notification idiom each time the screen returns; setHeader then falls back
        // to the first list entry if that idiom is not in the list.
        mIdiomModel = IdiomDatabase.getInstance(this).getNotiData();
        setHeader();
        refreshList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == RManager.getID(this,"action_search")){
            IdiomSearchActivity.startActivity(this);
        }else if(i == RManager.getID(this,"action_bookmark")) {
            goToBookMarkActivity();
        } else if(i == RManager.getID(this,"action_home")) {
            finish();
        }

        // Every item, handled or not, still passes to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(RManager.r(this,"menu","fassdk_idiom_option_menu"), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Bookmark mode hides the bookmark action and main mode hides home; any other mode keeps
        // both.
        if (getDispalyMode().equals("bookmark")) {
            menu.findItem(RManager.getID(this,"action_bookmark")).setVisible(false);
        } else if (getDispalyMode().equals("main")) {
            menu.findItem(RManager.getID(this,"action_home")).setVisible(false);
        }
        return true;
    }

    /**
     * Rebuilds the list table, recalculates the page count from the repeat size, resets paging to
     * page 0 and shows the first page of repeat data from the top.
     */
    public final void startRepeatList() {
        database.createListTable();
        calculateMaxIndex(database.getSizeForRepeat());
        mLimitIndex = 0;
        mList = new ArrayList<>();
        mList.clear();
        mList = database.getAllDataForRepeat(0);
        multiSelectAdapter.setList(mList);
        setHeader();
        scrollToTop();
        swapAdapter(multiSelectAdapter, false);
        refreshAdapter();
    }

    public final void updateListAndRefresh() {
        database.updateList();
        refreshList();
    }

    /**
     * Handles only "main" and "bookmark". Main loads paged data, focuses the current idiom and
     * enables load-more. Bookmark loads all bookmarks at once and hides the top banner. Both modes
     * install the same click listener before the adapter is set.
     */
    public final void setupMode(String mode) {
        if (mode.equals("main")) {
            loadList();
            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_idiom_main_title"));
            multiSelectAdapter = new IdiomMultiSelectAdapter(this, mList, getRecyclerView());
            multiSelectAdapter.setMode(0);
            calculateMaxIndex(database.getListSize());
            // Reads mIdiomModel, so initData must have set it.
            setFocus(mIdiomModel.getId(), database);
            setOnLoadMore(multiSelectAdapter);
            setVisibleSettingView();
        } else if (mode.equals("bookmark")) {
            getSupportActionBar().setTitle(RManager.getText(this,"fassdk_common_bookmark"));
            loadBookmarks();
            // An empty bookmark list shows the empty view, but an adapter over the empty list is
            // still installed.
            if (mBookMarkList.size() == 0){
                displayNoList();
            }
            multiSelectAdapter = new IdiomMultiSelectAdapter(this, mBookMarkList);
            topBanner.setVisibility(View.GONE);
            try {
                FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Bookmark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In mode 2 a tap toggles the item and updates the repeat label with the selected count. A
        // tap in any other mode, or at position -1, goes to the adapter's own onClick.
        multiSelectAdapter.setItemListener(new IdiomMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View view, int pos) {
                // mode 2: multi-selection of items for the repeat list
                if (multiSelectAdapter.getMode() == 2 && pos != -1) {
                    toggleSelection(pos);
                    setTextToRepeat(getResources().getString(RManager.getStringID(IdiomMainActivity.this, "fassdk_common_select_repeat"), multiSelectAdapter.getSelectedItemCount(), getContentsName()));
                } else {
                    multiSelectAdapter.onClick(pos);
                }
            }

            @Override
            public void onLongClick(View view, int pos) {
                setRepeatLongClick(multiSelectAdapter, pos, "fassdk_common_select_repeat");
                refreshAdapter();
            }
        });
        setAdapter(multiSelectAdapter);
    }

    /**
     * In bookmark mode the bookmarks are reloaded on every call. Otherwise the list is rebuilt
     * from page 0 only when the database reports a category change, and the flag is cleared first
     * so the next call does not rebuild again.
     */
    public final void refreshList() {
        if (getDispalyMode().equals("bookmark")) {
            loadBookmarks();
            if (mBookMarkList.size() == 0) {
                displayNoList();
            }
            multiSelectAdapter.setList(mBookMarkList);
        } else {
            if (database.isChangedCategory()) {
                database.setIsChangedCategory(false);
                database.createListTable();
                calculateMaxIndex(database.getListSize());
                mLimitIndex = 0;
                loadList();
                multiSelectAdapter.setList(mList);
                setHeader();
                scrollToTop();
            }
        }
        // The adapter is swapped and refreshed in both branches, even when nothing was reloaded.
        swapAdapter(multiSelectAdapter,false);
        refreshAdapter();
        if (mDrawerLayout != null){
            mDrawerLayout.refreshStudySize(database);
        }
    }

    public final void refreshAdapter() {
        // Posting puts the refresh on the RecyclerView's message queue, so callers such as
        // loadMoreItems do not refresh the adapter in the middle of their own callback.
        rv_common_main_list.post(new Runnable() {
            @Override
            public void run() {
                multiSelectAdapter.refresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadMoreItems();
    }

    /**
     * Needs dl_common, elv_common and mDrawerToggle from the base class; a tap on the top banner
     * opens details for whatever mIdiomModel holds at tap time.
     */
    public final void initContentViews() {

        mDrawerLayout = new IdiomDrawerMenu(getContext(), dl_common, elv_common, mDrawerToggle, getDispalyMode());
        topBanner =  findViewById(resourceLoader.id.get("rl_idiom_main_top"));
        topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdiomDetailsActivity.startActivity(IdiomMainActivity.this, mIdiomModel,null, 0, false, false);
                FirebaseAnalyticsHelper.getInstance(IdiomMainActivity.this).writeLog("CLICK_MAIN_BANNER");
            }
        });
        topRecyclerView = findViewById(resourceLoader.id.get("rv_idiom_main_top"));
        topSecondRecyclerView = findViewById(resourceLoader.id.get("rv_idiom_main_top_second"));

        setHideCategorySetting(true);
        setRepeatView(0xffafe7a2, "fassdk_idiom_main_color", "fassdk_outline_green_bg");
    }

    /**
     * Advances the page index and appends that page to mList; in mode 2 the page comes from the
     * repeat data, so paging continues over the repeat list.
     */
    public final void loadMoreItems() {
        mLimitIndex = mLimitIndex + 1;
        if (multiSelectAdapter.getMode() == 2) {
            mList.addAll(IdiomDatabase.getInstance(this).getAllDataForRepeat(mLimitIndex));
        } else {
            mList.addAll(IdiomDatabase.getInstance(this).getAllDataForLimit(mLimitIndex));
        }
        refreshAdapter();
    }

    /**
     * Like getIntent, this puts the current entry's list position under "idiom_model".
     */
    public void goToBookMarkActivity(){
        // In bookmark mode this only refreshes; otherwise it starts a new bookmark-mode instance
        // on top, without the main-mode task flags.
        if (getDispalyMode().equals("bookmark")){
            refreshAdapter();
        }else {
            Intent intent  = new Intent(this,IdiomMainActivity.class);
            // Stores getPositionFromId of the current idiom; the new instance's initData passes
            // this value to getIdFromPosition.
            intent.putExtra("idiom_model",database.getPositionFromId(mIdiomModel.getId()));
            intent.putExtra("display_mode","bookmark");
            startActivity(intent);
        }
    }


    @Override
    public void goToStudyActivity() {
        super.goToStudyActivity();
        IdiomStudyActivity.startActivity(this, getDispalyMode(),-1);
    }

    @Override
    public void goToMainActivity() {
        // Only bookmark mode closes itself; in main mode this does nothing.
        if (getDispalyMode().equals("bookmark")) {
            finish();
        }
    }

    /**
     * The repeat button stays enabled only while at least one item is selected.
     */
    public final void toggleSelection(int pos) {
        multiSelectAdapter.toggleSelection(pos);
        refreshAdapter();
        int count = multiSelectAdapter.getSelectedItemCount();
        if (count == 0) {
            setRepeatButton(false);
        } else {
            setRepeatButton(true);
        }
    }

    /**
     * If the current idiom is not in the list, the entry at list position 0 replaces it before
     * both header lists are drawn.
     */
    public final void setHeader() {
        if(!database.isContainToList(mIdiomModel.getId())){
            mIdiomModel = database.getData(database.getIdFromPosition(0));
        }
        currentModel = mIdiomModel;
        IdiomHeaderUtil.setHeader(this, currentModel, topRecyclerView, topSecondRecyclerView,null);
    }

    @Override
    public List<Integer> getAllDataForRepeat() {
        return database.getAllDataForRepeat();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (dl_common.isDrawerOpen(elv_common)){
            dl_common.closeDrawer(elv_common);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * There are three cases. With repeat mode on and the adapter not in mode 2, the stop dialog is
     * shown and nothing else changes. With repeat mode off and not in mode 2, the repeat list is
     * loaded. In mode 2 the normal list is restored. The last two cases then apply setRepeatMode.
     */
    @Override
    public void onClickRepeat() {
        super.onClickRepeat();
        if (database.isRepeatMode() && multiSelectAdapter.getMode() != 2) {
            mRepeatStopDialog.show();
            return;
        }
        if(!database.isRepeatMode() && multiSelectAdapter.getMode() != 2) {
            startRepeatList();
        } else if (multiSelectAdapter.getMode() == 2) {
            updateListAndRefresh();
        }
        setRepeatMode(database, repeatMenuManager, multiSelectAdapter, topBanner, "fassdk_idiom_main_color");
    }

    @Override
    public void onClickRepeatStop() {
        super.onClickRepeatStop();
        // Turns repeat mode off and clears the stored repeat list before the list is updated and
        // reloaded.
        database.setIsRepeatMode(false);
        database.deleteRepeatList();
        setRepeatText(database);
        updateListAndRefresh();
    }

    @Override
    public void onClickRepeatFinished() {
        super.onClickRepeatFinished();
        // The order matters: repeat mode is set, the old repeat list is deleted and the selected
        // positions are inserted before the list is updated and refreshed from them.
        database.setIsRepeatMode(true);
        database.deleteRepeatList();
        database.insertRepeatList(database.getAllDataForRepeat(),multiSelectAdapter.getSelectedPositions());
        setRepeatMode(database, repeatMenuManager, multiSelectAdapter, topBanner, "fassdk_idiom_main_color");
        database.updateList();
        refreshList();
        onRepeatFinished(database);
        // Ordinary spaces become non-breaking spaces so the toast text does not wrap between
        // words.
        Toast.makeText(this,getResources().getString(RManager.getStringID(this,"fassdk_common_repeat_apply"),getContentsName()).replace(" ","\u00A0"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickRepeatResetting() {
        super.onClickRepeatResetting();
        startRepeatList();
        setRepeatMode(database, repeatMenuManager, multiSelectAdapter, topBanner, "fassdk_idiom_main_color");
    }

    @Override
    public void onClickRepeatCancel() {
        super.onClickRepeatCancel();
        updateListAndRefresh();
        setRepeatMode(database, repeatMenuManager, multiSelectAdapter, topBanner, "fassdk_idiom_main_color");
    }

    @Override
    public void onClickMenualNotShowing() {
        super.onClickMenualNotShowing();
        // Persists the choice to stop showing the repeat manual.
        repeatMenuManager.setIsShowingRepeatMenual(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDrawerLayout is created in initContentViews and holds a receiver that must be unregistered
        // here.
        if (mDrawerLayout != null) {
            mDrawerLayout.unregisterReceiver();
        }
    }

    @Override
    public void onClickStudy() {
        super.onClickStudy();
        // Reloads the list before setStudyList reads the database.
        refreshList();
        setStudyList(database);
    }
}
