/*
 * Base search screen that builds the shared search UI and leaves the actual searching to
 * subclasses through overridable hooks. onCreate inflates the app bar layout, swaps the search
 * layout into its ViewStub, wires the views and builds the recent-word adapter and the delete
 * dialog, then raises the keyboard after a short delay. Each text change goes to
 * onSearchTextChanged: empty text redraws the recent list through setRecentView, and other text
 * goes to search. The IME search key, the search icon and a tap on a recent word all end in
 * onActionSearch. A static activityContext holds the live instance for getContext and is cleared
 * in onDestroy only while it still points at that instance.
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

import com.lantatix.fineadscreensdk.common.ContentsDbHelper;
import com.lantatix.fineadscreensdk.common.adapter.CommonRecentListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.ClearbleEditTextView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.LinkedList;

/**
 * 공통검색 activity
 *
 * 1. 검색을 위해 공통으로 사용되는 기능(검색창 및 최근검색어 등) 을 구현
 * 2. 검색리스트는 구현하지 않고, onSearchTextChanged() 메서드(검색창 값 변경 이벤트) 및
 *    onActionSearch() 메서드(검색버튼 클릭 이벤트)로만 구현될 수 있도록
 *
 * 1) {@link CommonRecentListAdapter}: 최근검색어 adapter
 */
public class CommonSearchActivity extends CommonBaseActivity {

    // global
    public static Context activityContext;
    /**
     * Replaced with a new list by setRecentList and refreshRecentList. The adapter only sees the
     * current reference after setRecentView passes it in through setList.
     */
    public LinkedList<String> mRecentList;
    public CommonRecentListAdapter mRecentAdapter;

    // View
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public ViewStub searchStub;
    public Toolbar toolbar;
    public ClearbleEditTextView et_common_search;
    public ImageView searchIcon;
    public RelativeLayout searchLayout;
    public RecyclerView rv_common_search_list;
    public RecyclerView.LayoutManager layoutManager;
    public TextView noListText;
    public RelativeLayout rl_common_search_recent;
    public TextView deleteButton;

    // dialog
    public AlertDialog.Builder deleteDialogBuilder;
    /**
     * Holds the dialog last shown from the delete button so onDestroy can dismiss it. Each show()
     * on the builder creates a new dialog and overwrites this field.
     */
    public AlertDialog activeDialog;


    /**
     * Activity inflate
     *
     * common appbar 를 inflate
     */
    public final void inflateView(){
        // setContentView must run before the stub lookup. A ViewStub can only be inflated once, so
        // this method must run once per activity.
        setContentView(RManager.getLayout(this, "fassdk_common_appbar"));
        searchStub = (ViewStub)findViewById(RManager.getID(this, "vs_common"));
        searchStub.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_activity_search"));
        searchStub.inflate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: setupViews needs the inflated layout, and the adapter and dialog
        // builder are only used later by listeners. onCreate itself never calls setRecentView, so
        // the recent area stays hidden until the text is cleared or a subclass calls it.
        super.onCreate(savedInstanceState);
        activityContext = this;
        inflateView();
        setupViews();
        setRecentList();
        showDeleteRecentDialog();
        showKeyboard();
        // Logs that the user moved to the search screen.
        FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Search");
    }

