/*
 * Shows a details screen that pages through a list of items in a SwipeViewPager below a toolbar. A
 * bottom bar holds bookmark, export, copy and web-search controls, and an ad container can be
 * stacked above or below that bar. onCreate inflates the app-bar layout and its stub, creates the
 * fragment listener, then wires the views. Subclasses call initValue to set the start index and
 * list size, supply an adapter, and override hooks such as refresh, setToolbarTitle and the click
 * handlers. notifyLoadFinished posts to the pager so that refresh runs later, on create, on resume
 * and on each page selection. Sharing goes through a system activity picker, and the picked intent
 * is rebroadcast under one of two custom actions, which a receiver created by reflection can
 * register for.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.HasId;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Common Details Activity
 */
public class CommonDetailsActivity extends AdBannerActivity {

    public DrawerLayout drawerLayout;
    public Toolbar tb_common;
    public AppBarLayout abl_common;
    public SwipeViewPager viewPager;


    /**
     * listIndex follows the selected page and the value set by initValue. mListSize is the upper
     * bound checked by moveItem.
     */
    public int listIndex = 0;
    public int mListSize = 0;
    /**
     * Both come from intent extras in initValue. mFindStr becomes null when the extra is absent.
     */
    public boolean isFromSearch = false;
    public String mFindStr = "";
    public RelativeLayout adContainer;
    public RelativeLayout bottomLayout;
    public CheckBox bookmarkCheckBox;
    public ImageView exportButton, copyButton, webSearchButton;
    public TextView actionBarTitle;
    public FragmentListener mFragmentListener;
    public ViewStub viewStub;
    public BroadcastReceiver dynamicLinkReceiver;
    /**
     * Holds dbHelper.isContainToList(id). initValue uses it to decide whether the position comes
     * from the database or from the intent.
     */
    public boolean mIsContain = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stub must be inflated first so initViews can find the pager and the bottom-bar
        // views. The listener is created before initViews, whose posted notifyLoadFinished calls
        // it.
        inflateView();

        initFragmentListener();

        initViews();

