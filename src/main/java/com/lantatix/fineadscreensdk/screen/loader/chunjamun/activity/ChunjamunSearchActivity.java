/*
 * Searches entries through the ChunjamunDatabase instance and keeps a history of recent searches.
 * The base SearchActivity triggers search, getRecentList, onDeleteRecent and deleteAllRecent, and
 * each one forwards its work to the database. onCreate sets the database before initSearchView
 * creates the adapter, which onResume then refreshes.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.SearchActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunSearchAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.util.ArrayList;

public class ChunjamunSearchActivity extends SearchActivity {

    public ArrayList<ChunjamunModel> searchResults;
    public ChunjamunSearchAdapter searchAdapter;
    public ChunjamunDatabase chunjamunDatabase;

    @Override
    public void deleteAllRecent() {
        super.deleteAllRecent();
        chunjamunDatabase.deleteAllRecent();
    }

    @Override
    public void getRecentList() {
        super.getRecentList();
        mRecentList = chunjamunDatabase.getRecents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        initDatabase();
        initSearchView();
    }

    @Override
    public void onDeleteRecent(String findStr) {
        super.onDeleteRecent(findStr);
        chunjamunDatabase.deleteRecent(findStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchAdapter.refresh();
    }

    /**
     * The query is trimmed before lookup. Each call replaces the adapter's list, highlight string
     * and click handler, and an empty result shows the no-list view.
     */
    @Override
    public void search(CharSequence findStr) {
        super.search(findStr);
        String search = findStr.toString().trim();
        searchResults = new ArrayList<>();
        searchResults.clear();
        searchResults = chunjamunDatabase.getSearchList(search);
        searchAdapter.setList(searchResults);
        searchAdapter.setFindStr(search);
        searchAdapter.refresh();
        searchAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View v, int position) {
                // The clicked result's title is saved as a recent search before the adapter
                // handles the click.
                addRecent(getChunjamunDatabase(ChunjamunSearchActivity.this),
                        getSearchAdapter(ChunjamunSearchActivity.this).getTitle(position));
                getSearchAdapter(ChunjamunSearchActivity.this).onClick(position);
            }
        });
        setAdapter(searchAdapter);
        if (searchResults.size() == 0)
            setNoListVisible();
    }

    public final void initDatabase() {
        chunjamunDatabase = ChunjamunDatabase.getInstance(this);
    }

    private void initSearchView() {
        setHomeAsUpIndicator("fassdk_btn_back_orange");
        searchResults = new ArrayList<>();
        searchAdapter = new ChunjamunSearchAdapter(this, searchResults, "");
        setRecentView();
    }

    /**
     * Static accessors that let the anonymous click listener in search reach this instance's
     * fields.
     */
    public static ChunjamunDatabase getChunjamunDatabase(ChunjamunSearchActivity activity) {
        return activity.chunjamunDatabase;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChunjamunSearchActivity.class);
        context.startActivity(intent);
    }

    public static ChunjamunSearchAdapter getSearchAdapter(ChunjamunSearchActivity activity){
        return activity.searchAdapter;
    }
}
