/*
 * Pages through entries in a view pager and offers share, copy, web search and refresh for the
 * entry on screen. A launching screen passes the entry, index and flags as intent extras and the
 * list to page through in the static studyList, which must be set before the activity starts; both
 * startActivity overloads do this. onCreate then opens the database, hands the model and list to
 * the base class, and builds the pager adapter either over that list (search) or from the base
 * class's list size. It then moves to the stored index. Every action works on the fragment at the
 * pager's current item, fetched through the adapter.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lantatix.fineadscreensdk.common.activity.CommonDetailsActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunPagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunDetailFragment;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class ChunjamunDetailsActivity extends CommonDetailsActivity {
    public ChunjamunPagerAdapter viewPagerAdapter;
    public ChunjamunDatabase dataManager;
    /**
     * Static so a starting call can hand the list over without putting it in the intent; every
     * instance of this screen shares it.
     */
    public static ArrayList<ChunjamunModel> studyList;
    public ChunjamunModel chunjamunModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because it passes the model and list to initValue before the pager
        // adapter is built, and the adapter must be set before setCurrentItem moves to the index.
        initData();
        setViewPager();
        initDetailsLayout();
        setCurrentItem(getListIndex());
        initDynamicLinkReceiver("com.pelrivik.chunjamun.DynamicLinkReceiver");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setActionBarSetting(ActionBar actionBar) {
        super.setActionBarSetting(actionBar);

        // Without the home-icon extra (default false) a back arrow is shown; with it, a home icon.
        if (!getIntent().getBooleanExtra("is_visible_home_icon", false)) {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back_orange"));
        } else {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_icon_home_orange"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A home-icon launch cleared the task, so there is no earlier screen to go back to;
            // the main screen is started before finishing.
            if (getIntent().getBooleanExtra("is_visible_home_icon", false)) {
                ChunjamunMainActivity.startActivity(this, -1, "main", true);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickExport() {
        super.onClickExport();
        // When the running package matches the name checked here, sharing goes out as a broadcast
        // carrying the title, share text and entry id; otherwise a standard plain-text share
        // chooser opens.
        if (getPackageName().equals("com.pelrivik.chunjamun")) {
            Intent intent = new Intent("com.pelrivik.action.DYNAMIC_LINK");
            intent.putExtra(Intent.EXTRA_TITLE, RManager.getText(this, "fassdk_common_share"));
            intent.putExtra(Intent.EXTRA_TEXT, getShareText());
            // EXTRA_INDEX carries the entry's id, not its pager position.
            intent.putExtra(Intent.EXTRA_INDEX, getCurrentFragment().getChunjamunModel().getId());
            sendBroadcast(intent);
        } else {
            // A failure to open the chooser is printed and otherwise ignored, so nothing visible
            // happens.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getShareText());
                startActivity(Intent.createChooser(intent, RManager.getText(this, "fassdk_common_share")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClcikCopy() {
        super.onClcikCopy();
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // The clipboard gets the same text as sharing, and the toast shows only after
            // setPrimaryClip returns.
            ClipData clip = ClipData.newPlainText("Copied Text", getShareText());
            clipboard.setPrimaryClip(clip);
            String text = RManager.getText(this, "fassdk_clipboard");
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickWebSearch() {
        super.onClickWebSearch();
        ChunjamunWebSearchActivity.startActivity(this, getCurrentFragment().getChunjamunModel().getHanja());
    }

    @Override
    public void refresh() {
        super.refresh();
        try {
            // Refresh needs a current fragment whose model has an id other than -1, plus a
            // database; otherwise it does nothing, and any exception is logged rather than thrown.
            if (getCurrentFragment() != null && getCurrentFragment().getChunjamunModel() != null && getCurrentFragment().getChunjamunModel().getId() != -1 && dataManager != null) {
                // The base overload reloads by id before setHanja is called on the fragment.
                refresh(dataManager, getCurrentFragment().getChunjamunModel().getId());
                getCurrentFragment().setHanja();
            }
        } catch (Exception e) {
            Log.e("CommonTAG", String.valueOf(e.getLocalizedMessage()));
        }
    }

    @Override
    public void getListPosition() {
        super.getListPosition();
        // When mIsContain and isFromSearch are both false, studyList is reduced to the single
        // launched model.
        if (!mIsContain && !isFromSearch) {
            studyList.clear();
            studyList.add(chunjamunModel);
        }
    }

    public void setViewPager() {
        // Outside search the adapter gets no list, only the count mListSize; from search it pages
        // over studyList and also receives mFindStr.
        if (!isFromSearch) {
            viewPagerAdapter = new ChunjamunPagerAdapter(getSupportFragmentManager(), null, mListSize, false);
        } else {
            viewPagerAdapter = new ChunjamunPagerAdapter(getSupportFragmentManager(), studyList, studyList.size(), mFindStr, true);
        }
        setAdapter(viewPagerAdapter);
    }

    public final String getShareText() {
        // Three parts: getHanja, getMeans and getSound joined by spaces; then getExample and
        // getExample_sound; then, after a blank line, getExample_means. A null field appears as
        // the text null through string concatenation.
        ChunjamunModel chunjamunModel = getCurrentFragment().getChunjamunModel();
        return chunjamunModel.getHanja() + " "
                + chunjamunModel.getMeans() + " "
                + chunjamunModel.getSound() + "\n"
                + chunjamunModel.getExample() + " "
                + chunjamunModel.getExample_sound() + "\n\n"
                + chunjamunModel.getExample_means();
    }

    public static void startActivity(Context context, ChunjamunModel chunjamunModel, @Nullable ArrayList<ChunjamunModel> studyList, int index, boolean isVisibleHomeIcon, boolean isFromSearch) {
        Intent intent = new Intent(context, ChunjamunDetailsActivity.class);
        intent.putExtra("chunjamun_model", chunjamunModel);
        intent.putExtra("is_visible_home_icon", isVisibleHomeIcon);
        intent.putExtra("is_from_search_activity", isFromSearch);
        intent.putExtra("list_index", index);

        // With the home icon the activity starts in a new task that replaces the existing one,
        // which is why pressing up then opens the main screen.
        if (isVisibleHomeIcon) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // The caller's list is copied into a new list, so later additions or removals in the
        // caller's list do not reach the pager.
        ChunjamunDetailsActivity.studyList = new ArrayList<>();
        ChunjamunDetailsActivity.studyList.clear();
        if (studyList != null) {
            ChunjamunDetailsActivity.studyList.addAll(studyList);
        }
        context.startActivity(intent);
    }

    /**
     * Like the overload above but also passes the search word, and reads its flags from infos:
     * index 0 for the home icon, index 1 for search. A non-null studyList is stored by reference,
     * not copied, so it stays shared with the caller.
     */
    public static void startActivity(Context context, ChunjamunModel chunjamunModel, @Nullable ArrayList<ChunjamunModel> studyList, int index, String findStr, boolean... infos) {
        try {
            Intent intent = new Intent(context, ChunjamunDetailsActivity.class);
            intent.putExtra("chunjamun_model", chunjamunModel);
            intent.putExtra("is_visible_home_icon", infos[0]);
            intent.putExtra("is_from_search_activity", infos[1]);
            intent.putExtra("str_find_word", findStr);
            intent.putExtra("list_index", index);

            if (infos[0]) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            ChunjamunDetailsActivity.studyList = new ArrayList<>();
            ChunjamunDetailsActivity.studyList.clear();
            if (studyList != null) {
                ChunjamunDetailsActivity.studyList = studyList;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ChunjamunDetailFragment getCurrentFragment() {
        // Fetches the page at the current pager position through the adapter's instantiateItem and
        // casts it to the detail fragment that every action here reads its model from.
        return (ChunjamunDetailFragment) viewPagerAdapter.instantiateItem(getVp_common_details(), getVp_common_details().getCurrentItem());
    }

    private void initDetailsLayout() {
        // Posting to the pager defers removing the toolbar elevation and setting its background
        // colour until the pager's queue runs.
        getVp_common_details().post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(abl_common, 0.0f);
                ViewCompat.setElevation(tb_common, 0.0f);
                tb_common.setBackgroundColor(ContextCompat.getColor(ChunjamunDetailsActivity.this, RManager.getColorID(ChunjamunDetailsActivity.this, "fassdk_chunjamun_details_bg")));
            }
        });
        setAdContainerToParentBottom(false);
        setBackgroundCheckBox("fassdk_btn_bookmark_orange_blackline_selector");
    }

    public final void initData(){
        dataManager = ChunjamunDatabase.getInstance(this);

        // initValue receives the static studyList, so a startActivity call must have filled it
        // first; with no model extra, initValue is skipped.
        chunjamunModel = (ChunjamunModel) getIntent().getParcelableExtra("chunjamun_model");
        if (chunjamunModel != null) {
            initValue(dataManager, chunjamunModel.getId(), studyList);
        }
    }
}
