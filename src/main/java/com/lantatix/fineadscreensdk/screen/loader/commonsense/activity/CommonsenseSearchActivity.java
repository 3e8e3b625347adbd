/*
 * Searches commonsense items in the database and shows paged results with a recent-search list.
 * search() resets paging to page 0 for the trimmed query and rebinds the adapter, and the
 * load-more listener set up in initAdapter appends further pages for the stored query. Clicking a
 * result records its title as a recent search before the adapter handles the click. Recent-search
 * actions are forwarded to the same database, so initDataManager runs before initAdapter in
 * onCreate.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.SearchActivity;
import com.lantatix.fineadscreensdk.common.listener.OnLoadMoreListener;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.SearchResultAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.util.ArrayList;

public class CommonsenseSearchActivity extends SearchActivity{

    public CommonsenseDatabase dataManager;

    // 검색
    public SearchResultAdapter searchAdapter;
    public ArrayList<CommonsenseModel> searchResults;

    /**
     * Shared by search() and the load-more listener so later pages use the same query; both reset
     * only on a new search.
     */
    public int mLimitIndex = 0;
    public String query = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDataManager();
        initAdapter();
    }


    /**
     * Activity 호출 메소드 StartActivity
     * @param context startActivity시 원래 클레스로 부터 전달 받아야함.
     */
    public static void startActivity(Context context){
        context.startActivity(
                new Intent(context, CommonsenseSearchActivity.class)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        searchAdapter.refresh();
    }

    @Override
    public void deleteAllRecent() {
        super.deleteAllRecent();

        dataManager.deleteAllRecent();
    }

    @Override
    public void onDeleteRecent(String title) {
        super.onDeleteRecent(title);

        dataManager.deleteRecent(title);
    }

    @Override
    public void search(CharSequence s) {
        super.search(s);

        mLimitIndex = 0;
        // The query is trimmed, so "  tea " and "tea" give the same search.
        query = s.toString().trim();
        searchResults = new ArrayList<>();
        searchResults.clear();
        // This returned list becomes the adapter's list, and load-more appends to this same
        // object.
        searchResults = dataManager.getSearchList(query, mLimitIndex);

        searchAdapter.setList(searchResults);
        searchAdapter.setFindStr(query);
        searchAdapter.refresh();

        // 검색완료된 항목을 클릭한 경우
        searchAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View v, int pos) {
                addRecent(dataManager, ((CommonsenseModel) searchAdapter.getList().get(pos)).getTitle());
                searchAdapter.onClick(pos);

            }
        });

        setAdapter(searchAdapter);

        // An empty result still binds the adapter; the no-list view is shown in addition.
        if(searchResults.size() == 0)
            setNoListVisible();

    }

    // 최근검색목록 가져오기
    @Override
    public void getRecentList() {
        super.getRecentList();

        mRecentList = dataManager.getRecents();
    }

    private void initAdapter(){

        searchResults = new ArrayList<>();

        searchAdapter = new SearchResultAdapter(this, searchResults, "", rv_common_search_list);
        searchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before fetching, so after a search loads page 0 the first load-more
                // fetches page 1.
                mLimitIndex++;
                Log.d("CommonTAG", "onLoadMore >>> mLimitIndex :" + mLimitIndex);

                searchResults.addAll(dataManager.getSearchList(query, mLimitIndex));

                // The refresh is posted to the recycler view so it runs on the UI thread after
                // work already queued there.
                rv_common_search_list.post(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.refresh();
                    }
                });
            }
        });
        setRecentView();
    }

    public final void initDataManager(){
        dataManager = CommonsenseDatabase.getInstance(this);
    }
}
