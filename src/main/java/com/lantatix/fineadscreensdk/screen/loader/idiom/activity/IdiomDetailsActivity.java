/*
 * Shows idioms one per page in a ViewPager and handles copy, share, web search and home navigation
 * for the visible page. The launchers put the idiom and flags in the intent and copy the caller's
 * list into the static sharedIdiomList, which the new instance then reads in initData,
 * getListPosition, setViewPager and setToolbarTitle. onCreate runs initData, setViewPager and the
 * layout settings, then moves to the launch index, and the pager needs its adapter before that
 * move. Every action on the current page goes through getCurrentFragment, which asks the pager
 * adapter for the fragment at the pager's current item.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.lantatix.fineadscreensdk.common.activity.CommonDetailsActivity;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomPagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomDetailsFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;

/**
 * Show Details
 */
public class IdiomDetailsActivity extends CommonDetailsActivity {
    public IdiomDatabase dbManager;
    public IdiomModel currentIdiom;
    public IdiomPagerAdapter pagerAdapter;

    /**
     * The list is static, so it reaches the new instance without going through the intent. Every
     * launch replaces it, so a second launch before the first instance reads it would overwrite
     * what that instance sees.
     */
    public static ArrayList<IdiomModel> sharedIdiomList = new ArrayList<>();

    /**
     * Building the intent also replaces sharedIdiomList as a side effect, even if the intent is
     * never started. A null idiomList leaves the shared list empty.
     */
    public static Intent getIntent(Context context, IdiomModel idiom, @Nullable ArrayList<IdiomModel> idiomList, int position, boolean visibleHome, boolean fromSearchActivity) {
        Intent intent = new Intent(context, IdiomDetailsActivity.class);

        intent.putExtra("idiom_model", idiom);
        intent.putExtra("is_visible_home_icon", visibleHome);
        intent.putExtra("is_from_search_activity", fromSearchActivity);
        intent.putExtra("list_index", position);

        // With visibleHome set, the screen opens as the root of a fresh task and the old task is
        // cleared. For that reason the home button later starts IdiomMainActivity before
        // finishing.
        if(visibleHome) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        sharedIdiomList = new ArrayList<>();
        sharedIdiomList.clear();
        if(idiomList != null)
            sharedIdiomList.addAll(idiomList);

        return intent;
    }

    public static void startActivity(Context context, IdiomModel idiom, @Nullable ArrayList<IdiomModel> idiomList, int position, boolean visibleHome, boolean fromSearchActivity) {
        context.startActivity(getIntent(context, idiom, idiomList, position, visibleHome, fromSearchActivity));
    }

