/*
 * Shows the idioms of one category as a multi-select list on top of the shared CategoryActivity
 * screen. onCreate builds the adapter over an empty list, and each onResume refills it from
 * IdiomDatabase using mCategoryModel's id. Edit mode (mode 2) turns taps into selection toggles,
 * and displayInitMode goes back to mode 0 and drops the selection. The base class's button
 * callbacks then act on that state: they delete the selection from the study list, open search,
 * select all rows, or load the category's study list into IdiomMainActivity.mStudyList before
 * opening IdiomStudyActivity.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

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
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomMultiSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class IdiomCategoryActivity extends CategoryActivity {

    public ArrayList<IdiomModel> idiomList;
    public IdiomMultiSelectAdapter adapter;

    /**
     * The list starts empty, and refreshList, reached from onResume, swaps in the category's rows.
     * The listener looks up the adapter through getAdapter at click time instead of capturing a
     * local reference.
     */
    public final void setupAdapter() {
        idiomList = new ArrayList<>();

        this.adapter = new IdiomMultiSelectAdapter(getContext(), idiomList);
        this.adapter.setItemListener(new IdiomMultiSelectAdapter.ItemListener() {
            @Override
            public void onClick(View v, int position) {
                // mode 2: edit mode
                if (getAdapter(IdiomCategoryActivity.this).getMode() == 2 && position != -1) {
                    getAdapter(IdiomCategoryActivity.this).toggleSelection(position);
                    refreshAdapter();
                } else {
                    getAdapter(IdiomCategoryActivity.this).onClick(position);
                }
            }

            @Override
            public void onLongClick(View v, int position) {
                // Long presses are handed to the base class together with this activity's adapter.
                setOnLongClickAction(getAdapter(IdiomCategoryActivity.this), position);
            }
        });

        rv_commonsense_category_list.setAdapter(adapter);
    }
    /**
     * Static accessor that the anonymous listener uses to reach the current adapter field of the
     * given activity.
     */
    public static IdiomMultiSelectAdapter getAdapter(IdiomCategoryActivity activity) {
        return activity.adapter;
    }

    /**
     * The category model travels as the "CATEGORY" intent extra.
     */
    public static void startActivity(Context context, CommonCategoryModel category) {
        Intent intent = new Intent(context, IdiomCategoryActivity.class);
        intent.putExtra("CATEGORY", category);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOverflowIconColor("fassdk_idiom_main_color");
        setHomeAsUpIndicator("fassdk_btn_back_green");

        setButtonBackground("fassdk_idiom_main_color", "fassdk_outline_green_bg");

        // Only the adapter is built here. Its rows are loaded in onResume, which runs after
        // onCreate.
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // This runs on every resume, so rows changed by other screens, such as study-list
        // deletions, show up when the user comes back.
        adapter.setList(IdiomDatabase.getInstance(this).getAllDataFromCategory(mCategoryModel.getId()));
        refreshAdapter();
    }

    /**
     * refresh common sense adapter
     */
    @Override
    public void refreshAdapter() {
        super.refreshAdapter();

        // The pool clear and the adapter refresh are posted to the RecyclerView's queue, so they
        // run after the current UI work. Clearing the pool makes rows get fresh view holders
        // instead of recycled ones. displayNoList is not posted, so it runs before that refresh.
        rv_commonsense_category_list.post(new Runnable() {
            @Override
            public void run() {
                rv_commonsense_category_list.getRecycledViewPool().clear();
                getAdapter(IdiomCategoryActivity.this).refresh();
            }
        });

        displayNoList();
    }

    @Override
    public void displayInitMode() {
        super.displayInitMode();

        // Mode 0 is set together with a cleared selection, so leaving edit mode never keeps old
        // selections.
        adapter.setMode(0);
        adapter.clearSelection();
    }

    @Override
    public int getListSize() {
        return adapter.getList().size();
    }

    @Override
    public int getSelectedPositionsSize() {
        // The count comes from a set, so a position is counted only once even if it was selected
        // more than once.
        return adapter.getSelectedPositionsAsSet().size();
    }

    @Override
    public SpannableString getSpanForEdit() {
        SpannableString content = new SpannableString(RManager.getText(this, "fassdk_common_select_all"));
        // The colour span covers the whole label, from 0 to its length.
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, RManager.getColorID(this, "fassdk_idiom_main_color"))), 0, content.length(), 0);

        return content;
    }

    // Common Category Interface ---------------
    /**
     * click ok btn in init mode
     */
    @Override
    public void onClickInit() {
        super.onClickInit();
        // Deletes the selected rows from the study list. Then, if the content list screen has set
        // its static handler, message 0 asks it to refresh.
        IdiomDatabase.getInstance(this).deleteStudyList(adapter.getList(), adapter.getSelectedPositions());

        if(ContentsListActivity.mStudyRefreshHandler != null) {
            ContentsListActivity.mStudyRefreshHandler.sendEmptyMessage(0);
        }
    }
    /**
     * click search btn
     */
    @Override
    public void onClickSearch() {
        super.onClickSearch();
        IdiomSearchActivity.startActivity(this);
    }
    /**
     * click edit btn
     */
    @Override
    public void onClickEdit() {
        super.onClickEdit();
        // Switches the adapter to edit mode and redraws, so taps start toggling selection.
        adapter.setMode(2);

        refreshAdapter();
    }
    /**
     * click select_all btn in edit mode
     */
    @Override
    public void onClickSelectAll() {
        super.onClickSelectAll();
        adapter.selectAll();
    }
    /**
     * click study btn in edit mode
     */
    @Override
    public void onClickStudy() {
        super.onClickStudy();

        // A new list replaces the static one on each call, so study never starts with items from
        // an earlier category.
        IdiomMainActivity.mStudyList = new ArrayList<>();

        // For category id 9999 nothing is loaded. The list stays empty, so the toast is shown
        // instead of the study screen.
        if (mCategoryModel.getId() != 9999) {
            IdiomMainActivity.mStudyList.addAll(IdiomDatabase.getInstance(this).getStudyListForCategory(mCategoryModel.getId()));
        }

        if (IdiomMainActivity.mStudyList != null && IdiomMainActivity.mStudyList.size() > 0)
            IdiomStudyActivity.startActivity(this, null, -1);
        else
            Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
    }
    // -------------- Common Category Interface


    /**
     * create option menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // mOptionMenu keeps the inflated menu for later use. Bookmark and home are hidden here,
        // and only edit is shown.
        getMenuInflater().inflate(RManager.r(this, "menu", "fassdk_idiom_option_menu"), menu);
        mOptionMenu = menu;
        menu.findItem(RManager.getID(IdiomCategoryActivity.this, "action_bookmark")).setVisible(false);
        menu.findItem(RManager.getID(IdiomCategoryActivity.this, "action_home")).setVisible(false);
        menu.findItem(RManager.getID(IdiomCategoryActivity.this, "action_edit")).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }
}
