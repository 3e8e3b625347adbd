/*
 * Shows the entries of one category in a list and drives study, search and deletion from it. Its
 * adapter switches between a normal mode (0) and a multi-select mode (2). The recycler view, the
 * menu field and the callbacks overridden here are inherited from the base class; this subclass
 * supplies styling, menu visibility and adapter behaviour. Every resume reloads the category's
 * rows from the database and refreshes the list. Study hands off through a static list on the main
 * activity, and deletion notifies the contents list through its static handler when that handler
 * is set.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.common.activity.CategoryActivity;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunCategoryActivity extends CategoryActivity {
    /**
     * Starts empty and is given to the adapter at construction; refreshList later replaces the
     * adapter's contents through setList.
     */
    public ArrayList<ChunjamunModel> categoryItems;
    public ChunjamunMultiSelectAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOverflowIconColor("fassdk_chunjamun_main_color");
        setHomeAsUpIndicator("fassdk_btn_back_orange");
        setButtonBackground("fassdk_chunjamun_main_color", "fassdk_outline_orange_bg");
        // initAdapter uses the inherited recycler view field, so it runs after super.onCreate.
        initAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored in mOptionMenu before delegating, and of the three items toggled here
        // only edit stays visible.
        getMenuInflater().inflate(RManager.r(this, "menu", "fassdk_chunjamun_option_menu"), menu);
        mOptionMenu = menu;
        menu.findItem(RManager.getID(this, "action_bookmark")).setVisible(false);
        menu.findItem(RManager.getID(this, "action_home")).setVisible(false);
        menu.findItem(RManager.getID(this, "action_edit")).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes rows changed in the database on other screens appear
        // when the user returns.
        refreshList();
    }

    @Override
    public void onClickSearch() {
        super.onClickSearch();
        ChunjamunSearchActivity.startActivity(this);
    }

    @Override
    public void onClickEdit() {
        super.onClickEdit();
        // mode 2: multi-select edit mode
        adapter.setMode(2);
        refreshAdapter();
    }

    @Override
    public void onClickStudy() {
        super.onClickStudy();
        // A new list replaces whatever the last study session left in the static field; for
        // category id 9999 nothing is loaded, so the empty list leads to the toast instead.
        ChunjamunMainActivity.mStudyList = new ArrayList<>();
        if (mCategoryModel.getId() != 9999) {
            ChunjamunMainActivity.mStudyList.addAll(ChunjamunDatabase.getInstance(this).getStudyListForCategory(mCategoryModel.getId()));
        }

        if (ChunjamunMainActivity.mStudyList == null || ChunjamunMainActivity.mStudyList.size() <= 0) {
            Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
        } else {
            // The study screen is started only when mStudyList, filled just above, has at least
            // one item.
            ChunjamunStudyActivity.startActivity(this, null, -1);
        }
    }

    @Override
    public void displayInitMode() {
        super.displayInitMode();
        // mode 0: normal view mode
        adapter.setMode(0);
        // Clearing the selection keeps the next edit session from starting with rows still
        // checked.
        adapter.clearSelection();
    }


    @Override
    public void onClickInit() {
        super.onClickInit();
        // The selected positions index into the adapter's current list, so that list must not be
        // reloaded between selecting and this call.
        ChunjamunDatabase.getInstance(this).deleteStudyList(adapter.getList(), adapter.getSelectedPositions());
        // Message 0 is sent only when the contents list's static handler is non-null.
        if (ContentsListActivity.mStudyRefreshHandler != null)
            ContentsListActivity.mStudyRefreshHandler.sendEmptyMessage(0);
    }

    @Override
    public int getListSize() {
        return adapter.getList().size();
    }

    @Override
    public int getSelectedPositionsSize() {
        // Counts selected positions through their set form, so each position counts once.
        return adapter.getSelectedPositionsAsSet().size();
    }

    @Override
    public SpannableString getSpanForEdit() {
        SpannableString spannableString = new SpannableString(RManager.getText(this, "fassdk_common_select_all"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, RManager.getColorID(this, "fassdk_chunjamun_main_color")));
        // The span covers the whole label, from index 0 to its length, in the main colour.
        spannableString.setSpan(colorSpan, 0, spannableString.length(), 0);

        return spannableString;
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();
        // Posting defers clearing the recycled view pool and refreshing the adapter until the
        // recycler view's queue runs, so no holder cached before the refresh is reused;
        // displayNoList runs at once, before that posted work.
        rv_commonsense_category_list.post(new Runnable() {
            @Override
            public void run() {
                rv_commonsense_category_list.getRecycledViewPool().clear();
                adapter.refresh();
            }
        });
        displayNoList();
    }

    @Override
    public void onClickSelectAll() {
        super.onClickSelectAll();
        adapter.selectAll();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // The adapter's list is replaced with every row of the current category, then
        // refreshAdapter redraws it.
        this.adapter.setList(ChunjamunDatabase.getInstance(this).getAllDataFromCategory(mCategoryModel.getId()));
        refreshAdapter();
    }

    public final void initAdapter(){
        categoryItems = new ArrayList<>();
        adapter = new ChunjamunMultiSelectAdapter(getContext(), categoryItems);
        adapter.setItemListener(new ChunjamunMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View view, int position) {
                // In multi-select mode a tap on a valid position toggles that row and redraws; in
                // any other mode, or for position -1, the adapter handles the tap itself.
                if (adapter.getMode() == 2 && position != -1) {
                    adapter.toggleSelection(position);
                    refreshAdapter();
                } else {
                    adapter.onClick(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // Long clicks go to the base class along with the adapter.
                setOnLongClickAction(adapter, position);
            }
        });
        rv_commonsense_category_list.setAdapter(adapter);
    }

    public static void startActivity(Context context, CommonCategoryModel categoryModel) {
        Intent intent = new Intent(context, ChunjamunCategoryActivity.class);
        intent.putExtra("CATEGORY", categoryModel);
        context.startActivity(intent);
    }
}