    /**
     * 리스트어댑터 세팅
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        rv_common_search_list.setAdapter(adapter);
    }
    /**
     * 리스트어댑터 swap
     *
     * @param adapter
     * @param removeAndRecycleExistingViews
     */
    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews){
        // With false, RecyclerView reuses existing view holders when the view types match. With
        // true, it removes and recycles them first.
        rv_common_search_list.swapAdapter(adapter, removeAndRecycleExistingViews);
    }

    /**
     * 초기 View 세팅
     */
    public final void setupViews(){

        // 좌측 drawer lock
        drawerLayout = (DrawerLayout)findViewById(RManager.getID(this, "dl_common"));
        // Locked closed, so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // toolbar setup
        toolbar = (Toolbar)findViewById(RManager.getID(this, "tb_common"));
        toolbar.setBackgroundColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if ( getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back"));
        }

        // app bar 설정
        appBarLayout = (AppBarLayout)findViewById(RManager.getID(this, "abl_common"));
        ViewCompat.setElevation(appBarLayout, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")));
        appBarLayout.bringToFront();


        // 리스트 setup
        rv_common_search_list = (RecyclerView)findViewById(RManager.getID(this, "rv_common_search_list"));
        // Tells RecyclerView that adapter content changes don't change its own size, which lets it
        // skip a relayout of itself.
        rv_common_search_list.setHasFixedSize(true);
        rv_common_search_list.setFocusable(false);
        layoutManager = new LinearLayoutManager(this);
        rv_common_search_list.setLayoutManager(layoutManager);
        // Uses the same shadow dimension as the app bar, so the list and the app bar share one
        // elevation level.
        ViewCompat.setElevation(rv_common_search_list, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")));
        rv_common_search_list.bringToFront();

        // Nolist 메시지
        noListText = (TextView)findViewById(RManager.getID(this, "tv_common_search_no_list"));

        // recent view 설정
        rl_common_search_recent = (RelativeLayout)findViewById(RManager.getID(this, "rl_common_search_recent"));
        rl_common_search_recent.setVisibility(View.GONE);
        deleteButton = (TextView)findViewById(RManager.getID(this, "tv_common_search_delete"));

        // delete recent button
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips showing a dialog while the activity is finishing, because its window is
                // about to go away.
                if ( !isFinishing() ){
                    activeDialog = deleteDialogBuilder.show();
                }
            }
        });

        // setup search view
        searchLayout = (RelativeLayout)findViewById(RManager.getID(this, "rl_common_search"));
        searchLayout.setVisibility(View.VISIBLE);

        // search icon
        searchIcon = (ImageView)findViewById(RManager.getID(this, "iv_common_search"));
        // Starts hidden, and onActionSearch hides it again. Nothing in this class makes it
        // visible.
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionSearch();
            }
        });

        et_common_search = (ClearbleEditTextView)findViewById(RManager.getID(this, "et_common_search"));
        et_common_search.bringToFront();
        et_common_search.requestFocus();


        // 입력값 변경 이벤트 callback
        // string 변경 시 onSearchTextChanged()
        et_common_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( !TextUtils.isEmpty(s) ){
                }else{
                }
                // Every change, including clearing the field, is passed to onSearchTextChanged,
                // which picks between the recent view and search.
                onSearchTextChanged(s);

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 검색 후 엔터 action 이 들어온 경우(검색버튼과 동일한 검색 이벤트 수행)
        et_common_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){

                // Only the IME search key is consumed. Other actions, such as Done, return false
                // and keep their default handling.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        onActionSearch();
                        return true;
                    default:
                        break;
                }
                return  false;
            }
        });
    }

    /**
     * back button
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ){
            // The up arrow closes the screen. The item is still passed to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 최근검색어 삭제 다이얼로그 생성
     */
    public final void showDeleteRecentDialog(){
        // Built once per activity. Each delete-button click shows a fresh dialog from this
        // builder.
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setMessage(RManager.getText(this, "fassdk_common_delete_recent"));
        deleteDialogBuilder.setPositiveButton(RManager.getText(this, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // Confirming plays the remove animation on the list. The deletion runs on a timer
                // that starts with the animation, not when the animation ends.
                ViewHelper.setRemoveAnim(getContext(), rv_common_search_list, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The Handler binds to the thread that calls onAnimationStart, which is
                        // the UI thread. After 500 ms, the list is emptied and then the recent
                        // view is redrawn.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 최근검색어 전체삭제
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
                });
            }
        });
        // No handler body, so the dialog simply closes with the default dismissal.
        deleteDialogBuilder.setNegativeButton(RManager.getText(this, "fassdk_common_no"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
    }

    /**
     * 최근검색어 View
     */
    public void setRecentView(){

        // Hook for subclasses to refill mRecentList. The base version leaves the list as it is.
        getRecentList();

        // NoList 메시지
        if ( mRecentList.size() > 0 ){
            setSearchListVisible();
            rl_common_search_recent.setVisibility(View.VISIBLE);
        }else{
            setNoRecentVisible();
        }

        // Installs the recent adapter on the list, replacing whatever search-result adapter a
        // subclass had set.
        mRecentAdapter.setList(mRecentList);
        mRecentAdapter.refresh();
        setAdapter(mRecentAdapter);
    }

    /**
     * 검색리스트 view 활성화
     */
    public void setSearchListVisible(){
        rl_common_search_recent.setVisibility(View.GONE);
        noListText.setVisibility(View.GONE);
        rv_common_search_list.setVisibility(View.VISIBLE);
    }

    /**
     * 검색리스트 없는 경우 NoList text
     */
    public void setNoListVisible(){
        noListText.setVisibility(View.VISIBLE);
        noListText.setText(RManager.getText(this, "fassdk_common_no_search_list"));
        rv_common_search_list.setVisibility(View.GONE);
    }

    /**
     * 최근검색어 NoList
     */
    public void setNoRecentVisible(){
        rl_common_search_recent.setVisibility(View.GONE);
        noListText.setVisibility(View.VISIBLE);
        noListText.setText(RManager.getText(this, "fassdk_common_search_no_recent"));
        rv_common_search_list.setVisibility(View.GONE);
    }

    /**
     * 최근검색어 리스트 조회 callback
     */
    public void getRecentList(){
    }

    /**
     * 최근검색어 set
     */
    public void setRecentList(){

        // Must run before any setRecentView call, because setRecentView dereferences both
        // mRecentList and mRecentAdapter.
        mRecentList = new LinkedList<>();

        mRecentAdapter =  new CommonRecentListAdapter(this, mRecentList);
        mRecentAdapter.setOnClickListener(new CommonRecentListAdapter.OnClickListener() {
            @Override
            public void onClickDelete(String content) {
                // Deleting one word calls the subclass hook first, then redraws, so getRecentList
                // can reload the reduced list.
                onDeleteRecent(content);
                setRecentView();
            }
        });

        mRecentAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {
            @Override
            public void onClick(View v, int position) {
                // setText fires the TextWatcher. For example, tapping the word "abc" calls
                // search("abc") through onSearchTextChanged, then runs onActionSearch. position
                // indexes the adapter's current list.
                hideKeyboard();
                et_common_search.setText((CharSequence) mRecentAdapter.getList().get(position));
                onActionSearch();
            }
        });
    }

    /**
     * 최근검색어 삭제 메서드 callback
     *
     * @param word
     */
    public void onDeleteRecent(String word){
    }

    /**
     * 최근검색어 add
     *
     * @param sqlite
     * @param word
     */
    public void addRecent(ContentsDbHelper sqlite, String word){
        // Storage is delegated to the given helper. The in-memory list and adapter only change on
        // the next setRecentView.
        sqlite.setRecent(word);
    }

    /**
     * 최근검색어 refresh
     */
    public void refreshRecentList(){
        // The base version only resets the in-memory list. It does not call onDeleteRecent or
        // touch any stored words.
        mRecentList = new LinkedList<>();
        mRecentList.clear();
    }

    /**
     * 최근검색어 전체 삭제
     */
    public void deleteAllRecent(){
        refreshRecentList();
    }


    /**
     * 검색어 입력값 변경 callback
     * 1. 입력값 없을때
     * 2. 입력값 존재 시
     * @param s
     */
    public void onSearchTextChanged(CharSequence s){
        // A null or zero-length value, such as after the field is cleared, shows the recent words
        // instead of searching.
        if ( TextUtils.isEmpty(s) ) {
            setRecentView();
        }else{
            search(s);
        }
    }

    /**
     * Search 키워드로 검색
     *
     * @param keyword
     */
    public void search(CharSequence keyword){
        // The base version only switches visibility to the list and loads no results.
        setSearchListVisible();
    }

    /**
     * 검색버튼 클릭 callback
     * - 검색 실행 후 keypad hide
     */
    public void onActionSearch(){
        // Also reached from the icon, from the IME search key and from tapping a recent word.
        hideKeyboard();
        searchIcon.setVisibility(View.GONE);
    }

    /**
     * 초기 keypad show
     */
    public void showKeyboard(){
        // Posted 100 ms later so it runs after onCreate has finished. The field requests focus
        // again right before the keyboard is asked to appear.
        et_common_search.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                et_common_search.requestFocus();
                imm.showSoftInput(et_common_search, 0);
            }
        }, 100);
    }

    /**
     * keypad hide
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the field's window token, so this works whether or not the field still has focus.
        imm.hideSoftInputFromWindow(et_common_search.getWindowToken(), 0);
    }


    public void setHomeAsUpIndicator(String imageName){
        // Lets callers replace the back-arrow image by drawable name. It does nothing when there
        // is no action bar.
        if ( getSupportActionBar() != null){
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, imageName));
        }
    }

    public static Context getContext(){
        // Returns the latest created instance. It returns null once that instance has been
        // destroyed.
        return activityContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any still-open delete dialog so it does not outlive the activity's window.
        if ( activeDialog != null && activeDialog.isShowing() ){
            activeDialog.dismiss();
        }

        // If a newer instance already set activityContext before this one is destroyed, the newer
        // reference is kept.
        if ( activityContext == this ){
            activityContext = null;
        }
    }

    /**
     * Static accessors give outside code the builder, and let it register a dialog that onDestroy
     * will then dismiss.
     */
    public static AlertDialog.Builder getDeleteDialogBuilder(CommonSearchActivity activity){
        return activity.deleteDialogBuilder;
    }
    public static void setActiveDialog(CommonSearchActivity activity, AlertDialog alertDialog){
        activity.activeDialog = alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
