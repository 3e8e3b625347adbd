/*
 * Shows a screen of recommended-app ads from one of two ad networks. The first item of a response
 * fills a header card, and the rest are laid out three per row in inflated row views.
 * loadRecommendAds reads the "app" ad configuration to pick the network, URL and key. It sends the
 * request, and the listener builds the UI when the response arrives. initViews must run first: it
 * creates the config manager, the item lists and the views that the listeners write into. If the
 * config is empty, one config reload is started, which calls loadRecommendAds again with isPass
 * set to true.
 */
package com.lantatix.finechubsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.finechubsdk.AdConfigManager;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.data.AdConfig;
import com.lantatix.finechubsdk.data.AppAdData;
import com.lantatix.finechubsdk.data.AppAdResponse;
import com.lantatix.finechubsdk.data.PubnativeAdItem;
import com.lantatix.finechubsdk.interfaces.OnConfigListener;
import com.lantatix.finechubsdk.network.FinewordsCpiConnectionManager;
import com.lantatix.finechubsdk.network.PubnativeConnectionManager;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.finechubsdk.util.ImageLoader;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.ralvarel.english.util.TNotificationManager;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity that renders recommended apps; it keeps the chosen network settings, the parsed item
 * lists and the inflated views in public fields that the response listeners fill in.
 */
public class RecommendAppActivity extends BaseActivity {
    /**
     * Items from a Finewords response, excluding the first, which goes to the header; the list is
     * appended to on each success and is never cleared in this class.
     */
    public ArrayList<AppAdData> mFinewordsCpiItems;
    /**
     * Pubnative counterpart of mFinewordsCpiItems: the response items after the first, shuffled in
     * place before they are laid out.
     */
    public ArrayList<PubnativeAdItem> mPubnativeItems;
    /**
     * Root layout; each branch makes it visible on failure or after rows are added, so content
     * appears only once a response has been handled.
     */
    public ConstraintLayout mMainLayout;
    /**
     * Vertical container that receives one inflated chub_layout_recomapp row per three items.
     */
    public LinearLayout mContainerLayout;
    /**
     * Header card for the first response item; its tag holds that item's landing URL for the click
     * handler.
     */
    public ConstraintLayout mHeaderLayout;
    public ImageView mHeaderImage;
    public TextView mHeaderTitle;
    public TextView mHeaderDescription;
    public TextView mHeaderCompany;
    /**
     * True when the last "finewords" entry in the config decides the network; a later "pubnative"
     * entry sets it back to false. It starts as false, so Pubnative is used when no entry matches.
     */
    public boolean isFinewords;
    /**
     * Request URL copied from whichever matching config entry came last in the list.
     */
    public String mUrl ;
    /**
     * Platform key, set only by a "finewords" config entry and passed with the Finewords request.
     */
    public String mKey;
    /**
     * Source of ad configuration, created in initViews, so loadRecommendAds must not run before
     * initViews.
     */
    public AdConfigManager mAdConfigManager;

