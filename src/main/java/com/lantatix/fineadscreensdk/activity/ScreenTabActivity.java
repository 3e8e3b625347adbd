/*
 * Opens a single tab screen chosen by the TAB_IDX extra: 1 adds a dictionary fragment, and 4 adds
 * a search fragment configured with the TAB_SEARCH_OPTION extra and sets the search title. A
 * missing index finishes the activity right away. Any other index adds no fragment but still sets
 * up the up arrow, and that arrow acts as back.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.lantatix.fineadscreensdk.activity.tab.DicTabFragment;
import com.lantatix.fineadscreensdk.activity.tab.SearchTabFragment;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

public class ScreenTabActivity extends BaseActivity {


    /**
     * Extra key read only for tab 4; it defaults to 0 when absent.
     */
    static public final String TAB_SEARCH_OPTION = "TAB_SEARCH_OPTION";

    /**
     * static Intent getter
     * @param mContext Context
     * @param tab_idx int
     * @return Intent
     */
    public static Intent getStartActivityIntent(Context mContext, int tab_idx){
        try {
            Intent intent = new Intent(mContext, ScreenTabActivity.class);
            intent.putExtra("TAB_IDX", tab_idx);
            // NEW_TASK is added only for non-activity contexts, which need it to start an
            // activity.
            if(!(mContext instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * static activity start
     * @param mContext
     */
    public static void startActivity(Context mContext, int tab_idx){
        Intent intent = getStartActivityIntent(mContext, tab_idx);
        if(intent != null)
            mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(RManager.getLayout(this, "fassdk_activity_dic"));

        progressBar = (ProgressBar) findViewById(RManager.getID(this, "pb_loading"));

        int tab_idx = getIntent().getIntExtra("TAB_IDX", -1);
        // -1 is the default for a missing extra; returning after finish skips the action bar setup
        // below.
        if(tab_idx == -1){
            finish();
            return;
        }else if(tab_idx == 1){
            getSupportFragmentManager().beginTransaction().add(RManager.getID(this, "fragment_place"), new DicTabFragment(), "TabDic").commit();
        }else if(tab_idx == 4){
            int tabOption = getIntent().getIntExtra(TAB_SEARCH_OPTION, 0);

            SearchTabFragment searchTab = new SearchTabFragment();
            searchTab.setTabSearchOption(tabOption);

            getSupportFragmentManager().beginTransaction().add(RManager.getID(this, "fragment_place"), searchTab, "TabSearch").commit();
            // Only tab 4 sets a title; tab 1 keeps whatever title the activity already has.
            getSupportActionBar().setTitle(RManager.getText(this,"fassdk_tab_search"));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(RManager.r(this,"drawable","fassdk_back_bt"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back runs first, then the default up handling supplies the return value.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
