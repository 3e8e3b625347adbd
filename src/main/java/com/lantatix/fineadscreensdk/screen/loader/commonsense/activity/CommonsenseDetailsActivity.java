/*
 * Pages through commonsense entries in a ViewPager, one CommonsenseDetailsFragment per page. Both
 * startActivity overloads put the entry, the display flags and the list index into the intent, and
 * they pass the list through the static modelList. onCreate reads the entry, gives the database,
 * the id and that list to the base initValue, builds the pager adapter, and jumps to the index.
 * Copy, share, web search and the toolbar title all read the entry of the current page through
 * getCurrentFragment. modelList is static, so each startActivity call replaces the list for every
 * instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.lantatix.fineadscreensdk.common.activity.CommonDetailsActivity;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseDetailsPagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseDetailsFragment;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonsenseDetailsActivity extends CommonDetailsActivity {

    /**
     * The list is handed over through this static field rather than through the intent, and all
     * instances share it.
     */
    public static ArrayList<CommonsenseModel> modelList;
    public CommonsenseDetailsPagerAdapter pagerAdapter;
    public CommonsenseDatabase utilManager;
    public CommonsenseModel currentModel;


    /**
     * isTopActivity both switches the up button to a home icon and starts the screen as the root
     * of a fresh task.
     */
    public static void startActivity(Context context, CommonsenseModel model, @Nullable final ArrayList<CommonsenseModel> list, int listIndex, boolean isTopActivity, boolean isFromFinder) {

        Intent intent = new Intent(context, CommonsenseDetailsActivity.class);
        intent.putExtra("commonsense_model", model);
        intent.putExtra("is_visible_home_icon", isTopActivity);
        intent.putExtra("is_from_search_activity", isFromFinder);
        intent.putExtra("list_index", listIndex);

        if (isTopActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so this screen becomes
            // its root and nothing is left below it to go back to.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // A null list leaves an empty ArrayList, not null, so later clear, add and size calls
        // still work. A non-null list is stored as the caller's own object, so getListPosition's
        // clear and add change the caller's list.
        modelList = new ArrayList<>();
        modelList.clear();
        if (list != null) {

            modelList = list;
        }

        context.startActivity(intent);
    }

    /**
     * isVisibleHomeIcon needs at least two values: [0] is the home-icon flag and [1] is the
     * from-search flag. With only one value, reading [1] throws, and the catch swallows it, so
     * str_find_word and list_index are never put. The activity still starts with just the entry
     * and the home flag.
     */
    public static void startActivity(Context context, CommonsenseModel model, @Nullable final ArrayList<CommonsenseModel> list, int listIndex, String findStr, boolean... isVisibleHomeIcon) {

        Intent intent = new Intent(context, CommonsenseDetailsActivity.class);
        try {
            intent.putExtra("commonsense_model", model);
            intent.putExtra("is_visible_home_icon", isVisibleHomeIcon[0]);
            intent.putExtra("is_from_search_activity", isVisibleHomeIcon[1]);
            intent.putExtra("str_find_word", findStr);
            intent.putExtra("list_index", listIndex);

            if (isVisibleHomeIcon[0])
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (isVisibleHomeIcon[0])
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }


        modelList = new ArrayList<>();
        modelList.clear();
        if (list != null) {

            modelList = list;
        }

        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadModelFromIntent();
        setViewPager();
        setupBottomButtons();
        // setCurrentItem comes last because it needs the pager adapter that setViewPager installs.
        setCurrentItem(getListIndex());

        initDynamicLinkReceiver("com.pelrivik.commonsense.DynamicLinkReceiver");

    }

    @Override
    public void onBackPressed() {

        CommonsenseDetailsFragment fragment = getCurrentFragment();
        // The current page can consume the back press by returning true; only otherwise does the
        // activity handle it.
        if (fragment != null && fragment.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // A screen opened as task root has nothing below it, so going up starts the main
            // screen first; in every case this screen then finishes.
            if (getIntent().getBooleanExtra("is_visible_home_icon", false)) {

                CommonsenseMainActivity.startActivity(this, -1, "main", true);
            }

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupBottomButtons() {

        setBackgroundCheckBox("fassdk_btn_bookmark_blackline_sizeup_selector");

        setAdContainerToParentBottom(true);
    }

    @Override
    public void getListPosition() {
        super.getListPosition();

        // When the shown entry is not in the list and the screen was not opened from search, the
        // list is cut down to that single entry.
        if (!mIsContain && !isFromSearch) {

            modelList.clear();
            modelList.add(currentModel);
        }

    }

    @Override
    public void refresh() {
        super.refresh();

        try {
            if (getCurrentFragment() != null && getCurrentFragment().getCommonsenseModel() != null) {
                // Entries with id -1 are skipped; any exception is only logged, so a failed
                // refresh leaves the screen running.
                if (getCurrentFragment().getCommonsenseModel().getId() != -1) {

                    if (utilManager != null)
                    refresh(utilManager, getCurrentFragment().getCommonsenseModel().getId());
                }
            }
        } catch (Exception ie) {
            Log.e("CommonTAG", String.valueOf(ie.getLocalizedMessage()));
        }
    }

    @Override
    public void onScrollStateIdle() {
        super.onScrollStateIdle();

        if (getCurrentFragment() != null) {
            // Once paging settles, the fragment now on screen has its orientation state set with
            // false.
            getCurrentFragment().setOrientation(false);
        }
    }

    @Override
    public void onClickWebSearch() {
        super.onClickWebSearch();

        // Runs the web search with the title of the entry shown on the current page.
        CommonsenseWebSearchActivity.startActivity(this, getCurrentFragment().getCommonsenseModel().getTitle());
    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
    }

    @Override
    public void onClcikCopy() {
        super.onClcikCopy();

        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets the same text that sharing sends.
            ClipData clip = ClipData.newPlainText("Copied Text", getShareText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, RManager.getText(this, "fassdk_clipboard"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickExport() {
        super.onClickExport();
        String body = RManager.getText(this, "fassdk_common_share");

        // Only when the host package name equals this fixed value is the custom chooser below
        // used; any other host gets the standard system chooser.
        if (getPackageName().equals("com.pelrivik.commonsense")) {

            doSocialShare(body, getShareText(), 1);
        } else {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                startActivity(Intent.createChooser(sendIntent, body));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doSocialShare(String czDialogTitle, String czShareText, int requestCode) {
        try {
            List targetShareIntents = new ArrayList();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");


            shareIntent.putExtra(Intent.EXTRA_TITLE, czDialogTitle);
            shareIntent.putExtra(Intent.EXTRA_TEXT, czShareText);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getCurrentFragment().getCommonsenseModel().getTitle());

            // Finds every activity that handles a plain-text ACTION_SEND; if there are none, the
            // method does nothing.
            List resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);


            if (!resInfos.isEmpty()) {
                for (Iterator i = resInfos.iterator(); i.hasNext(); ) {

                    ResolveInfo resInfo = (ResolveInfo) i.next();

                    // Each per-app intent carries only the text, without title or subject, and is
                    // pinned to that app's package.
                    Intent targetIntent = new Intent(Intent.ACTION_SEND);
                    targetIntent.setType("text/plain");

                    targetIntent.putExtra(Intent.EXTRA_TEXT, czShareText);

                    targetIntent.setPackage(resInfo.activityInfo.packageName);
                    targetShareIntents.add(targetIntent);
                }


                Intent chooserIntent = new Intent();
                // ACTION_PICK_ACTIVITY shows the full share intent and lists the per-app intents
                // as initial choices; the result returns with request code 1.
                chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, czDialogTitle);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Intent[]) targetShareIntents.toArray(new Intent[0]));

                startActivityForResult(chooserIntent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getShareText() {

        CommonsenseModel model = getCurrentFragment().getCommonsenseModel();

        // The subtitle follows the title with no separator, and the URL is used only when the
        // explanation is empty. Example: title "A", subtitle null, capital "B", empty explanation,
        // URL "u", origin "o" and no reporter give "A\n\nB\n\nu\no".
        return model.getTitle() + (model.getSubTitle() != null ? model.getSubTitle() : "")
                + "\n\n" + (!TextUtils.isEmpty(model.getCapital()) ? model.getCapital() + "\n\n" : "")
                + (!TextUtils.isEmpty(model.getExplain()) ? model.getExplain() : model.getUrl())
                + (!TextUtils.isEmpty(model.getOrigin()) ? "\n" + model.getOrigin() : "")
                + (!TextUtils.isEmpty(model.getReportUserName()) ? "\n" + "[" + getString(RManager.getStringID(this, "fassdk_commonsense_report_user_detail"), model.getReportUserName()) + "]" : "");
    }

    @Override
    public void setActionBarSetting(ActionBar actionBar) {
        super.setActionBarSetting(actionBar);

        // A back arrow is normal, and a home icon appears when the screen is the root of a task,
        // which matches what onOptionsItemSelected does.
        if (!getIntent().getBooleanExtra("is_visible_home_icon", false)) {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back"));
        } else {
            actionBar.setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_icon_home"));
        }
    }

    @Override
    public void setToolbarTitle(final TextView tv) {
        super.setToolbarTitle(tv);

        // The title is read in a posted runnable, after pending view work, so the current page's
        // fragment can be reached; the entry's category becomes the title.
        getVp_common_details().post(new Runnable() {
            @Override
            public void run() {
                try {

                    if (getFragment(CommonsenseDetailsActivity.this) != null) {
                        if (getFragment(CommonsenseDetailsActivity.this).getCommonsenseModel() != null) {
                            tv.setText(getFragment(CommonsenseDetailsActivity.this).getCommonsenseModel().getCategory());
                        }
                    }
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        });


    }

    public final CommonsenseDetailsFragment getCurrentFragment() {
        // A FragmentPagerAdapter's instantiateItem returns the fragment already added at that
        // position, or else creates one. The listener is set again on every call, and landscape
        // hides the action bar and the bottom views.
        final CommonsenseDetailsFragment fragment = (CommonsenseDetailsFragment) pagerAdapter.instantiateItem(getVp_common_details(), getVp_common_details().getCurrentItem());
        if (fragment != null) {
            fragment.setFragmentListener(new CommonsenseDetailsFragment.CommonsenseDetailsFragmentListener() {
                @Override
                public void onChangedOrientation(boolean isLandScape) {
                    try {
                        if (getSupportActionBar() != null) {
                            if (isLandScape) {
                                getSupportActionBar().hide();
                                setBottomViewHidden(isLandScape);
                            } else {
                                getSupportActionBar().show();
                                setBottomViewHidden(isLandScape);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return fragment;
    }

    /**
     * Static accessor that the posted runnable in setToolbarTitle uses.
     */
    public static CommonsenseDetailsFragment getFragment(CommonsenseDetailsActivity activity) {
        return activity.getCurrentFragment();
    }

    public void setViewPager() {
        try {

            // Outside search, the adapter gets no list and uses mListSize as its page count. From
            // search, it gets the static list, that list's size and the search word.
            if (!isFromSearch) {
                pagerAdapter = new CommonsenseDetailsPagerAdapter(getSupportFragmentManager(), null, mListSize, false);
            } else {
                pagerAdapter = new CommonsenseDetailsPagerAdapter(getSupportFragmentManager(), modelList, modelList.size(), mFindStr, true);
            }
            setAdapter(pagerAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public final void loadModelFromIntent() {

        // utilManager is kept for refresh(), and initValue receives the static list that
        // startActivity set.
        utilManager = CommonsenseDatabase.getInstance(this);
        currentModel = getIntent().getParcelableExtra("commonsense_model");

        // If the intent has no entry, initValue is not called.
        if (currentModel != null) {

            initValue(CommonsenseDatabase.getInstance(this), currentModel.getId(), modelList);
        }
    }

}
