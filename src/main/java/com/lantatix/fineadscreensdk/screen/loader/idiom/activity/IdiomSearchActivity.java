/*
 * Searches idioms. onCreate sets up an empty result adapter; each search call then queries
 * IdiomDatabase with the trimmed keyword, puts the matches into that adapter and installs it.
 * Recent searches are read, added and deleted in the same database through the base class hooks.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.SearchActivity;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.SearchResultAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

import java.util.ArrayList;

public class IdiomSearchActivity extends SearchActivity {

    public ArrayList<IdiomModel> searchResults;
    public SearchResultAdapter searchAdapter;
    public IdiomDatabase database;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, IdiomSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatabase();
        initSearchView();
    }

    public final void initDatabase() {
        database = IdiomDatabase.getInstance(this);
    }

    private void initSearchView() {
        setHomeAsUpIndicator("fassdk_btn_back_green");
        searchResults = new ArrayList<>();
        // Starts with no results and an empty highlight string until the first search.
        searchAdapter = new SearchResultAdapter(this, searchResults, "");
        setRecentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        searchAdapter.refresh();
    }

    @Override
    public void getRecentList() {
        super.getRecentList();
        // Runs after the base implementation, so the database result is the recent list that
        // remains.
        mRecentList = database.getRecents();
    }

    @Override
    public void onDeleteRecent(String item) {
        super.onDeleteRecent(item);
        database.deleteRecent(item);
    }

    @Override
    public void deleteAllRecent() {
        super.deleteAllRecent();
        database.deleteAllRecent();
    }

    /**
     * Each call replaces the result list and the click handler. A tapped result's sound value is
     * saved as a recent entry before the adapter handles the click.
     */
    @Override
    public void search(CharSequence keyword) {
        super.search(keyword);
        String query = keyword.toString().trim();
        searchResults = new ArrayList<>();
        searchResults.clear();
        searchResults = database.getSearchList(query);
        searchAdapter.setList(searchResults);
        searchAdapter.setFindStr(query);
        searchAdapter.refresh();
        searchAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View view, int position) {
                addRecent(database, searchAdapter.getList().get(position).getSound());
                searchAdapter.onClick(position);
            }
        });
        setAdapter(searchAdapter);

        // Zero matches show the empty view while the empty adapter stays installed.
        if (searchResults.size() == 0){
            setNoListVisible();
        }

    }

}
