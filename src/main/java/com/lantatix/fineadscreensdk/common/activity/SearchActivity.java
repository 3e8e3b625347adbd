/*
 * Drives a search screen that shows recent searches while the query is empty and results once text
 * is typed, using one recycler view for both. onCreate inflates the layout, wires the search
 * field, builds the recent-list adapter and the delete-all dialog, then opens the keyboard. Each
 * text change goes through onSearchTextChanged: empty text rebuilds the recent view through
 * setRecentView, and other text calls search. Loading, deleting and searching are public hooks
 * (getRecentList, onDeleteRecent, search) whose base versions only switch visibility or reset the
 * list. The running instance is kept in a static field so that the static getContext can return
 * it.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.adapter.CommonRecentListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.ClearbleEditTextView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.LinkedList;

public class SearchActivity extends AdBannerActivity {

    // 검색용 액티비티
    public static Context appContext;

    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;

    public ImageView searchIcon;
    public ClearbleEditTextView et_common_search;
    public RelativeLayout searchLayout;

    public RecyclerView rv_common_search_list;
    public RecyclerView.LayoutManager layoutManager;
    public TextView noListView;

    public RelativeLayout rl_common_search_recent;
    public TextView deleteTextView;

    /**
     * Replaced by refreshRecentList; the adapter only sees the new list once setRecentView passes
     * it through setList.
     */
    public LinkedList<String> mRecentList;
    public CommonRecentListAdapter mRecentAdapter;

    public AlertDialog.Builder deleteRecentDialogBuilder;
    public AlertDialog deleteRecentDialog;

    public ViewStub viewStub;

    ///////////////////////////////////////////////////////////
    // Override Methods
    ///////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the dialog's remove animation calls the static getContext.
        appContext = this;

        inflateView();

        initSearchViews();
        setRecentList();
        setupDeleteRecentDialog();
        showKeyboard();

        FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Search");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the static field if it still points to this instance, so a newer instance
        // that has already replaced it keeps its reference.
        if(appContext == this) {
            appContext = null;
        }
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if(deleteRecentDialog != null && deleteRecentDialog.isShowing()) {
            deleteRecentDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void inflateView() {
        setContentView(RManager.getLayout(this,"fassdk_common_appbar"));
        viewStub = (ViewStub)findViewById(RManager.getID(this,"vs_common"));
        viewStub.setLayoutResource(RManager.getLayoutID(this,"fassdk_common_activity_search"));
        viewStub.inflate();
    }

    public final void initSearchViews() {
        drawerLayout = findViewById(RManager.getID(this,"dl_common"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbar = findViewById(RManager.getID(this,"tb_common"));
        toolbar.setBackgroundColor(Color.WHITE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this,"fassdk_btn_back"));
        }

        appBarLayout = findViewById(RManager.getID(this,"abl_common"));
        ViewCompat.setElevation(appBarLayout, getResources().getDimension(RManager.getDimenID(this,"fassdk_common_appbar_shadow")));
        appBarLayout.bringToFront();

        // Recyclerview
        rv_common_search_list = findViewById(RManager.getID(this,"rv_common_search_list"));
        rv_common_search_list.setHasFixedSize(true);
        rv_common_search_list.setFocusable(false);
        layoutManager = new LinearLayoutManager(this);
        rv_common_search_list.setLayoutManager(layoutManager);
        ViewCompat.setElevation(rv_common_search_list, getResources().getDimension(RManager.getDimenID(this,"fassdk_common_appbar_shadow")));
        rv_common_search_list.bringToFront();

        noListView = findViewById(RManager.getID(this,"tv_common_search_no_list"));

        // Recent List
        rl_common_search_recent = findViewById(RManager.getID(this,"rl_common_search_recent"));
        // The recent-search header starts hidden; setRecentView shows it only when there are
        // entries.
        rl_common_search_recent.setVisibility(View.GONE);

        deleteTextView = findViewById(RManager.getID(this,"tv_common_search_delete"));
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFinishing()) {
                    // The builder is read at click time, so setupDeleteRecentDialog only has to
                    // run before the first tap, not before this listener is set.
                    deleteRecentDialog = deleteRecentDialogBuilder.show();
                }
            }
        });

        searchLayout = findViewById(RManager.getID(this,"rl_common_search"));
        searchLayout.setVisibility(View.VISIBLE);

        searchIcon = findViewById(RManager.getID(this,"iv_common_search"));
        // The search icon starts hidden and is hidden again by onActionSearch; nothing here makes
        // it visible.
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionSearch();
            }
        });

        et_common_search = findViewById(RManager.getID(this,"et_common_search"));
        et_common_search.bringToFront();
        et_common_search.requestFocus();
        et_common_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)) {

                } else {

                }
                // Every edit, including clearing the field, goes through onSearchTextChanged, so
                // the recent view and the results swap as the text becomes empty or non-empty.
                onSearchTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_common_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key runs onActionSearch and consumes the event; other actions
                // return false so the default handling still applies.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        onActionSearch();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public final void setupDeleteRecentDialog() {
        deleteRecentDialogBuilder = new AlertDialog.Builder(this);

        deleteRecentDialogBuilder
                .setMessage(RManager.getText(this,"fassdk_common_delete_recent"));
        deleteRecentDialogBuilder
                .setPositiveButton(RManager.getText(this,"fassdk_common_yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The list runs its remove animation first. 500 ms after the animation
                        // starts, the recent list is cleared and redrawn, so the contents change
                        // while the animation is still running.
                        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                // A Handler with no arguments binds to the looper of the thread
                                // that calls onAnimationStart.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteAllRecent();
                                        setRecentView();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        };
                        ViewHelper.setRemoveAnim(getContext(), rv_common_search_list, animationListener);
                    }
                });
        deleteRecentDialogBuilder
                .setNegativeButton(RManager.getText(this,"fassdk_common_no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_common_search.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // Delayed by 100 ms and focus requested again inside the runnable, because showSoftInput
        // needs a focused view that is attached to the window.
        et_common_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                et_common_search.requestFocus();
                imm.showSoftInput(et_common_search, 0);
            }
        }, 100);
    }

    ///////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////
    public static Context getContext() {
        // Returns the instance saved in onCreate, or null after that instance has been destroyed.
        return appContext;
    }

    public void setHomeAsUpIndicator(String imageResName) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this,imageResName));
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        rv_common_search_list.setAdapter(adapter);
    }

    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        rv_common_search_list.swapAdapter(adapter, removeAndRecycleExistingViews);
    }

    /**
     * Unlike setNoRecentVisible, this leaves the recent header's visibility unchanged.
     */
    public void setNoListVisible() {
        noListView.setVisibility(View.VISIBLE);
        noListView.setText(RManager.getText(this,"fassdk_common_no_search_list"));
        rv_common_search_list.setVisibility(View.GONE);
    }

    public void setSearchListVisible() {
        rl_common_search_recent.setVisibility(View.GONE);
        noListView.setVisibility(View.GONE);
        rv_common_search_list.setVisibility(View.VISIBLE);
    }

    public void setNoRecentVisible() {
        rl_common_search_recent.setVisibility(View.GONE);
        noListView.setVisibility(View.VISIBLE);
        noListView.setText(RManager.getText(this,"fassdk_common_search_no_recent"));
        rv_common_search_list.setVisibility(View.GONE);
    }

    public void setRecentList() {
        mRecentList = new LinkedList<>();
        mRecentAdapter = new CommonRecentListAdapter(this, mRecentList);
        mRecentAdapter.setOnClickListener(new CommonRecentListAdapter.OnClickListener() {
            @Override
            public void onClickDelete(String text) {
                onDeleteRecent(text);
                setRecentView();
            }
        });
        mRecentAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View v, int position) {
                hideKeyboard();
                // Setting the text fires the text watcher first, which calls search with the
                // non-empty text; onActionSearch then hides the keyboard and the icon.
                et_common_search.setText((String)mRecentAdapter.getList().get(position));
                onActionSearch();
            }
        });
    }

    /**
     * Calls the getRecentList hook to fill mRecentList, then picks the layout. With entries, it
     * shows the list view and then the recent header (setSearchListVisible hides the header
     * first); with none, it shows the no-recent message. Either way, the recent adapter is
     * reattached, so the same recycler view shows recent entries instead of search results.
     */
    public void setRecentView() {
        getRecentList();
        if(mRecentList.size() > 0) {
            setSearchListVisible();
            rl_common_search_recent.setVisibility(View.VISIBLE);
        } else {
            setNoRecentVisible();
        }

        mRecentAdapter.setList(mRecentList);
        mRecentAdapter.refresh();
        setAdapter(mRecentAdapter);
    }

    public void onSearchTextChanged(CharSequence searchText) {
        if(TextUtils.isEmpty(searchText)) {
            setRecentView();
        } else {
            search(searchText);
        }
    }

    /**
     * 검색 시작
     *
     * @param searchText 검색한 단어
     */
    public void search(CharSequence searchText) {
        setSearchListVisible();
    }

    /**
     * RecentList 가져오기
     */
    public void getRecentList() {}

    /**
     * 리스트 새로고침
     */
    public void refreshRecentList() {
        // Swaps in a new empty list instead of clearing the old one. The adapter keeps the old
        // list until setRecentView hands it the new one.
        mRecentList = new LinkedList<>();
        mRecentList.clear();
    }

    public void onDeleteRecent(String deletedText) {}

    /**
     * Only resets the in-memory list here; the dialog calls setRecentView afterwards to redraw.
     */
    public void deleteAllRecent() {
        refreshRecentList();
    }

    public void addRecent(CommonDatabaseHelper dbHelper, String searchText) {
        // Saving is done by the given helper; this method does not change mRecentList or the
        // adapter.
        dbHelper.setRecent(searchText);
    }

    ///////////////////////////////////////////////////////////
    // Click Events
    ///////////////////////////////////////////////////////////
    public void onActionSearch() {
        // Submitting a search hides the keyboard and the search icon; the query itself runs
        // through the text watcher, not through this method.
        hideKeyboard();
        searchIcon.setVisibility(View.GONE);
    }
}