        FirebaseAnalyticsHelper.getInstance(this).writeLog("ACTION_MOVE", "Details");
    }

    public final void inflateView() {

        // The stub found next belongs to this app-bar layout. Inflating it swaps in the details
        // layout that initViews searches.
        setContentView(RManager.getLayout(this, "fassdk_common_appbar"));

        viewStub = (ViewStub) findViewById(RManager.getID(this, "vs_common"));
        viewStub.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_activity_details"));

        viewStub.inflate();

    }

    public void initDynamicLinkReceiver(String className) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrivik.action.SHOWING_KAKAO_LINK");
        intentFilter.addAction("com.pelrivik.action.DYNAMIC_LINK");

        try {
            // Uses the class's no-argument constructor. On the three caught exceptions the stack
            // trace is only printed, dynamicLinkReceiver stays null, and onDestroy then skips
            // unregistering.
            dynamicLinkReceiver = (BroadcastReceiver) Class.forName(className).newInstance();
            registerReceiver(dynamicLinkReceiver, intentFilter);

        } catch (InstantiationException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * initialize variables
     *
     * @param dbHelper
     * @param id
     * @param commonData
     */
    public void initValue(final CommonDatabaseHelper dbHelper, int id, ArrayList<? extends HasId> commonData) {
        try {
            // Example: an id that is in the database list at position 5 of 30, not opened from
            // search, gives listIndex 5 and mListSize 30.
            isFromSearch = getIntent().getBooleanExtra("is_from_search_activity", false);
            mFindStr = getIntent().getStringExtra("str_find_word");
            mIsContain = dbHelper.isContainToList(id);
            // Opened from search, or an id not in the list: the index comes from the list_index
            // extra and the size from commonData. Otherwise both come from dbHelper.
            if (isFromSearch || !mIsContain) {
                getListPosition();
                mListSize = commonData.size();
            } else {
                setListSize(dbHelper);
                setListIndex(dbHelper.getPositionFromId(id));
            }

        } catch (Exception e) {
            // Values assigned before the failure are kept. For example, with a null commonData,
            // listIndex is already set but mListSize keeps its old value.
            Log.e("CommonTAG", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * load the bookmark state into the bookmark check box
     *
     * @param dbHelper
     * @param id
     */
    public void refresh(final CommonDatabaseHelper dbHelper, final int id) {
        // Uses the checkbox found in initViews, so it must be called after onCreate has run.
        dbHelper.loadBookmark(getCb_common_details_bookmark(), id);
    }

    /**
     * method for interface
     */
    public void refresh() {

    }

    /**
     * listener on page selected
     *
     * @param position
     */
    public void onViewPagerSelected(int position) {
        // Posting the load notification makes refresh follow every page change, as well as load
        // and resume.
        notifyLoadFinished();
    }

    /**
     * @param actionBar
     */
    public void setActionBarSetting(ActionBar actionBar) {

        // Inflated with a null parent, so its placement comes only from categoryParam, which
        // centres it in the bar.
        View customView = getLayoutInflater().inflate(RManager.getLayoutID(this, "fassdk_common_view_actionbar_title"), null);
        ActionBar.LayoutParams categoryParam = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        actionBarTitle = (TextView) customView.findViewById(RManager.getID(this, "tv_common_actionbar_title"));

        actionBar.setCustomView(customView, categoryParam);
        actionBar.setDisplayShowCustomEnabled(true); // for display custom view

        // Hides the built-in title so only the centred custom TextView in actionBarTitle shows.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Builds one text/plain ACTION_SEND intent carrying subject, text and type. It then makes a
     * copy addressed to each package that can handle it, so each appears as its own entry in the
     * picker. The chosen intent comes back to onActivityResult under request code 1.
     */
    public void doSocialShare(String subject, String text, int type) {
        List<Intent> targetShareIntents = new ArrayList();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_INDEX, type);
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);


        // When no activity resolves, nothing is started and the caller gets no signal.
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {

                Intent intent = new Intent(shareIntent);

                // Each per-package intent copies the share intent's type and extras and adds the package.
                intent.setType("text/plain");

                intent.setPackage(resInfo.activityInfo.packageName);
                targetShareIntents.add(intent);
            }

            // ACTION_PICK_ACTIVITY returns the chosen intent as the result instead of launching
            // it. This lets onActivityResult decide what to broadcast.
            Intent chooserIntent = new Intent();
            chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, subject);                //extraTitle
            chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);            //target intent
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0])); //이 인텐트를 대체해서 아래에 출력된다.

            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(chooserIntent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent intent;
        if (requestCode == 1) {
            if (data != null) {
                // A picker result with no component, or with an empty component name, broadcasts
                // nothing.
                if (data.getComponent() == null || TextUtils.isEmpty(data.getComponent().flattenToShortString())) {
                    return;
                }

                // Components whose short name contains this one package string get the first
                // custom action. All others get the second. initDynamicLinkReceiver registers for
                // both.
                if (data.getComponent().flattenToShortString().contains("com.kakao.talk")) {
                    intent = new Intent("com.pelrivik.action.SHOWING_KAKAO_LINK");

                } else {
                    intent = new Intent("com.pelrivik.action.DYNAMIC_LINK");

                }

                // Passes on the picked intent, its title as EXTRA_SUBJECT, and its text, so the
                // registered receiver can complete the share.
                intent.putExtra(Intent.EXTRA_INTENT, data);
                intent.putExtra(Intent.EXTRA_SUBJECT, data.getStringExtra(Intent.EXTRA_TITLE));
                intent.putExtra(Intent.EXTRA_TEXT, data.getStringExtra(Intent.EXTRA_TEXT));

                sendBroadcast(intent);
            }
        }

    }

    /**
     * read the list index from the intent
     */
    public void getListPosition() {
        // Falls back to index 0 when the extra is missing.
        int index = getIntent().getIntExtra("list_index", 0);
        setListIndex(index);
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public void setListSize(CommonDatabaseHelper dbHelper) {
        mListSize = dbHelper.getListSize();
    }

    /**
     * set view visibility
     *
     * @param visibility View.VISIBLE ,View.GONE, View.INVISIBLE
     */
    public void setVisibleBottom(int visibility) {
        // bottomLayout is assigned in initViews, so this only works after onCreate.
        bottomLayout.setVisibility(visibility);
    }

    /**
     * move item positon
     *
     * @param index
     */
    public void moveItem(int index) {
        // Out-of-range indexes are ignored. This includes every index while mListSize is still 0.
        // Example: with mListSize 10, moveItem(9) moves and moveItem(10) does nothing.
        if (index >= 0 && index < mListSize)
            setCurrentItem(index);
    }

    public ViewPager getVp_common_details() {
        return viewPager;
    }

    public CheckBox getCb_common_details_bookmark() {
        return bookmarkCheckBox;
    }

    /**
     * set appbar icon drawable
     *
     * @param drawableName
     */
    public void setHomeAsUpIndicator(String drawableName) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, drawableName));
        }
    }

    /**
     * set bookmark background
     *
     * @param resourceDrawable
     */
    public void setBackgroundCheckBox(String resourceDrawable) {
        bookmarkCheckBox.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, resourceDrawable)));
    }

    /**
     * initialize view
     */
    public final void initViews() {
        drawerLayout = (DrawerLayout) findViewById(RManager.getID(this, "dl_common"));
        // Locked closed, so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tb_common = (Toolbar) findViewById(RManager.getID(this, "tb_common"));
        tb_common.setBackgroundColor(Color.WHITE);
        // Must come before the getSupportActionBar check so that the check returns this toolbar's
        // bar.
        setSupportActionBar(tb_common);


        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            setActionBarSetting(actionBar);
        }

        abl_common = (AppBarLayout) findViewById(RManager.getID(this, "abl_common"));
        ViewCompat.setElevation(abl_common, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")));
        // Keeps the elevated app bar drawn above the pager.
        abl_common.bringToFront();


        viewPager = (SwipeViewPager) findViewById(RManager.getID(this, "vp_common_details"));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a page scrolls, parent views are stopped from intercepting touches, so
                // horizontal drags stay with the pager.
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);

            }

            @Override
            public void onPageSelected(int position) {
                // The index is updated first so that setToolbarTitle and the posted refresh see
                // the new position. The bottom bar is then shown again, even after
                // setVisibleBottom hid it.
                setListIndex(position);
                onViewPagerSelected(position);
                setToolbarTitle(actionBarTitle);
                setVisibleBottom(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the pager. This listener only stops parents
                // from intercepting, from the first touch onward.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Needs viewPager, which is already assigned above. The posted refresh runs only after the
        // rest of initViews has finished.
        notifyLoadFinished();
        adContainer = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_details_ad_container"));
        bottomLayout = (RelativeLayout) findViewById(RManager.getID(this, "rl_common_details_bottom"));

        bookmarkCheckBox = (CheckBox) findViewById(RManager.getID(this, "cb_common_details_bookmark"));
        bookmarkCheckBox.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, "fassdk_btn_bookmark_blackline_selector")));

        exportButton = (ImageView) findViewById(RManager.getID(this, "iv_common_details_export"));
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickExport();
            }
        });

        copyButton = (ImageView) findViewById(RManager.getID(this, "iv_common_details_copy"));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClcikCopy();

            }
        });

        webSearchButton = (ImageView) findViewById(RManager.getID(this, "iv_common_details_web_search"));
        webSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWebSearch();
            }
        });

        // INVISIBLE keeps the button's space in the bar, so the other controls do not shift.
        if (ConfigManager.getInstance(this).isIgnoreADForRecentInstall()) {
            webSearchButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * click copy
     */
    public void onClcikCopy() {
        try {
            // The base handler only records the analytics event. A logging failure is printed and
            // ignored, like the export and web-search handlers below.
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_DETAILS_COPY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * click export
     */
    public void onClickExport() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_DETAILS_SHARE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * on click web search
     */
    public void onClickWebSearch() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_DETAILS_SEARCH");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize fragment lister
     */
    public final void initFragmentListener() {
        // The listener only calls refresh(), so subclasses react to load notifications by
        // overriding refresh.
        mFragmentListener = new FragmentListener() {
            @Override
            public void onLoadFinished() {
                refresh();
            }
        };
    }

    /**
     * set tool bar title
     *
     * @param view
     */
    public void setToolbarTitle(TextView view) {

    }

    /**
     * set view pager current item
     *
     * @param index
     */
    public void setCurrentItem(int index) {
        // ViewPager fires no onPageSelected when the page does not change. Index 0 is the pager's
        // starting item, so the title is set directly for it.
        viewPager.setCurrentItem(index);
        if (index == 0) {
            setToolbarTitle(actionBarTitle);
        }
    }

    /**
     * on scroll state idle
     */
    public void onScrollStateIdle() {

    }

    /**
     * set adapter
     *
     * @param fragmentStatePagerAdapter
     */
    public void setAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        viewPager.setAdapter(fragmentStatePagerAdapter);
    }

    /**
     * set view pager adapter
     *
     * @param pagerAdapter
     */
    public void setViewPager(PagerAdapter pagerAdapter) {
        // Same effect as setAdapter. That overload only narrows the adapter type.
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * set ad container to bottom
     *
     * @param isBottom
     */
    public void setAdContainerToParentBottom(final boolean isBottom) {

        View view = getLayoutInflater().inflate(RManager.getLayoutID(this, "finead_view_ad_banner"), adContainer, false);

        adContainer.addView(view);

        // The rules are applied in a posted runnable, after the new child has been added. With
        // isBottom true the order from bottom up is ad container, bottom bar, then pager. With
        // false it is bottom bar, ad container, then pager.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                if (isBottom) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, RManager.getID(CommonDetailsActivity.this, "rl_common_details_bottom"));
                    viewPager.setLayoutParams(params);

                    params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adContainer.setLayoutParams(params);

                    params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, RManager.getID(CommonDetailsActivity.this, "rl_common_details_ad_container"));
                    bottomLayout.setLayoutParams(params);

                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, RManager.getID(CommonDetailsActivity.this, "rl_common_details_ad_container"));
                    viewPager.setLayoutParams(params);

                    params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                    params.addRule(RelativeLayout.ABOVE, RManager.getID(CommonDetailsActivity.this, "rl_common_details_bottom"));
                    adContainer.setLayoutParams(params);

                    params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(params);

                }

                // Asks all three views to lay out again so the changed rules take effect.
                viewPager.requestLayout();
                adContainer.requestLayout();
                bottomLayout.requestLayout();
            }
        });

    }


    /**
     * notify load finished
     */
    public final void notifyLoadFinished() {
        // Posting defers the call until the pager's queued work runs, after the current onCreate
        // or onResume returns. The call is skipped when no listener is set.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mFragmentListener != null)
                    mFragmentListener.onLoadFinished();
            }
        });
    }

    /**
     * Single callback fired by notifyLoadFinished. initFragmentListener binds it to refresh.
     */
    public interface FragmentListener {
        void onLoadFinished();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the screen runs the subclass refresh again through the posted listener.
        notifyLoadFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when initDynamicLinkReceiver created the receiver.
        if (dynamicLinkReceiver != null)
            unregisterReceiver(dynamicLinkReceiver);
    }

    /**
     * @param hidden true hides the bottom views and disables paging
     */
    public void setBottomViewHidden(boolean hidden) {
        // Hiding also turns off swiping between items. A later page selection shows only
        // bottomLayout again, not the ad container or paging.
        if (hidden) {
            adContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);

        } else {
            adContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
        }
    }

}
