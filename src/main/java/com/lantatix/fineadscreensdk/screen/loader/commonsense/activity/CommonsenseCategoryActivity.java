/*
 * Shows the entries of one category in a multi-select list and maps the base CategoryActivity's
 * menu actions onto that list. The list is reloaded from CommonsenseDatabase on every resume and
 * handed to CommonsenseMultiSelectAdapter. A row click toggles its selection in mode 2; otherwise
 * the click goes to the adapter, and a long click goes to the base class. Edit, select-all and
 * init change adapter state and then rebuild the rows through refreshAdapter. Study fills the
 * static CommonsenseMainActivity.mStudyList before it opens CommonsenseStudyActivity, so the
 * entries reach that screen through the static field and not through the intent.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.CategoryActivity;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CommonsenseCategoryActivity extends CategoryActivity {

    public ArrayList<CommonsenseModel> modelList;
    public CommonsenseMultiSelectAdapter adapter;

    /**
     * The category travels only as the "CATEGORY" extra; the caller sets nothing else.
     */
    public static void startActivity(Context context, CommonCategoryModel categoryModel) {

        Intent intent = new Intent(context, CommonsenseCategoryActivity.class);
        intent.putExtra("CATEGORY", categoryModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // setupAdapter runs after super.onCreate and before the first onResume, so adapter is
        // already set when refreshList calls adapter.setList.
        super.onCreate(savedInstanceState);
        setOverflowIconColor("fassdk_commonsense_bottom_navigation_bg");
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from the database on each resume makes changes made while this screen was
        // paused show up on return.
        refreshList();
    }

    public final void setupAdapter() {

        // The list starts empty; the rows come from the database only when refreshList runs in
        // onResume.
        modelList = new ArrayList<>();
        adapter = new CommonsenseMultiSelectAdapter(getContext(), modelList);
        adapter.setItemListener(new CommonsenseMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View v, int position) {
                // mode 2 is the multi-select (edit) mode, -1 is no valid position
                if (getAdapter(CommonsenseCategoryActivity.this).getMode() == 2 && position != -1) {

                    // Toggling changes only the selection state, so refreshAdapter is needed to
                    // redraw the rows and the empty-list view.
                    getAdapter(CommonsenseCategoryActivity.this).toggleSelection(position);
                    refreshAdapter();
                } else {
                    // Outside mode 2, or for position -1, the adapter handles the click itself.
                    getAdapter(CommonsenseCategoryActivity.this).onClick(position);
                }
            }

            @Override
            public void onLongClick(View v, int position) {

                setOnLongClickAction(getAdapter(CommonsenseCategoryActivity.this), position);
            }
        });
        rv_commonsense_category_list.setAdapter(adapter);
    }


    @Override
    public void displayInitMode() {
        super.displayInitMode();
        // Mode 0 together with a cleared selection returns the list to its initial state, so no
        // stale checks remain when editing starts again.
        adapter.setMode(0);
        adapter.clearSelection();
    }

    @Override
    public int getListSize() {
        // Counts the adapter's current list, which refreshList sets, rather than the initial
        // modelList.
        return adapter.getList().size();
    }

    @Override
    public int getSelectedPositionsSize() {
        return adapter.getSelectedPositionsAsSet().size();
    }

    @Override
    public void onClickEdit() {
        super.onClickEdit();
        adapter.setMode(2);
        refreshAdapter();
    }

    @Override
    public void onClickInit() {
        super.onClickInit();
        // Removes the selected entries of the shown list from the database's study list.
        CommonsenseDatabase.getInstance(this).deleteStudyList(adapter.getList(), adapter.getSelectedPositions());

        // The handler is a static field and stays null unless a ContentsListActivity has set it,
        // so the refresh message is sent only when such a screen can receive it.
        if (ContentsListActivity.mStudyRefreshHandler != null) {
            ContentsListActivity.mStudyRefreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClickSearch() {
        super.onClickSearch();
        CommonsenseSearchActivity.startActivity(this);
    }

    @Override
    public void onClickSelectAll() {
        super.onClickSelectAll();
        adapter.selectAll();
    }

    @Override
    public void onClickStudy() {
        super.onClickStudy();

        // A new list is created on every call so that entries from an earlier study run are not
        // carried over.
        CommonsenseMainActivity.mStudyList = new ArrayList<>();

        // For the category id 9999 nothing is loaded, so the list stays empty and the toast branch
        // below is taken.
        if (mCategoryModel.getId() != 9999) {
            CommonsenseMainActivity.mStudyList.addAll(CommonsenseDatabase.getInstance(this).getStudyListForCategory(mCategoryModel.getId()));
        }

        if (CommonsenseMainActivity.mStudyList != null && CommonsenseMainActivity.mStudyList.size() > 0) {
            // The study screen gets null here, so it can only take its entries from the static
            // list filled above.
            CommonsenseStudyActivity.startActivity(this, null);
        } else {
            Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        int menu_id = RManager.r(this, "menu", "fassdk_commonsense_option_menu_category");
        getMenuInflater().inflate(menu_id, menu);
        // The inflated menu is kept in mOptionMenu so that it can be used outside this callback.
        mOptionMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void refreshAdapter() {
        super.refreshAdapter();

        // The work is posted to the view's queue so it runs after the current pass. Clearing the
        // recycled view pool drops cached row views, so rows are built again, for example after
        // the mode switches between 0 and 2.
        rv_commonsense_category_list.post(new Runnable() {
            @Override
            public void run() {
                rv_commonsense_category_list.getRecycledViewPool().clear();
                getAdapter(CommonsenseCategoryActivity.this).refresh();
            }
        });

        // This runs at once, before the posted refresh has run.
        displayNoList();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        adapter.setList(CommonsenseDatabase.getInstance(this).getAllDataFromCategory(mCategoryModel.getId()));
        refreshAdapter();
    }

    /**
     * Gives the anonymous listener the current adapter field, so it always sees the adapter that
     * is set now.
     */
    public static CommonsenseMultiSelectAdapter getAdapter(CommonsenseCategoryActivity activity) {
        return activity.adapter;
    }


}
