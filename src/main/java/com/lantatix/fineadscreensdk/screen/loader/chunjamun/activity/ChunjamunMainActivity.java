/*
 * Shows one entry (hanja, means and sound) in a top banner above a paged list that runs in either
 * "main" or "bookmark" display mode, with data from the ChunjamunDatabase and ChunjamunSettings
 * instances. onCreate calls initData first and stops if it finished the activity. It then finds
 * the views and only afterwards builds multiSelectAdapter in setupDisplayMode; refreshAdapter,
 * toggleSelection and loadMore all dereference that adapter, so they depend on this order. In
 * repeat mode (adapter mode 2) the user picks items, and onClickRepeatFinished stores their
 * positions in the database; while repeat is active, pages come from getAllDataForRepeat.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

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

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunSettings;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.ChunjamunDrawerMenu;
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class ChunjamunMainActivity extends ContentsListActivity {

    /**
     * Static, so every instance of this activity reads and replaces the same lists. mList holds
     * the pages loaded so far and grows in place in loadMore.
     */
    public static ArrayList<ChunjamunModel> mList;
    public static ArrayList<ChunjamunModel> mStudyList;
    public static ArrayList<ChunjamunModel> mBookMarkList;

    public ChunjamunModel displayedModel;

    /**
     * The entry shown in the banner and focused in the list. initData sets it from the intent or
     * the notification manager, onResume replaces it with getNotiData, and updateModelViews swaps
     * in the position-0 entry when it is not in the current list.
     */
    public ChunjamunModel mChunjamunModel;
    public ChunjamunDatabase chunjamunDatabase;
    public ChunjamunSettings userDatabase;
    public ChunjamunMultiSelectAdapter multiSelectAdapter;

    public RelativeLayout topBanner;
    public TextView hanjaView;
    public TextView meansView;
    public TextView soundView;

    /**
     * For "main" the flags clear the task, so this activity becomes the root of a new task; other
     * modes stack on the caller. The "chunjamun_model" extra carries a list index, not a model,
     * and displayMode must be non-null because equals is called on it.
     */
    public static Intent getIntent(Context context, int listIndex, String dispalyMode, boolean isFocusToPosition) {
        Intent intent = new Intent(context, ChunjamunMainActivity.class);
        if (dispalyMode.equals("main")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("chunjamun_model", listIndex);
        intent.putExtra("display_mode", dispalyMode);
        intent.putExtra("is_focus_to_position", isFocusToPosition);
        return intent;
    }

    /**
     * Builds the same extras and flags as getIntent but starts the activity directly, so the two
     * must be changed together.
     */
    public static void startActivity(Context context, int listIndex, String dispalyMode, boolean isFocusToPosition) {
        Intent intent = new Intent(context, ChunjamunMainActivity.class);
        if (dispalyMode.equals("main")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("chunjamun_model", listIndex);
        intent.putExtra("display_mode", dispalyMode);
        intent.putExtra("is_focus_to_position", isFocusToPosition);
        context.startActivity(intent);
    }


    /**
     * The empty list is replaced at once by the database result. mBookMarkList is therefore
     * whatever loadBookmarkList returns, and callers call size() on it.
     */
    public final void loadBookmarks() {
        mBookMarkList = new ArrayList<>();
        mBookMarkList.clear();
        mBookMarkList = chunjamunDatabase.loadBookmarkList();
    }

    /**
     * Loads only page 0; loadMore appends later pages using mLimitIndex.
     */
    public final void loadList() {
        mList = new ArrayList<>();
        mList.clear();
        mList = chunjamunDatabase.getAllDataForLimit(0);
    }

    /**
     * Settings are fetched before createUserTable because that call takes them. An extra of -1
     * means no index was passed, so the entry comes from the notification manager instead.
     */
    public final void initData() {
        userDatabase = ChunjamunSettings.getInstance(this);
        chunjamunDatabase = ChunjamunDatabase.getInstance(this);
        chunjamunDatabase.createUserTable(userDatabase);
        int id = getIntent().getIntExtra("chunjamun_model", -1);
        if (id != -1) {
            // goToBookMarkActivity fills this extra with getPositionFromId, so the value read here
            // goes through getIdFromPosition before getData.
            int position = chunjamunDatabase.getIdFromPosition(id);
            mChunjamunModel = chunjamunDatabase.getData(position);
        } else {
            mChunjamunModel = ChunjamunNotiManager.getInstance(this).getChunjamunModel();
            // With no entry to show, this opens the first screen and finishes; onCreate then
            // stops.
            if (mChunjamunModel == null) {
                ScreenAPI.getInstance(this).doShowFirstScreen();
                finish();
            }
        }
    }

    /**
     * mLimitIndex is increased before fetching, so the first call fetches page 1 and page 0,
     * already loaded by loadList or startRepeat, is not fetched twice.
     */
    public final void loadMore() {
        mLimitIndex++;
        // mode 2: repeat selection mode
        if (multiSelectAdapter.getMode() == 2) {
            mList.addAll(chunjamunDatabase.getAllDataForRepeat(mLimitIndex));
        } else {
            mList.addAll(chunjamunDatabase.getAllDataForLimit(mLimitIndex));
        }
        refreshAdapter();
    }

    /**
     * In "main" mode loadList runs first because the adapter is built on mList. calculateMaxIndex
     * bounds paging by the full list size, and setFocus needs the non-null mChunjamunModel left by
     * initData. In "bookmark" mode there is no load-more, and the banner is hidden. An empty
     * bookmark list shows the no-list view but still gets an adapter.
     */
    public final void setupDisplayMode(String displayMode) {
        if (displayMode.equals("main")) {
            loadList();
            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_chunjamun_main_title"));
            multiSelectAdapter = new ChunjamunMultiSelectAdapter(this, mList, getRecyclerView());
            multiSelectAdapter.setMode(0);
            calculateMaxIndex(chunjamunDatabase.getListSize());
            setFocus(mChunjamunModel.getId(), chunjamunDatabase);
            setOnLoadMore(multiSelectAdapter);
            setVisibleSettingView();
        } else if (displayMode.equals("bookmark")) {
            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_common_bookmark"));
            loadBookmarks();
            if (mBookMarkList.size() == 0) {
                displayNoList();
            }
            multiSelectAdapter = new ChunjamunMultiSelectAdapter(this, mBookMarkList);
            topBanner.setVisibility(View.GONE);
            // A failure to write the analytics log is caught so that it does not stop the adapter
            // setup below.
            try {
                FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Bookmark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        multiSelectAdapter.setItemListener(new ChunjamunMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View view, int position) {
                // In selection mode a valid position toggles that item and updates the count in
                // the repeat label. Any other click, including position -1 in mode 2, goes to the
                // adapter.
                if (multiSelectAdapter.getMode() == 2 && position != -1) {
                    toggleSelection(position);
                    setTextToRepeat(getResources().getString(RManager.getStringID(ChunjamunMainActivity.this, "fassdk_common_select_repeat"),
                            multiSelectAdapter.getSelectedItemCount(), getContentsName()));
                } else
                    multiSelectAdapter.onClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                // A long click goes to the base class's repeat helper, and the list is then
                // redrawn so the change in mode shows.
                setRepeatLongClick(multiSelectAdapter, position, "fassdk_common_select_repeat");
                refreshAdapter();
            }
        });
        setAdapter(multiSelectAdapter);
    }


    /**
     * refreshList rebuilds main-mode data only when the database reports a changed category, so
     * the list is rebuilt here only if updateList leaves that flag set.
     */
    public final void reloadList() {
        chunjamunDatabase.updateList();
        refreshList();
    }

    /**
     * createListTable runs before the repeat size is read, and that size bounds paging.
     * mLimitIndex is reset to 0 to match the page-0 load, so loadMore continues at page 1.
     * updateModelViews moves the banner to the first entry if the current one is not in the new
     * list.
     */
    public final void startRepeat() {
        chunjamunDatabase.createListTable();
        calculateMaxIndex(chunjamunDatabase.getSizeForRepeat());
        mLimitIndex = 0;
        mList = new ArrayList<>();
        mList.clear();
        mList = chunjamunDatabase.getAllDataForRepeat(0);
        multiSelectAdapter.setList(mList);
        updateModelViews();
        scrollToTop();
        swapAdapter(multiSelectAdapter, false);
        refreshAdapter();
    }

    /**
     * If mChunjamunModel is null or getData fails with a null, the NullPointerException is caught
     * and the views keep their old text. The text is set through runOnUiThread, so this may be
     * called off the UI thread.
     */
    public final void updateModelViews() {
        try {
            if (!chunjamunDatabase.isContainToList(mChunjamunModel.getId())) {
                mChunjamunModel = chunjamunDatabase.getData(chunjamunDatabase.getIdFromPosition(0));
            }
            displayedModel = mChunjamunModel;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hanjaView.setText(displayedModel.getHanja());
                    meansView.setText(displayedModel.getMeans());
                    soundView.setText(displayedModel.getSound());
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The views found here must exist before updateModelViews fills them and before
     * setupDisplayMode hides topBanner. The drawer created here is what refreshList and onDestroy
     * later check for null.
     */
    public final void initContentViews() {
        mDrawerLayout = new ChunjamunDrawerMenu(getContext(), dl_common,
                elv_common, mDrawerToggle, getDispalyMode());
        topBanner = findViewById(RManager.getID(this, "rl_chunjamun_main_top"));
        topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChunjamunDetailsActivity.startActivity(ChunjamunMainActivity.this,
                        mChunjamunModel, null, 0, false, false);
                FirebaseAnalyticsHelper.getInstance(ChunjamunMainActivity.this).writeLog("CLICK_MAIN_BANNER");
            }
        });
        hanjaView = findViewById(RManager.getID(this, "tv_chunjamun_main_hanja"));
        meansView = findViewById(RManager.getID(this, "tv_chunjamun_main_means"));
        soundView = findViewById(RManager.getID(this, "tv_chunjamun_main_sound"));
        setHideCategorySetting(true);
        setRepeatView(-14715, "fassdk_chunjamun_main_color", "fassdk_outline_orange_bg");
    }

    /**
     * The repeat button is enabled only while at least one item is selected; for example,
     * deselecting the last item disables it.
     */
    public final void toggleSelection(int position) {
        multiSelectAdapter.toggleSelection(position);
        refreshAdapter();
        if (multiSelectAdapter.getSelectedItemCount() == 0)
            setRepeatButton(false);
        else
            setRepeatButton(true);
    }

    /**
     * Bookmark mode always reloads from the database. Main mode rebuilds only when the category
     * changed, and it clears the flag first so the next call skips the rebuild.
     */
    public final void refreshList() {
        if (getDispalyMode().equals("bookmark")) {
            loadBookmarks();
            if (mBookMarkList.size() == 0)
                displayNoList();
            multiSelectAdapter.setList(mBookMarkList);
        } else {

            if (chunjamunDatabase.isChangedCategory()) {
                chunjamunDatabase.setIsChangedCategory(false);
                ChunjamunDatabase.getInstance(this).createListTable();
                calculateMaxIndex(ChunjamunDatabase.getInstance(this).getListSize());
                mLimitIndex = 0;
                loadList();
                multiSelectAdapter.setList(mList);
                updateModelViews();
                scrollToTop();
            }
        }
        swapAdapter(multiSelectAdapter, false);
        refreshAdapter();
        // The drawer is created in initContentViews and may not exist yet.
        if (mDrawerLayout != null)
            mDrawerLayout.refreshStudySize(chunjamunDatabase);
    }

    /**
     * Posting to the RecyclerView runs the refresh on the UI thread after the work already queued
     * there, so callers on any thread can use it.
     */
    public final void refreshAdapter() {
        rv_common_main_list.post(new Runnable() {
            @Override
            public void run() {
                multiSelectAdapter.refresh();
            }
        });
    }

    /**
     * Falls back to the base class before setupDisplayMode has created the adapter.
     */
    @Override
    public int getListMode() {
        if (multiSelectAdapter != null) {
            return multiSelectAdapter.getMode();
        }
        return super.getListMode();
    }

    /**
     * Outside bookmark mode this opens another instance in bookmark mode without clear-task flags,
     * so it stacks above this one. goToMainActivity finishes that instance to return here.
     */
    public void goToBookMarkActivity() {
        if (getDispalyMode().equals("bookmark"))
            refreshAdapter();
        else {
            Intent intent = new Intent(this, ChunjamunMainActivity.class);
            intent.putExtra("chunjamun_model", chunjamunDatabase.getPositionFromId(mChunjamunModel.getId()));
            intent.putExtra("display_mode", "bookmark");
            startActivity(intent);
        }
    }

    @Override
    public void goToMainActivity() {
        if (getDispalyMode().equals("bookmark"))
            finish();
    }

    @Override
    public void goToStudyActivity() {
        super.goToStudyActivity();
        ChunjamunStudyActivity.startActivity(this, getDispalyMode(), -1);
    }

    @Override
    public void onBackPressed() {
        if (dl_common.isDrawerOpen(elv_common))
            dl_common.closeDrawer(elv_common);
        else
            super.onBackPressed();
    }

    @Override
    public void onClickMenualNotShowing() {
        super.onClickMenualNotShowing();
        userDatabase.setIsShowingRepeatMenual(false);
    }

    /**
     * Three cases: repeat active and not selecting shows the stop dialog and returns without
     * calling setRepeatMode; repeat inactive and not selecting starts a fresh selection list;
     * already selecting (mode 2) reloads the normal list.
     */
    @Override
    public void onClickRepeat() {
        super.onClickRepeat();
        if ((chunjamunDatabase.isRepeatMode()) && (multiSelectAdapter.getMode() != 2)) {
            mRepeatStopDialog.show();
            return;
        } else if (!chunjamunDatabase.isRepeatMode() && multiSelectAdapter.getMode() != 2)
            startRepeat();
        else if (multiSelectAdapter.getMode() == 2)
            reloadList();
        setRepeatMode(chunjamunDatabase, userDatabase, multiSelectAdapter, topBanner, "fassdk_chunjamun_main_color");
    }

    @Override
    public void onClickRepeatCancel() {
        super.onClickRepeatCancel();
        reloadList();
        setRepeatMode(chunjamunDatabase, userDatabase, multiSelectAdapter, topBanner, "fassdk_chunjamun_main_color");
    }

    /**
     * The repeat flag is set and the old repeat list deleted before the selected positions are
     * stored against getAllDataForRepeat(). The list is refreshed afterwards so it reads the new
     * repeat data. Spaces in the toast become non-breaking spaces, so the message does not wrap at
     * those spaces.
     */
    @Override
    public void onClickRepeatFinished() {
        super.onClickRepeatFinished();
        chunjamunDatabase.setIsRepeatMode(true);
        chunjamunDatabase.deleteRepeatList();
        chunjamunDatabase.insertRepeatList(chunjamunDatabase.getAllDataForRepeat(), multiSelectAdapter.getSelectedPositions());
        setRepeatMode(chunjamunDatabase, userDatabase, multiSelectAdapter, topBanner, "fassdk_chunjamun_main_color");
        chunjamunDatabase.updateList();
        refreshList();
        onRepeatFinished(chunjamunDatabase);
        Toast.makeText(this, getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_apply"), getContentsName()).replace(" ", "\u00A0"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickRepeatResetting() {
        super.onClickRepeatResetting();
        startRepeat();
        setRepeatMode(chunjamunDatabase, userDatabase, multiSelectAdapter, topBanner, "fassdk_chunjamun_main_color");
    }

    /**
     * Clears the repeat flag and the stored list before updating the label and reloading.
     */
    @Override
    public void onClickRepeatStop() {
        super.onClickRepeatStop();
        chunjamunDatabase.setIsRepeatMode(false);
        chunjamunDatabase.deleteRepeatList();
        setRepeatText(chunjamunDatabase);
        reloadList();
    }

    @Override
    public void onClickStudy() {
        super.onClickStudy();
        refreshList();
        setStudyList(chunjamunDatabase);
    }

    /**
     * If initData found no entry it has already called finish(). The early return skips
     * setupDisplayMode, which would otherwise call getId on a null mChunjamunModel.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (isFinishing()) {
            return;
        }
        refreshNotification();
        getIntentData();
        setHeader("fassdk_chunjamun_view_main_top");
        initContentViews();
        removeDrawerMenu();
        setStudyButtonBackgroundColor("fassdk_chunjamun_main_color");
        updateModelViews();
        setupDisplayMode(getDispalyMode());
        setScrollListener(topBanner);
        setHandler(chunjamunDatabase);
        setRepeatText(chunjamunDatabase);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(RManager.r(this, "menu", "fassdk_chunjamun_option_menu"), menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The drawer can be null when initData finished the activity before initContentViews ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDrawerLayout != null)
            mDrawerLayout.unregisterReceiver();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadMore();
    }

    /**
     * The base handler is called for every item, including those handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == RManager.getID(this, "action_search")) {
            ChunjamunSearchActivity.startActivity(this);
        } else if (id == RManager.getID(this, "action_bookmark")) {
            goToBookMarkActivity();
        } else if (id == RManager.getID(this, "action_home")) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the item that would lead to the current mode: bookmark in bookmark mode, home in main
     * mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (getDispalyMode().equals("bookmark")) {
            MenuItem item = menu.findItem(RManager.getID(this, "action_bookmark"));
            item.setVisible(false);
        } else if (getDispalyMode().equals("main")) {
            MenuItem menuItem = menu.findItem(RManager.getID(this, "action_home"));
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Runs after onCreate on every start and return, replacing the banner entry with the
     * notification's entry before the list is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mChunjamunModel = ChunjamunDatabase.getInstance(this).getNotiData();
        refreshList();
    }

    @Override
    public String getContentsName() {
        return RManager.getText(this, "fassdk_chunjamun");
    }

    @Override
    public List<Integer> getAllDataForRepeat() {
        return chunjamunDatabase.getAllDataForRepeat();
    }
}