    /**
     * Launches this screen from any Context. NEW_TASK allows a non-Activity context such as an
     * Application or Service to start it, and SINGLE_TOP reuses an instance already on top of the
     * task instead of stacking another.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecommendAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Order matters here: loadAds(true) is called before initViews. initViews inflates the layout,
     * creates the lists and the config manager, and then calls loadRecommendAds(false) itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadAds(true);
        initViews();
    }

    /**
     * After the activity is torn down, asks TNotificationManager to refresh its notification,
     * looked up by reflection instead of a direct call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // getMethod resolves the public method updateNotification(Context). invoke with a null
            // receiver means the method is expected to be static.
            Method method = TNotificationManager.class.getMethod("updateNotification", Context.class);
            method.invoke(null, context);
        }catch (Exception | NoClassDefFoundError e){
            ChubLogUtil.printStackTrace(e);
        }
    }

    /** 광고 설정을 읽어 추천 앱 광고를 요청한다. */
    public final void loadRecommendAds(boolean isPass){

        // Reads the entries configured for the "app" slot. Each entry names a platform id, URL and
        // optional key.
        ArrayList<AdConfig> adConfigList = mAdConfigManager.getAdConfigData("app");

        // Every entry is scanned with no break, so if several match, the last one decides mUrl and
        // isFinewords. For example, [finewords, pubnative] ends with isFinewords false and the
        // Pubnative URL, while mKey keeps the Finewords key.
        if(adConfigList != null && !adConfigList.isEmpty()) {
                int configSize = adConfigList.size();
                for (int i = 0; i < configSize; i++) {
                    // Platform ids are compared with "literal".equals(...), so an entry with a
                    // null platform id is simply skipped and does not throw.
                    if ("finewords".equals(adConfigList.get(i).getPlatformId())) {
                        mUrl = adConfigList.get(i).getUrl();
                        mKey = adConfigList.get(i).getPlatformKey();
                        isFinewords = true;
                    } else if ("pubnative".equals(adConfigList.get(i).getPlatformId())) {
                        mUrl = adConfigList.get(i).getUrl();
                        isFinewords =false;
                    }
                }
            }else if(!isPass) {
            // With no config and isPass false, the content hub config is fetched, and on success
            // this method runs again with isPass true. That true value keeps a second empty config
            // from starting another fetch, so the reload happens at most once per chain. Failure
            // is ignored. Execution still continues below in either case with the current
            // isFinewords and mUrl values.
            CategoryLoader.checkContentsHubConfig(context, true, new OnConfigListener() {
                @Override
                public void onSuccess() {
                    // Goes through the static helper with this instance, so the re-entry uses the
                    // same fields and listeners as the first call.
                    refreshRecommendAds(RecommendAppActivity.this, true);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        // Branch chosen by the config scan above. The Finewords path sends mUrl with mKey, and the
        // Pubnative path sends only mUrl.
        if(isFinewords){
            FinewordsCpiConnectionManager finewordsCpiConnectionManager = new FinewordsCpiConnectionManager(context);
            // The listener holds all UI building for this network. onFailure just reveals the main
            // layout, leaving the header and rows as inflated.
            finewordsCpiConnectionManager.setOnContentsDataListener(new FinewordsCpiConnectionManager.OnContentsDataListener() {
                @Override
                public void onFailure() {
                    mMainLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object) {
                    String iconUrl;

                    // The response is cast to AppAdResponse, and every element of its list is cast
                    // to AppAdData. get(0) requires at least one item, because that item always
                    // becomes the header.
                    ArrayList<Object> appAdArrayList = ((AppAdResponse)object).getAppAdArrayList();
                    int listSize = appAdArrayList.size();
                    AppAdData items = (AppAdData) appAdArrayList.get(0);
                    iconUrl  = items.getIconImage();

                    try {
                        // Loads the header icon through the shared Picasso instance. The try/catch
                        // only covers errors raised while the load is set up; load failures arrive
                        // in the onError callback, which does nothing here.
                        Picasso p = ImageLoader.getPicasso(context);
                        p.load(iconUrl).into(mHeaderImage, new ImageLoadCallback() {
                            @Override
                            public void onError(Exception e) {
                            }

                            @Override
                            public void onSuccess() {
                                // Runs once Picasso has set the image. The loaded drawable is
                                // taken as a BitmapDrawable and wrapped in a RoundedBitmapDrawable
                                // with a 5 dp corner radius converted to pixels, then put back
                                // into the same view.
                                Bitmap imageBitmap = ((BitmapDrawable) mHeaderImage.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                imageDrawable.setAntiAlias(true);
                                mHeaderImage.setImageDrawable(imageDrawable);
                            }});

                    }catch (Exception e){
                        ChubLogUtil.printStackTrace(e);
                    }
                    // The header text is set right away, while the icon loads asynchronously, so
                    // the title can appear before the image.
                    mHeaderTitle.setText(items.getAppName());
                    mHeaderDescription.setText(items.getAppDescription());
                    mHeaderCompany.setText(items.getAuthorName());
                    // The landing URL is stored as the view tag. openHeroLink reads it back with
                    // getTag().toString(), so a null URL would fail at click time and not here.
                    mHeaderLayout.setTag(items.getAdLinkUrl());
                    mHeaderLayout.setOnClickListener(view -> openHeroLink(view));
                    // The Finewords header is made visible explicitly; the main layout itself
                    // becomes visible later through showMainLayout.
                    mHeaderLayout.setVisibility(View.VISIBLE);

                    // Copies items 1..listSize-1 into the grid list, skipping the header item.
                    // With a response of 8 items, 7 go to the grid.
                    for(int i=1;i < listSize;i++){
                            AppAdData appItem;
                            appItem = (AppAdData) appAdArrayList.get(i);
                            mFinewordsCpiItems.add(appItem);
                    }

                    // 아이템 전체 개수
                    int size = mFinewordsCpiItems.size();
                    // 3으로 나누어 떨어지지 않으면 한 줄 추가
                    int rowCount = (int) Math.ceil(size / 3.0);

                    // Row 를 채우기 시작한다.
                    for (int i = 0; i < rowCount; i++) {

                        // First list position for row i: row 0 starts at 0, row 1 at 3, row 2 at
                        // 6.
                        int index = i * 3;
                        // 아이템이 몇개 들어가야 하는지 판단
                        int elementsInRow;
                        // Every row except the last holds 3 items, and the last holds size % 3
                        // unless size divides evenly. For size 7: rowCount = ceil(7/3.0) = 3, rows
                        // 0 and 1 get 3 items, and row 2 gets 7 % 3 = 1, using index 6 only.
                        if  (size % 3 == 0 || rowCount - 1  != i) {
                            elementsInRow = 3;
                        }else {
                            elementsInRow = size % 3;
                        }

                        // Inflated with attachToRoot false, so the row gets the container's layout
                        // params but is added only by the addView call after its slots are filled.
                        View rowView = getLayoutInflater().inflate(R.layout.chub_layout_recomapp, mContainerLayout, false);

                        for (int k = 0; k < elementsInRow; k++) {

                            // index + k walks the list in order, so each item is used exactly once
                            // across all rows.
                            AppAdData item = mFinewordsCpiItems.get(index + k);
                            // Slot k (0, 1, 2) maps to the row layout's views with suffix 1, 2, 3.
                            // Slots left unfilled in a short last row stay as the layout inflates
                            // them, since only filled containers are set to VISIBLE.
                            if(k==0) {
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container1);
                                if(container!=null) {
                                    // The item's landing URL is kept in the container's tag for
                                    // the click listener. The null check on container lets a row
                                    // layout without that slot skip the click wiring.
                                    container.setTag(item.getAdLinkUrl());
                                    container.setOnClickListener(view -> openItem1Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                // The icon is loaded asynchronously. Its onSuccess repeats the
                                // header's rounding of the bitmap to 5 dp corners, guarded by a
                                // null check on the view.
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv1);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getIconImage()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                // The displayed number is index + k + 2, the item's 1-based
                                // position in the full response, with the header counted as 1. For
                                // example, row 1, slot 2 gives 3 + 2 + 2 = 7, which is response
                                // item 6 in 0-based terms.
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getAppName());
                                try {
                                    // The formatted string may carry HTML markup;
                                    // fromHtml(...).toString() reduces it to plain text. If
                                    // conversion throws, or runs out of memory, totalText keeps
                                    // the unconverted string with its markup.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv1);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }else if(k==1){
                                // Second slot: same steps as slot 0, wired to the *_2 views and
                                // openItem2Link.
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container2);
                                if(container!=null) {
                                    container.setTag(item.getAdLinkUrl());
                                    container.setOnClickListener(view -> openItem2Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv2);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getIconImage()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getAppName());
                                try {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv2);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }else {
                                // Third slot: reached only for k == 2, because elementsInRow never
                                // exceeds 3. It uses the *_3 views and openItem3Link.
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container3);
                                if(container!=null) {
                                    container.setTag(item.getAdLinkUrl());
                                    container.setOnClickListener(view -> openItem3Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv3);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getIconImage()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getAppName());
                                try {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv3);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }
                        }
                        // addView
                        mContainerLayout.addView(rowView);
                        // After each row is added, showing the main layout is scheduled 1.5
                        // seconds later. With 3 rows, three delayed callbacks are posted, and the
                        // first to run makes it visible. The no-argument Handler uses the Looper
                        // of the thread running onSuccess.
                        new Handler().postDelayed(() -> showMainLayout(), 1500);
                    }
                }
                // Shared click target for the header; opens the URL stored in the clicked view's
                // tag through LandingUrlUtil with this activity as the context. The three item
                // handlers below do the same for their slots.
                private void openHeroLink(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem1Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem2Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem3Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                // Body of the delayed callback posted after each row; setting VISIBLE repeatedly
                // has no further effect.
                private void showMainLayout(){
                    mMainLayout.setVisibility(View.VISIBLE);
                }
            });
            // Starts the Finewords request with the URL and key taken from the config; the
            // listener set above receives the result.
            finewordsCpiConnectionManager.requestHttpFinewords(mUrl,mKey, 61);
        }else {
            // Pubnative path: the same header-plus-grid layout, but with PubnativeAdItem fields
            // and a shuffled grid.
            PubnativeConnectionManager pubnativeConnectionManager = new PubnativeConnectionManager(context);
            pubnativeConnectionManager.setOnContentsDataListener(new PubnativeConnectionManager.OnContentsDataListener() {
                @Override
                public void onFailure() {
                    mMainLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object) {
                    // Each element is cast to PubnativeAdItem. As in the Finewords path, element 0
                    // must exist and becomes the header.
                    ArrayList<Object> appAdArrayList
                            = ((AppAdResponse)object).getAppAdArrayList();
                    int listSize = appAdArrayList.size();

                    // 첫번째 아이템
                    PubnativeAdItem items = (PubnativeAdItem) appAdArrayList.get(0);

                    // The header image comes from getImageUrl and gets the same 5 dp rounding.
                    // Unlike the Finewords header, load errors are logged here.
                    try {
                        Picasso p = ImageLoader.getPicasso(context);
                        p.load(items.getImageUrl()).into(mHeaderImage, new ImageLoadCallback() {
                            @Override
                            public void onError(Exception e) {
                                ChubLogUtil.printStackTrace(e);
                            }

                            @Override
                            public void onSuccess() {
                                Bitmap imageBitmap = ((BitmapDrawable) mHeaderImage.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                imageDrawable.setAntiAlias(true);
                                mHeaderImage.setImageDrawable(imageDrawable);
                            }});

                    }catch (Exception e){
                        ChubLogUtil.printStackTrace(e);
                    }
                    // Only title, description and link are set for the Pubnative header; the
                    // company text and header visibility are not changed on this path.
                    mHeaderTitle.setText(items.getContentTitle());
                    mHeaderDescription.setText(items.getContentMemo());
                    // The link URL is kept as the header tag and read back by openHeroLink on
                    // click.
                    mHeaderLayout.setTag(items.getLinkUrl());
                    mHeaderLayout.setOnClickListener(view -> openHeroLink(view));

                    // 2번째 아이템부터 목록에 담는다.
                    for(int i=1;i < listSize;i++){
                        PubnativeAdItem appItem;
                        appItem = (PubnativeAdItem) appAdArrayList.get(i);
                        // Collects items 1..listSize-1. The list is not cleared first, so a second
                        // success in the same activity also re-lays out earlier items.
                        mPubnativeItems.add(appItem);
                    }
                    // The grid order is randomized on every success, so the numbers shown with
                    // each title follow the shuffled position and not the response order.
                    Collections.shuffle(mPubnativeItems);

                    // 섞은 목록을 한 줄에 3개씩 그린다.
                    // 아이템 전체 개수
                    int size = mPubnativeItems.size();
                    // 3으로 나누어 떨어지지 않으면 한 줄 추가
                    int rowCount = (int) Math.ceil(size / 3.0);

                    // Row 를 채우기 시작한다.
                    for (int i = 0; i < rowCount; i++) {

                        // Same row arithmetic as the Finewords path: row i covers list positions
                        // i*3 to i*3+2.
                        int index = i * 3;
                        // 아이템이 몇개 들어가야 하는지 판단
                        int elementsInRow;
                        // Full rows hold 3 items, and the last row holds the remainder. For 5
                        // items: rowCount = 2, row 0 gets 3, row 1 gets 5 % 3 = 2.
                        if  (size % 3 == 0 || rowCount - 1  != i) {
                            elementsInRow = 3;
                        }else {
                            // mPubnativeItems.size() equals size here, since nothing changes the
                            // list between the two reads.
                            elementsInRow = mPubnativeItems.size() % 3;
                        }

                        View rowView = getLayoutInflater().inflate(R.layout.chub_layout_recomapp, mContainerLayout, false);

                        for (int k = 0; k < elementsInRow; k++) {

                            // The item is looked up once for the image and title. The tag below
                            // reads the same position again, which yields the same element.
                            PubnativeAdItem item = mPubnativeItems.get(index + k);
                            if(k==0) {
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container1);
                                if(container!=null) {
                                    // Pubnative items store their landing target in getLinkUrl.
                                    // The click listener reads it back from the tag as a string.
                                    container.setTag(mPubnativeItems.get(index + k).getLinkUrl());
                                    container.setOnClickListener(view -> openItem1Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv1);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getImageUrl()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                // The number argument follows the same rule as the other path:
                                // position in the shuffled list plus 2, because the header counts
                                // as 1.
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getContentTitle());
                                try {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv1);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }else if(k==1){
                                // Second slot of a Pubnative row, bound to the *_2 views.
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container2);
                                if(container!=null) {
                                    container.setTag(mPubnativeItems.get(index + k).getLinkUrl());
                                    container.setOnClickListener(view -> openItem2Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv2);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getImageUrl()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getContentTitle());
                                try {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv2);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }else {
                                // Third slot of a Pubnative row, bound to the *_3 views.
                                LinearLayout container;
                                container = rowView.findViewById(R.id.chub_layout_recomapp_item_container3);
                                if(container!=null) {
                                    container.setTag(mPubnativeItems.get(index + k).getLinkUrl());
                                    container.setOnClickListener(view -> openItem3Link(view));
                                    container.setVisibility(View.VISIBLE);
                                }
                                ImageView iconView = rowView.findViewById(R.id.chub_layout_recomapp_item_icon_iv3);

                                try {
                                    Picasso p = ImageLoader.getPicasso(context);
                                    p.load(item.getImageUrl()).into(iconView, new ImageLoadCallback() {
                                        @Override
                                        public void onError(Exception e) {
                                            ChubLogUtil.printStackTrace(e);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if(iconView != null) {
                                                Bitmap imageBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                                imageDrawable.setCornerRadius(GraphicsUtil.dpToPixel(context, 5.0));
                                                imageDrawable.setAntiAlias(true);
                                                iconView.setImageDrawable(imageDrawable);
                                            }
                                        }
                                    });
                                }catch (Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                String totalText;
                                totalText = context.getString(R.string.chub_recomapp_name_text, index + k + 2, item.getContentTitle());
                                try {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // version 24 미만에는 fromHtml 을 사용한다.
                                        totalText = Html.fromHtml(totalText).toString();
                                    else // API 24 부터는 FROM_HTML_MODE_LEGACY 를 지정한다.
                                        totalText = Html.fromHtml(totalText, Html.FROM_HTML_MODE_LEGACY).toString();
                                }catch (OutOfMemoryError | Exception e){
                                    ChubLogUtil.printStackTrace(e);
                                }

                                TextView mainTitle;
                                mainTitle = rowView.findViewById(R.id.chub_layout_recomapp_item_title_tv3);
                                if(mainTitle !=null) {
                                    mainTitle.setText(totalText);
                                }
                            }
                        }
                        // addView
                        mContainerLayout.addView(rowView);
                        // Unlike the Finewords path, the main layout is shown immediately after
                        // each row is added, with no delay.
                        mMainLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Header click handler for the Pubnative listener; it matches the Finewords one
                // and passes the tag URL to LandingUrlUtil.
                private void openHeroLink(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem1Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem2Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
                private void openItem3Link(View view){
                    LandingUrlUtil.goLandingURL(RecommendAppActivity.this,view.getTag().toString());
                }
            });
            // Sends the Pubnative request with only the configured URL; mUrl may still be null if
            // no config entry matched.
            pubnativeConnectionManager.requestHttpPubnative(mUrl);
        }
    }

    /**
     * 추천 앱 광고 갱신 메소드
     * */
    public static void refreshRecommendAds(RecommendAppActivity recommendAppActivity, boolean isPass){
        // Static entry point used by the config-reload callback; it forwards to the instance
        // method with the given isPass flag.
        recommendAppActivity.loadRecommendAds(isPass);
    }

    /**
     * Must run before loadRecommendAds: it creates the config manager and both item lists,
     * inflates the layout, and binds every view field the listeners write into.
     */
    public final void initViews(){
        // createInstance is given this activity's context; loadRecommendAds reads the "app"
        // configuration through this manager.
        mAdConfigManager = AdConfigManager.createInstance(context);
        // Fresh lists are created here only, so repeated loads within one activity instance append
        // to them.
        mFinewordsCpiItems = new ArrayList<>();
        mPubnativeItems = new ArrayList<>();
        // The content view has to be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.chub_activity_recomapp);
        mMainLayout = findViewById(R.id.chub_activity_recomapp_main);
        mHeaderLayout = findViewById((R.id.chub_activity_recomapp_header_rl));
        mHeaderImage = findViewById(R.id.chub_activity_recomapp_header_iv);
        mHeaderTitle = findViewById(R.id.chub_activity_recomapp_header_title_tv);
        mHeaderDescription = findViewById(R.id.chub_activity_recomapp_header_description_tv);
        mHeaderCompany = findViewById(R.id.chub_activity_recomapp_header_company_tv);
        mContainerLayout = findViewById(R.id.chub_activity_recomapp_container1);
        // Starts loading with isPass false, allowing one config reload if the "app" configuration
        // is empty.
        loadRecommendAds(false);
    }
}
