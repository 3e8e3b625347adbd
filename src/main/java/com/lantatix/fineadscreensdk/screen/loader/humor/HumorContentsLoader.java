/*
 * Shows humor items in a horizontally paged ViewPager, fetching them per platform over HTTP into a
 * local database and then reading them back. The constructor parses the platform list from JSON,
 * and prepareContents reports whether any platform exists. setView builds the layout and posts
 * setupViewPager and fetchHumorData to the main looper. fetchHumorData requests each platform
 * whose refresh term has elapsed, stores the parsed rows, and counts finished platforms in
 * completedRequests, calling loadHumorData once every platform is counted. loadHumorData reads all
 * rows, interleaves ad slots unless the full version is active, and installs a new adapter; when
 * the database returns nothing it retries the fetch up to five times.
 */
package com.lantatix.fineadscreensdk.screen.loader.humor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.SlideAdView;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HumorContentsLoader extends ScreenContentsLoader {
    /**
     * Rows read from the database plus the inserted ad slots; its positions match pager positions,
     * so page changes and clicks index it with pager positions.
     */
    public ArrayList<HumorData> humorList;
    public HumorPagerAdapter adapter;
    /**
     * Position of the page selected last; onPageSelected reads it to restore the page being left
     * before overwriting it.
     */
    public int currentPage;
    public ViewPager pager;
    public boolean wideBannerAd;
    public boolean fullVersion;
    /**
     * Kept from prepareContents so loadHumorData can report 999 once the retries run out.
     */
    public OnPreparedListener preparedListener;
    /**
     * Number of platforms finished in the current fetch round, whether skipped, failed or parsed;
     * loading starts when it equals platforms.size().
     */
    public int completedRequests;
    public ArrayList<PlatformConfig> platforms = new ArrayList<>();
    /**
     * Raised by loadHumorData on each empty read; once it reaches 5 no more refetches are made.
     */
    public int retryCount;  // 재시도 횟수

    /**
     * One platform entry from the constructor's JSON: the URL to request, the minimum seconds
     * between fetches (multiplied by 1000 against millisecond clocks), and the key used for both
     * the timestamp preference and the database rows.
     */
    public class PlatformConfig {
        public String requestUrl;
        public long refreshTerm;
        public String platform;
    }

    /**
     * Expects JSON like {"platforms": {"name": {"humorRequestUrl": "...", "humorRefreshTerm":
     * 600}}}, and each non-empty key becomes a PlatformConfig in entry order. A missing field or
     * wrong type throws inside the loop, so parsing stops there but configs already added are
     * kept. A null or empty string leaves the list empty.
     */
    public HumorContentsLoader(Context context, String humorSourcesJson) {
        super(context);

        if (!TextUtils.isEmpty(humorSourcesJson)) {
            try {
                JsonObject jsonObj = new JsonParser().parse(humorSourcesJson).getAsJsonObject();
                JsonObject platformsObj = jsonObj.get("platforms").getAsJsonObject();
                if (platformsObj != null && !platformsObj.isJsonNull()) {
                    Set<Entry<String, JsonElement>> entrySet = platformsObj.entrySet();
                    if (entrySet != null) {
                        Iterator<Entry<String, JsonElement>> iterator = entrySet.iterator();
                        while (iterator.hasNext()) {
                            Entry<String, JsonElement> entry = iterator.next();
                            String platform = entry.getKey();
                            if (!TextUtils.isEmpty(platform)) {
                                JsonObject platformObj = platformsObj.get(platform).getAsJsonObject();
                                PlatformConfig config = new PlatformConfig();
                                config.requestUrl = platformObj.get("humorRequestUrl").getAsString();
                                config.refreshTerm = platformObj.get("humorRefreshTerm").getAsLong();
                                config.platform = platform;
                                platforms.add(config);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    @Override
    public void prepareContents(OnPreparedListener listener) {
        preparedListener = listener;
        if (platforms != null && platforms.size() != 0) {
            if (listener != null) {
                listener.onPrepared(1);
            }
        } else {
            if (listener != null) {
                listener.onPrepared(999);
            }
        }
    }

    @Override
    public boolean isPrepareContents() {
        return true;
    }

    @Override
    public void setView(LinearLayout content) {
        // Both flags are captured before the view is built because loadHumorData and
        // onPageSelected read them later.
        this.wideBannerAd = isNeedToShowWideBannerAD();
        this.fullVersion = ScreenAPI.getInstance(context).isFullVersion();
        addHumorView(content);
    }

    /**
     * The pager must exist before fetching: when every platform is still fresh, the fetch calls
     * loadHumorData at once, and that sets the adapter on pager.
     */
    private void setupViewsAndRefresh(LinearLayout content) {
        setupViewPager(content);
        fetchHumorData();
    }

    public final void addHumorView(LinearLayout content) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        // The layout is inflated by name and added with weight 1, so it takes the space left in
        // content.
        View ll_humor = RManager.getLayout(context, "fassdk_view_screen_humor");
        content.addView(ll_humor, params);

        // The pager setup and the fetch are posted to the UI
        // thread, so they run after this method has returned.
        new Thread(() -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setupViewsAndRefresh(content))).start();
    }

    /**
     * Sizes the side peek from the screen width: a quarter of the width left over after a 300dp
     * box becomes the page gap, and twice that becomes the side padding. For example, 1080px wide
     * at density 3 gives 1080 - 900 = 180, so the margin is 45 and the padding is 90 on each side.
     * A screen narrower than 300dp keeps margin 0, and if reading the display throws, a dimension
     * resource is used instead.
     */
    public final void setupViewPager(LinearLayout content) {
        // 뷰페이저 여백 계산
        int margin = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int pagerBoxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
            int leftoverWidth = size.x - pagerBoxWidth;
            if (leftoverWidth > 0) {
                margin = leftoverWidth / 4;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            margin = context.getResources().getDimensionPixelSize(RManager.getDimenID(context, "fassdk_pager_box_horizontal_margin"));
        }

        // 뷰페이저 설정
        pager = content.findViewById(RManager.getID(context, "pager_humor_layout"));
        pager.setOffscreenPageLimit(1);
        pager.setPageMargin(margin);
        // With clipToPadding off, neighbouring pages draw into the padding, so parts of the
        // previous and next pages stay visible.
        pager.setClipToPadding(false);
        pager.setPadding(margin * 2, 0, margin * 2, 0);
        pager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Pages are found by an Integer tag equal to their position; a page that is not
                // attached gives null and is skipped.
                View currentView = pager.findViewWithTag(position);
                View previousView = pager.findViewWithTag(currentPage);

                if (currentView != null) {
                    int viewType = humorList.get(position).getType();
                    switch (viewType) {
                        // Type 0 is a content page: the selected one gets full image alpha and its
                        // title shown, and the banner is shown unless the full version is active.
                        case 0:
                            if (currentView.findViewWithTag("newsImageView") != null) {
                                currentView.findViewWithTag("newsImageView").setAlpha(1);
                            }
                            if (currentView.findViewWithTag("newstitleTextView") != null) {
                                currentView.findViewWithTag("newstitleTextView").setVisibility(View.VISIBLE);
                            }
                            if (!fullVersion) {
                                request.doShowBannerAD();
                            }
                            break;
                        // Type 1 is an ad slot inserted by loadHumorData; its view is a
                        // SlideAdView, and the banner is hidden while it is on screen.
                        case 1:
                            ((SlideAdView) currentView).showAdView(true);
                            request.doHideBannerAD();
                            break;
                    }
                }

                if (previousView != null) {
                    // The previous page's type is read with the old currentPage, so currentPage
                    // must only be updated at the end.
                    int viewType = humorList.get(currentPage).getType();
                    switch (viewType) {
                        case 0:
                            // A page that is no longer selected is dimmed to 0.3 alpha with its
                            // title hidden, or has its ad view turned off.
                            if (previousView.findViewWithTag("newsImageView") != null) {
                                previousView.findViewWithTag("newsImageView").setAlpha(0.3f);
                            }
                            if (previousView.findViewWithTag("newstitleTextView") != null) {
                                previousView.findViewWithTag("newstitleTextView").setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            ((SlideAdView) previousView).showAdView(false);
                            break;
                    }
                }
                currentPage = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Skipped platforms are counted synchronously in the loop and requested ones in their
     * callbacks. If no platform needed a request, the check after the loop loads from the database
     * at once.
     */
    public final void fetchHumorData() {
        // Each round counts its platforms from zero, so a retry can complete and load again.
        completedRequests = 0;
        if (platforms != null) {
            for (int i = 0; i < platforms.size(); i++) {
                PlatformConfig config = platforms.get(i);
                String key = String.format("lastUpdateTime_%s", config.platform);
                SharedPreferences prefs = context.getSharedPreferences("humorPreferences", Context.MODE_PRIVATE);
                // A missing key reads as 0, so a platform with no stored time is requested on its
                // first round.
                long lastUpdateTime = prefs.getLong(key, 0);
                long currentTime = System.currentTimeMillis();

                // refreshTerm 체크
                if (lastUpdateTime + (config.refreshTerm * 1000) < currentTime) {
                    // Reached once the term has elapsed: with refreshTerm 600 and a last update at
                    // 1,000,000 ms, a request is made only after the clock passes 1,600,000 ms.
                    Call<JsonObject> call = HumorRetrofitClient.getInstance().getService().getHumorRepositories(config.requestUrl);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // An empty or non-object body still counts the platform as
                                // finished, leaving its stored rows and timestamp untouched, so
                                // the round can complete.
                                if (response == null || response.body() == null ||
                                    response.body().isJsonNull() || !response.body().isJsonObject()) {
                                    completedRequests++;
                                    // platforms is null after destroy, so a callback that arrives
                                    // later does not load.
                                    if (platforms != null && completedRequests == platforms.size()) {
                                        loadHumorData();
                                    }
                                    return;
                                }

                                // Only this platform's old rows are cleared, so a platform skipped
                                // within its refresh term keeps its rows and none is stored twice.
                                HumorDatabaseHelper.getInstance(context).deletePlatform(config.platform);

                                // 플랫폼별 응답 처리
                                try {
                                    // Keys beginning with "newposting" signal success with result
                                    // "Y" and list items under list; items with an empty image are
                                    // skipped. A key matching neither branch has its rows deleted
                                    // and nothing stored.
                                    if (config.platform.startsWith("newposting")) {
                                        JsonObject responseBody = response.body();
                                        String result = responseBody.get("result").getAsString();
                                        if ("Y".equals(result)) {
                                            JsonArray dataArray = responseBody.getAsJsonArray("list");
                                            int len = dataArray.size();

                                            for (int i = 0; i < len; i++) {
                                                JsonObject itemObj = dataArray.get(i).getAsJsonObject();
                                                String imgUrl = itemObj.get("image").getAsString();

                                                if (!TextUtils.isEmpty(imgUrl)) {
                                                    // The literal "/n/t/t" is removed from the title.
                                                    String actualTitle = itemObj.get("title").getAsString().replace("/n/t/t", "");
                                                    ContentValues values = new ContentValues();
                                                    values.put("platform", config.platform);
                                                    values.put("title", actualTitle);
                                                    String description = itemObj.get("tag").getAsString();
                                                    // A description equal to the title is stored empty,
                                                    // so the same text is not shown twice.
                                                    if (actualTitle.equals(description)) {
                                                        description = "";
                                                    }
                                                    values.put("description", description);
                                                    values.put("humorUrl", itemObj.get("url").getAsString());
                                                    values.put("imgUrl", imgUrl);
                                                    HumorDatabaseHelper.getInstance(context).insertData(values);
                                                }
                                            }
                                            // The timestamp is saved only after a successful
                                            // result, so a platform whose result fails is
                                            // requested again on the next round.
                                            String updateKey = String.format("lastUpdateTime_%s", config.platform);
                                            prefs.edit().putLong(updateKey, System.currentTimeMillis()).apply();
                                        }
                                    } else if (config.platform.equalsIgnoreCase("doodoo")) {
                                        JsonObject jobj = response.body();
                                        if (jobj.get("result").getAsInt() == 0) {
                                            JsonArray dataArray = jobj.getAsJsonArray("data");
                                            int len = dataArray.size();
                                            for (int n = 0; n < len; n++) {
                                                JsonObject obj = dataArray.get(n).getAsJsonObject();
                                                String imgUrl = obj.get("img").getAsString();
                                                if (!TextUtils.isEmpty(imgUrl)) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("platform", config.platform);
                                                    String actualTitle = obj.get("title").getAsString().replace("/n/t/t", "");
                                                    values.put("title", actualTitle);
                                                    String description = obj.get("subtitle").getAsString();
                                                    if (actualTitle.equals(description)) {
                                                        description = "";
                                                    }
                                                    values.put("description", description);
                                                    values.put("humorUrl", obj.get("landing_url").getAsString());
                                                    values.put("imgUrl", imgUrl);
                                                    HumorDatabaseHelper.getInstance(context).insertData(values);
                                                }
                                            }
                                            String updateKey = String.format("lastUpdateTime_%s", config.platform);
                                            prefs.edit().putLong(updateKey, System.currentTimeMillis()).apply();
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtil.printStackTrace(e);
                                } finally {
                                    // The platform is counted whether or not parsing threw; a
                                    // parse error drops that platform's remaining items but does
                                    // not stall the round.
                                    completedRequests++;
                                    if (platforms != null) {
                                        if (completedRequests == platforms.size()) {
                                            loadHumorData();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when the body checks or deletePlatform throw before the
                                // inner try, whose finally then never runs, so the platform is
                                // counted here instead.
                                completedRequests++;
                                if (platforms != null) {
                                    if (completedRequests == platforms.size()) {
                                        loadHumorData();
                                    }
                                }
                                LogUtil.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure also counts, so one failing platform does not stop
                            // loading from the rows the others left.
                            completedRequests++;
                            if (platforms != null) {
                                if (completedRequests == platforms.size()) {
                                    loadHumorData();
                                }
                            }
                            t.printStackTrace();
                        }
                    });
                } else {
                    completedRequests++;
                }
            }

            // 모든 request가 완료되었으면 데이터 로드
            if (completedRequests == platforms.size()) {
                loadHumorData();
            }
        }
    }

    /**
     * Rebuilds the list from the database on every call, so it can be rerun after a fetch or after
     * a full-version change. Any earlier adapter is replaced, not updated.
     */
    public final void loadHumorData() {
        try {
            humorList = HumorDatabaseHelper.getInstance(context).getHumorData();
            if (humorList != null && humorList.size() > 0) {
                if (!ScreenAPI.getInstance(context).isFullVersion()) {
                    // 5개마다 1개씩 광고 추가
                    int adCount = humorList.size() / 4;
                    // With 10 rows, adCount is 2: an ad goes in at index 4, then at 9, giving four
                    // rows, an ad, four rows, an ad and two rows. With 3 rows no ad is inserted.
                    // Each insert index already counts the ads added before it.
                    for (int i = 0; i < adCount; i++) {
                        HumorData adData = new HumorData();
                        adData.setType(1);
                        humorList.add((i * 5) + 4, adData);
                    }

                    // wideBannerAd 켜져있으면 첫번째 슬롯에 추가
                    if (wideBannerAd) {
                        // The front ad is added after the interleaved ones, so it shifts them all
                        // right by one and leaves their spacing unchanged.
                        HumorData adData = new HumorData();
                        adData.setType(1);
                        humorList.add(0, adData);
                    }
                }

                adapter = new HumorPagerAdapter(context, request, humorList, pager);
                pager.setAdapter(adapter);
            } else {
                // An empty read refetches, but platforms still inside their refresh term are
                // skipped again. After five empty retries the listener receives 999.
                if (retryCount < 5) {
                    retryCount++;
                    fetchHumorData();
                } else {
                    if (preparedListener != null) {
                        preparedListener.onPrepared(999);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    private void onUnlockClick(View view) {
        Intent intent = new Intent();
        intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE");
        request.doUnlockClick(intent, true);
    }

    @Override
    public boolean canShowBannerAD() {
        return !wideBannerAd;
    }

    @Override
    public boolean canShowCurtainNews() {
        return false;
    }

    private void onHumorClick(View view) {
        // Opens the landing URL of the page currently shown; the index counts ad slots too, and an
        // empty URL does nothing.
        if (humorList != null && humorList.size() > 0) {
            String humorUrl = humorList.get(pager.getCurrentItem()).getHumorUrl();
            if (!TextUtils.isEmpty(humorUrl)) {
                Intent intent = LandingUrlUtil.getLandingURLIntent(context, humorUrl);
                request.doUnlockClick(intent, false);
            }
        }
    }

    @Override
    public void onNativeAdRefresh() {
        // Only a pager that has the front ad slot is re-bound; otherwise nothing happens.
        if (wideBannerAd && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean handleBackey() {
        return false;
    }

    @Override
    public ScreenBottomData getScreenBottomData() {
        // The left button opens the current item and the right one unlocks; both images are looked
        // up by drawable name.
        int leftImageId = RManager.getDrawableID(context, "fassdk_btn_humor");
        View.OnClickListener leftListener = view -> onHumorClick(view);
        int rightImageId = RManager.getDrawableID(context, "fassdk_btn_unlock");
        View.OnClickListener rightListener = view -> onUnlockClick(view);
        return new ScreenBottomData(leftImageId, null, leftListener, rightImageId, null, rightListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the full-version flag changed while the screen was away and the screen is now on,
        // the list is rebuilt so ad slots are added or removed. The field is updated first so
        // onPageSelected uses the new value.
        if (LibraryConfig.isScreenOn(context) && fullVersion != ScreenAPI.getInstance(context).isFullVersion()) {
            fullVersion = ScreenAPI.getInstance(context).isFullVersion();
            loadHumorData();
        }
    }

    @Override
    public void destroy() {
        // Clears the list and sets platforms to null; callbacks still in flight check platforms
        // for null before loading.
        if (adapter != null) {
            adapter = null;
        }

        if (humorList != null) {
            humorList.clear();
            humorList = null;
        }

        if (platforms != null) {
            platforms.clear();
            platforms = null;
        }
    }

    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        return null;
    }

    @Override
    public void setPreview(@NonNull ThemePreviewData data) {
        // Builds one static sample page inside data.parentsView instead of the pager, with 45dp
        // side margins and a fixed box height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(RManager.getDimenID(context, "fassdk_pager_box_height")));
        params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());

        View new_humor_view = RManager.getLayout(context, "fassdk_view_pager_humor");
        ImageView iv_humor_image = (ImageView) new_humor_view.findViewById(RManager.getID(context, "iv_pager_humor_image"));
        LinearLayout ll_humor_text_container = (LinearLayout) new_humor_view.findViewById(RManager.getID(context, "ll_pager_humor_text_container"));
        TextView tv_humor_title = (TextView) new_humor_view.findViewById(RManager.getID(context, "tv_pager_humor_title"));

        try {
            BitmapDrawable drawable = (BitmapDrawable) RManager.getDrawable(context, "fassdk_theme_sample_img");
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), drawable.getBitmap());
            circularBitmapDrawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
            iv_humor_image.setImageDrawable(circularBitmapDrawable);
            iv_humor_image.setScaleType(ScaleType.MATRIX);

            Matrix matrix = iv_humor_image.getImageMatrix();
            // Fits the image to the screen width minus the two 45dp margins, anchored at the
            // top-left. For example, 1080px at density 3 leaves 1080 - 270 = 810, so a 405px-wide
            // image gets scale 2.0.
            float scale = (float) (context.getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics())) / iv_humor_image.getDrawable().getIntrinsicWidth();
            matrix.postScale(scale, scale, 0, 0);
            iv_humor_image.setImageMatrix(matrix);
        } catch (Exception e) {
            // If the drawable is not a BitmapDrawable or scaling throws, the plain resource is
            // shown instead.
            iv_humor_image.setImageResource(RManager.getDrawableID(context, "fassdk_theme_sample_img"));
            LogUtil.printStackTrace(e);
        }

        iv_humor_image.setTag(RManager.getID(context, "exclude_shadow"), true);
        ll_humor_text_container.setVisibility(View.VISIBLE);
        tv_humor_title.setText(RManager.getText(context, "fassdk_theme_sample_text_humor"));

        data.parentsView.addView(new_humor_view, params);
        data.parentsView.setGravity(Gravity.CENTER);
    }
}