    /**
     * start details activity
     * @param flags : is_visible_home_icon,  is_from_search_activity
     */
    public static void startActivity(Context context, IdiomModel idiomModel, @Nullable ArrayList<IdiomModel> idiomList, int position, String str_findWord, boolean... flags) {
        try {
            Intent intent = new Intent(context, IdiomDetailsActivity.class);
            intent.putExtra("idiom_model", idiomModel);
            intent.putExtra("is_visible_home_icon", flags[0]);
            intent.putExtra("is_from_search_activity", flags[1]);
            intent.putExtra("str_find_word", str_findWord);
            intent.putExtra("list_index", position);

            if (flags[0]) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            sharedIdiomList = new ArrayList<>();
            sharedIdiomList.clear();
            // Like getIntent, this stores a copy of the caller's list. Changes made in
            // getListPosition therefore stay out of the caller's list.
            if (idiomList != null)
                sharedIdiomList.addAll(idiomList);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setViewPager();
        applyLayoutSettings();
        // This must come after setViewPager, because moving to an index needs the adapter to be
        // attached.
        setCurrentItem(getListIndex());

        initDynamicLinkReceiver("com.pelrivik.idiom.DynamicLinkReceiver");
    }

    private void applyLayoutSettings() {
        setBackgroundCheckBox("fassdk_btn_bookmark_green_blackline_selector");

        // Places the ad container at the bottom of its parent.
        setAdContainerToParentBottom(true);
    }

    /**
     * Initialize data
     */
    public final void initData() {
        dbManager = IdiomDatabase.getInstance(this);
        currentIdiom = getIntent().getParcelableExtra("idiom_model");
        // If the intent has no idiom, initValue is skipped and the shared list is never handed to
        // the base class.
        if(currentIdiom != null) {
            initValue(dbManager, currentIdiom.getId(), sharedIdiomList);
        }
    }

    /**
     * set ViewPager
     */
    public void setViewPager() {
        // There are three cases. From search, the pager gets the shared list and its own size plus
        // mFindStr. Otherwise, when mIsContain is true, the pager gets no list (null) and only
        // mListSize. When mIsContain is false, it gets the shared list with mListSize.
        if(!isFromSearch) {
            if (mIsContain) {
                pagerAdapter = new IdiomPagerAdapter(getSupportFragmentManager(), null, mListSize, false);
            } else {
                pagerAdapter = new IdiomPagerAdapter(getSupportFragmentManager(), sharedIdiomList, mListSize, false);
            }
        }
        else{
            pagerAdapter = new IdiomPagerAdapter(getSupportFragmentManager(), sharedIdiomList, sharedIdiomList.size(), mFindStr, true);
        }

        setAdapter(pagerAdapter);
    }

    @Override
    public void getListPosition() {
        super.getListPosition();

        // In the non-search case where mIsContain is false, the shared list is cut down to the
        // current idiom alone. That is the same list setViewPager gives the pager in that case.
        if(!mIsContain && !isFromSearch) {
            sharedIdiomList.clear();
            sharedIdiomList.add(currentIdiom);
        }
    }

    /**
     * refresh data and view
     */
    @Override
    public void refresh() {
        super.refresh();
        try {
            // Refreshes only when a fragment with a model exists and its id is not -1. Any
            // exception is logged under "CommonTAG" instead of being thrown.
            if(getCurrentFragment() != null && getCurrentFragment().getIdiomModel() != null && getCurrentFragment().getIdiomModel().getId() != -1) {
                if(dbManager != null)
                    refresh(dbManager, getCurrentFragment().getIdiomModel().getId());
            }
        } catch (Exception e) {
            Log.e("CommonTAG", String.valueOf(e.getLocalizedMessage()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setActionBarSetting(ActionBar actionBar) {
        super.setActionBarSetting(actionBar);

        // Zero elevation is set in a Runnable posted to the toolbar, so it is applied after the
        // current setup pass.
        tb_common.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(tb_common, 0);
                ViewCompat.setElevation(abl_common, 0);
            }
        });

        // The icon follows the same extra that decides whether the home button opens the main
        // screen.
        if(!getIntent().getBooleanExtra("is_visible_home_icon", false)) {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back_green"));
        }
        else {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_icon_home_green"));
        }
    }

    @Override
    public void setToolbarTitle(TextView title) {
        super.setToolbarTitle(title);

        if(!isFromSearch) {
            // For example, index 0 with mListSize 25 shows "1 / 25". Search results count the
            // shared list instead.
            title.setText((getListIndex() + 1) + " / " + mListSize);
        }
        else{
            title.setText((getListIndex() + 1) + " / " + sharedIdiomList.size());
        }

        // ARGB black with alpha 0x66, which gives semi-transparent text.
        title.setTextColor(0x66000000);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When the screen was opened as a new task root, the main screen is started first.
                // The activity finishes either way.
                if(getIntent().getBooleanExtra("is_visible_home_icon", false)) {
                    IdiomMainActivity.startActivity(this, -1, "main", true);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClcikCopy() {
        super.onClcikCopy();

        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets the same text that sharing uses, labelled "Copied Text".
            ClipData clip = ClipData.newPlainText("Copied Text", getCurrentShareText());

            clipboard.setPrimaryClip(clip);
            Toast.makeText(IdiomDetailsActivity.this, RManager.getText(this, "fassdk_clipboard"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * click export button in edit mode
     */
    @Override
    public void onClickExport() {
        super.onClickExport();

        // Under one specific package name, sharing is a broadcast with a custom action that
        // carries the title, the text and the idiom id. Any other package uses the system share
        // chooser.
        if(getPackageName().equals("com.pelrivik.idiom")) {
            /*
             * Dynamic-Link
             */
            Intent dynamicLinks = new Intent("com.pelrivik.action.DYNAMIC_LINK");
            dynamicLinks.putExtra(Intent.EXTRA_TITLE, RManager.getText(this, "fassdk_common_share"));
            dynamicLinks.putExtra(Intent.EXTRA_TEXT, getCurrentShareText());
            // The idiom id of the visible page goes out as EXTRA_INDEX.
            dynamicLinks.putExtra(Intent.EXTRA_INDEX, getCurrentFragment().getIdiomModel().getId());
            sendBroadcast(dynamicLinks);
        }
        else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT, getCurrentShareText());
                // The chooser wraps a plain-text ACTION_SEND. Any failure when starting it is
                // printed, not thrown.
                Intent shareIntent = Intent.createChooser(intent, RManager.getText(this, "fassdk_common_share"));
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickWebSearch() {
        super.onClickWebSearch();

        // The idiom's sound is passed as the web search term.
        IdiomWebSearchActivity.startActivity(this, getCurrentFragment().getIdiomModel().getSound());
    }

    public final String getCurrentShareText() {
        IdiomModel idiom = getCurrentFragment().getIdiomModel();

        // Lines are sound, idiom and sound meaning, then a blank line and the explanation. Origin
        // is added only when it is non-empty. For example, "A","B","C","D" with an empty origin
        // gives "A\nB\nC\n\nD", and origin "E" adds "\n\nE".
        return idiom.getSound() + "\n" + idiom.getIdiom() + "\n" + idiom.getSoundMean() + "\n\n" + idiom.getExplain() + ((idiom.getOrigin() != null && !idiom.getOrigin().isEmpty()) ? "\n\n" + idiom.getOrigin() : "");
    }

    public final IdiomDetailsFragment getCurrentFragment() {
        // The pager adapter's instantiateItem is asked for the fragment at the current item. The
        // cast assumes every page is an IdiomDetailsFragment.
        return (IdiomDetailsFragment)pagerAdapter.instantiateItem(getVp_common_details(), getVp_common_details().getCurrentItem());
    }
}
