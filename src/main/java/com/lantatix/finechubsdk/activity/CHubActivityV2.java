/*
 * Shows the news list in a CHubRecyclerView, optionally narrowed to one category, and sends each
 * click to the in-app web view. The start helpers put a url or categoryID extra on the intent.
 * onCreate reads these through loadIntentExtras before building the list, because the stored
 * categoryId decides which list constructor is used. A url extra opens the web view at once, on
 * top of the list. Each click is also reported to analytics, when the package name maps to a
 * source label, and to the static SDK listener.
 */
package com.lantatix.finechubsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantatix.finechubsdk.util.AnalyticsUtil;
import com.lantatix.finechubsdk.util.ChubInterActionManager;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.view.CHubRecyclerView;
import com.jalvano.feature.util.AnalyticsLogger;

/**
 * activity V2 news
 */
public class CHubActivityV2 extends BaseActivity {

    /**
     * Returns null only if building the intent throws. NEW_TASK together with CLEAR_TASK removes
     * whatever the task held, so the list becomes the task's root.
     */
    public static Intent getStartActivityIntent(Context context, String linkUrl) {

        try {

            Intent intent = new Intent(context, CHubActivityV2.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if(!TextUtils.isEmpty(linkUrl)) {
                intent.putExtra("url", linkUrl);
            }

            return intent;
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

        return null;
    }

    public String categoryId;


    private void onNewsClicked(Uri url) {
        CHubWebViewActivity.startActivity(context, url.toString());

        try{
            //인터락션
            String pkgName = context.getPackageName();
            // The source label comes from the package name: a name containing firstscreen gives
            // fineScreen, one containing keyboard gives fineKeyboard, and any other leaves from
            // null, so no click is tracked.
            String from = null;
            if(pkgName.contains("firstscreen")) {
                from = "fineScreen";
            }else if(pkgName.contains("keyboard")) {
                from = "fineKeyboard";
            }

            if(!TextUtils.isEmpty(from))
                AnalyticsUtil.trackContentsHubClick(from,"ContentsHub","newsActivity");

        }catch(Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

        // This sits outside the try block, so an exception thrown by analytics does not stop the
        // listener from being called.
        if(ChubInterActionManager.chubSDKListener != null) {
            ChubInterActionManager.chubSDKListener.onClickNews();
        }
    }

    public static void startActivity(Context context) {
        startActivityCategory(context, null);
    }

    public static void startActivityCategory(Context context, String categoryId) {
        Intent intent = new Intent(context, CHubActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP drops the activities above an existing list instance in the task, unlike the
        // url helper, which clears the whole task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(!TextUtils.isEmpty(categoryId)) {
            intent.putExtra("categoryID", categoryId);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String linkUrl) {
        Intent intent = getStartActivityIntent(context, linkUrl);
        if(intent != null) {
            context.startActivity(intent);
        }
    }

    public final void loadIntentExtras() {
        try {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                if(extras.containsKey("url")) {
                    String linkUrl = extras.getString("url");
                    if(!TextUtils.isEmpty(linkUrl)) {
                        CHubWebViewActivity.startActivity(context, linkUrl);

                    }
                }

                // An empty categoryID is ignored. categoryId then stays null and onCreate builds
                // the list without a category.
                if(extras.containsKey("categoryID")) {
                    String extraCategoryId = extras.getString("categoryID");
                    if(!TextUtils.isEmpty(extraCategoryId)) {
                        categoryId = extraCategoryId;
                    }
                }
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes true to both loadCloseAd and hideRemoveAD on the builder. It runs after
        // super.onCreate has set the context field.
        loadAds(true);
        loadIntentExtras();
        CHubRecyclerView listView = null;
        if(TextUtils.isEmpty(categoryId)) {
            listView = new CHubRecyclerView(context, uri -> onNewsClicked(uri));
        }else {
            listView = new CHubRecyclerView(context, categoryId, uri -> onNewsClicked(uri));
        }
        setContentView(listView);
        try {
            AnalyticsLogger.getInstance(context).writeLog("START_ACTIVITY_NEWS_DETAIL");
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
