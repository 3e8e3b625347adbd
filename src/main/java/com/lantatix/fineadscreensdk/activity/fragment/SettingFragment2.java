/*
 * Builds the main settings screen of the lock-screen SDK from three categories (header, contents,
 * others), then appends an optional CPI ad row and a version row, and keeps them current.
 * onCreateView builds the layout once; getCategorySettingItems supplies each category's items, and
 * update() refreshes visibility and summaries from ConfigManager, ScreenContentsManager and the
 * weather preferences. The version row compares the installed version with the latest known one,
 * and it either opens the store page or shows a version dialog. Tap counters on the update row and
 * in the dialog switch library log, forced-ad and debug flags.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADView;
import com.lantatix.finead.view.style.FineADCPIStyle;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.FineScreenConfigurator;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.ScreenPreference;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.valdavia.weatherlibrary.util.WeatherPreferences;
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingFragment2 extends SettingBaseFragment {
    /**
     * Category ids passed to createMainView and matched against view tags in update(); the header
     * id hides the header block when the configurator has no header items.
     */
    public static final int CATEGORY_HEADER = 0;
    public static final int CATEGORY_CONTENTS = 1;
    public static final int CATEGORY_OTHERS = 2;

    /**
     * Inflated CPI ad row; loadCpiAd uses it as the ad container and removeSettingView drops it
     * when the ad fails.
     */
    public View cpiAdView;
    /**
     * Current ad instance; loadCpiAd destroys it before building a new one so only one is alive.
     */
    public FineAD cpiAd;
    /**
     * Lazily created by getConfigurator so the purchase callback is registered only once.
     */
    public FineScreenConfigurator configurator;

    /**
     * Set only by setupVersionView for non-third-party builds with a parseable latest version;
     * otherwise stays false, so the update row falls through to the version dialog.
     */
    public boolean updateAvailable = false;
    /**
     * Tap-counter state for the update row; a zero start time means no burst is in progress.
     */
    public long firstClickTime = 0;
    public long clickIntervalMs = 10 * 1000;
    public int clickCount = 0;
    /**
     * Separate tap-counter state for the version dialog, reset every time the dialog is shown.
     */
    public long dialogFirstClickTime = 0;
    public long dialogClickIntervalMs = 10 * 1000;
    public int dialogClickCount = 0;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built only on the first call and reused afterwards, so the ad and version
        // rows are not appended twice when the fragment view is recreated.
        if (rootView == null) {

            // Order here is the order the category blocks appear; each id is resolved to items
            // through getCategorySettingItems.
            ArrayList<Integer> categoryList = new ArrayList<>();
            categoryList.add(CATEGORY_HEADER);
            categoryList.add(CATEGORY_CONTENTS);
            categoryList.add(CATEGORY_OTHERS);
            rootView = createMainView(categoryList);

            if(rootView != null){
                final LinearLayout contentLayout = rootView.findViewById(getResourceLoader().id.get("ll_main"));
                if(contentLayout != null){

                    // The ad row is added before the version row, so when shown it sits above it;
                    // it is registered in categoryViews so removeSettingView can take it out
                    // again.
                    if(ScreenPreference.getInstance(getContext()).isShowAd()){
                        cpiAdView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_cpi");
                        contentLayout.addView(cpiAdView);
                        categoryViews.add(cpiAdView);
                        // Must run after cpiAdView is inflated, because the ad request looks up
                        // its container inside that view.
                        loadCpiAd();
                    }
                    //setting version view
                    View versionView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_version");
                    try{
                        // In dark theme the version icon is tinted with the light background
                        // color; a failure here is logged and the row is still added.
                        if(darkTheme){
                            GraphicsUtil.setImageColorImageView((ImageView) getResourceLoader().findViewById(versionView, "iv_icon"), getResourceLoader().getColor("weatherlib_bg_light"));
                        }
                    }catch (Exception e){
                        LogUtil.printStackTrace(e);
                    }
                    contentLayout.addView(versionView);
                    categoryViews.add(versionView);
                    // Wires listeners and labels on the version row just added; it relies on
                    // rootView already being assigned.
                    setupVersionView();
                }
            }
        }
        return rootView;
    }

    @Override
    public void setHeaderView(View v){

        // A missing title view or string only gets logged, so the header still renders without the
        // title.
        try {
            TextView tvTitle = v.findViewById(getResourceLoader().id.get("title"));
            tvTitle.setText(getResourceLoader().getString("fassdk_screen_menu_setting"));
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final String getSelectedCategoryNames(){
        ConfigManager configManager = ConfigManager.getInstance(getContext());
        ScreenContentsManager screenContentsManager = ScreenContentsManager.getInstance(getContext());
        ArrayList<String> selectedCategory = configManager.getSelectedContentsCategory();
        StringBuilder sb = new StringBuilder();

        for(String category: selectedCategory){
            sb.append(screenContentsManager.getContentsCategoryName(category));
            sb.append(", ");
        }
        if(sb.length() > 0){
            // Deleting the last two characters is valid only because every name is followed by
            // exactly ", ".
            sb.delete(sb.length()-2, sb.length());
        }

        return sb.toString();
    }


    /**
     * Strips the dots and reads the digits as one integer, e.g. "1.2.10" becomes 1210; null or
     * non-numeric input is caught and yields 0, which setupVersionView treats as "no latest
     * version known".
     */
    public final int parseVersionNumber(String version){
        int versionNumber = 0;
        try {
            version = version.replaceAll("\\.","");
            versionNumber = Integer.valueOf(version);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
        return versionNumber;
    }

    /**
     * Compares dotted versions segment by segment as integers, missing segments counting as 0:
     * "1.10.0" vs "1.9.5" stops at 10 > 9 and returns true, "1.2" vs "1.2.0" is equal and returns
     * false. If any segment is not an integer (e.g. "1.2-beta") it returns the caller's fallback.
     */
    private boolean isNewerVersion(String latest, String current, boolean fallback){
        try {
            String[] latestParts = latest.split("\\.");
            String[] currentParts = current.split("\\.");
            int length = Math.max(latestParts.length, currentParts.length);
            for(int i = 0; i < length; i++){
                int l = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
                int c = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                if(l != c){
                    // The first differing segment decides the result; later segments are ignored,
                    // so "2.0" beats "1.99.99".
                    return l > c;
                }
            }
            return false;
        }catch (Exception e){
            return fallback;
        }
    }

    /**
     * Builds the contents block in a fixed order: contents selector, one entry per selected
     * category that has its own settings, weather or idiom entries depending on the app type, then
     * display, lock and convenience, which are always present. Any exception outside the
     * per-category loop discards everything and returns null.
     */
    public final ArrayList<SettingItem> createSettingItems(){

        try {
            final SdkPackageInfo sdkPackageInfo = SdkPackageInfo.getInstance(getContext());
            ArrayList<SettingItem> settingItemList = new ArrayList<>();

            // The category selector appears only when the package allows choosing contents; its
            // option text is filled later by update().
            if(sdkPackageInfo.isSelectContents()){
                settingItemList.add(
                        new SettingItem(ITEM_CONTENTS
                                , getResourceLoader().getString("fassdk_screen_contents_setting")
                                , null
                                , null
                                , 0
                                , this
                        )
                );
            }

            ScreenManager screenManager = new ScreenManager(getContext());
            ArrayList<String> selectedCategory = ConfigManager.getInstance(getContext()).getSelectedContentsCategory();

            if(selectedCategory != null && !selectedCategory.isEmpty()){
                // Each category is wrapped in its own try, so a failing loader skips just that
                // category instead of the whole list.
                for(final String categoryName: selectedCategory){
                    try {
                        ArrayList<CustomSettingItem> contentsSettingItems = screenManager.getScreenContentsLoader(categoryName).getContenstSetting();
                        // Categories whose loader offers no settings get no entry, matching the
                        // filter used by getContentsSettingSummary.
                        if(contentsSettingItems != null && !contentsSettingItems.isEmpty()){

                            View.OnClickListener categoryClickListener = new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    // Opens the contents settings page for this category, passing
                                    // the main page as the one to return to; categoryName is
                                    // captured from the loop as a final variable.
                                    getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_CONTENTS, ScreenSettingActivity.SETTING_ID_MAIN, categoryName);

                                    //Firebase Log Event
                                    if("todo".equals(categoryName)){
                                        try {
                                            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_CLICK_CATEGORY_TODO");
                                        }catch (Exception e){
                                            LogUtil.printStackTrace(e);
                                        }
                                    }
                                }
                            };

                            ScreenContentsManager contentsManager = ScreenContentsManager.getInstance(getContext());
                            String title = contentsManager.getContentsSettingTitle(categoryName);
                            String desc = contentsManager.getContentsSettingDesc(categoryName);
                            int icon = contentsManager.getContentsSettingIcon(categoryName);
                            // An empty title suppresses the entry even when the category has
                            // settings, so categories without a configured title stay hidden.
                            if(!TextUtils.isEmpty(title)){
                                settingItemList.add(
                                        new SettingItem(
                                                -1
                                                , title
                                                , desc
                                                , null
                                                , icon
                                                , true
                                                , categoryClickListener
                                        )
                                );
                            }
                        }
                    }catch (Exception e){
                        LogUtil.printStackTrace(e);
                    }
                }
            }

            // Weather-first apps get unit and notification entries; update() later fills their
            // option text from the weather settings database.
            if(SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()){
                settingItemList.add(  new SettingItem(
                        ITEM_WEATHER_UNIT
                        , getResourceLoader().getString("weatherlib_unit_setting_weather_unit")
                        , null
                        , null
                        , getResourceLoader().drawable.get("fassdk_set_contents_weather")
                        , true
                        , this
                )
                );

                settingItemList.add(  new SettingItem(
                        ITEM_WEATHER_NOTIFY
                        , getResourceLoader().getString("weatherlib_notify_setting_title")
                        , null
                        , null
                        , getResourceLoader().drawable.get("fassdk_set_notice")
                        , true
                        , this
                ));
            }

            // Idiom text and icon come from R directly rather than through the resource loader
            // used by the other entries.
            if(SdkPackageInfo.getInstance(getContext()).isFirstScreenIdiomApp()){
                settingItemList.add(new SettingItem(
                        ITEM_IDIOM_NOTIFY
                        , getString(R.string.fassdk_idiom_setting_notify_title)
                        , getString(R.string.fassdk_idiom_setting_notify_desc)
                        , null
                        , R.drawable.fassdk_set_notice
                        , true
                        , this
                ));
            }

            settingItemList.add(  new SettingItem(
                    ITEM_CONTENTS_DISPLAY
                    , getResourceLoader().getString("fassdk_setting_display")
                    , getResourceLoader().getString("fassdk_setting_display_desc")
                    , null
                    , getResourceLoader().drawable.get("fassdk_set_display")
                    , true
                    , this
            ));

            settingItemList.add(  new SettingItem(
                    ITEM_CONTENTS_LOCK
                    , getResourceLoader().getString("fassdk_setting_lock")
                    , getResourceLoader().getString("fassdk_setting_lock_desc")
                    , null
                    , getResourceLoader().drawable.get("fassdk_set_screen")
                    , true
                    , this
            ));

            // The convenience description is chosen by app type; the weather app gets its own
            // string key.
            settingItemList.add( new SettingItem(
                    ITEM_CONTENTS_CONVENIENCE
                    , getResourceLoader().getString("fassdk_setting_convenience")
                    , getResourceLoader().getString(
                    SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()?
                            "fassdk_setting_convinience_desc_weather" : "fassdk_setting_convinience_desc")
                    , null
                    , getResourceLoader().drawable.get("fassdk_set_conve")
                    , true
                    , this
            ));

            // A null return means the whole contents list failed to build.
            return settingItemList;
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        return null;
    }

    /**
     * make summary string for setting item
     */
    public final String getContentsSettingSummary(){
        // Lists display names of selected categories whose loader has settings, comma-joined the
        // same way as getSelectedCategoryNames. Returns null rather than "" when none qualify, so
        // update() can hide the item with TextUtils.isEmpty.
        ScreenContentsManager screenContentsManager = ScreenContentsManager.getInstance(getContext());
        ScreenManager screenManager = new ScreenManager(getContext());
        ArrayList<String> selectedCategory = ConfigManager.getInstance(getContext()).getSelectedContentsCategory();

        StringBuilder sb = new StringBuilder();
        if(selectedCategory != null){
            for(String category: selectedCategory){
                try{
                    List<CustomSettingItem> contentsSettingItems = screenManager.getScreenContentsLoader(category).getContenstSetting();

                    if(contentsSettingItems != null && contentsSettingItems.size() > 0){
                        sb.append(screenContentsManager.getContentsCategoryName(category));
                        sb.append(", ");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if(sb.length() > 0){
                sb.delete(sb.length()-2, sb.length());
            }
        }

        if(sb.length() != 0){
            return sb.toString();
        }
        return null;
    }



    /**
     * configurator, created once with a full version purchase callback
     */
    public final FineScreenConfigurator getConfigurator(){
        // Created on first use and reused, so the purchase callback is set once per fragment
        // instance.
        if(configurator == null){
            configurator = FineScreenConfigurator.getConfigurator(getActivity());

            // After a full-version purchase the list is refreshed and the banner ad hidden; the
            // owner can be null when the fragment is detached, hence the check.
            configurator.setOnFullversionCallback(new FineScreenConfigurator.FullversionCallback() {
                @Override
                public void onPurchase() {
                    update();
                    SettingFragmentOwner owner = getOwner();
                    if(owner != null){
                        owner.hideBannerAD();
                    }
                }
            });
        }
        return configurator;
    }

    @Override
    public void update() {

        /***********Header 영역*****************/
        try {
            // Header and contents refresh run in separate try blocks, so a failure in one does not
            // skip the other.
            ArrayList<SettingItem> headerSettingItems = getHeaderItems();
            if(headerSettingItems == null || headerSettingItems.isEmpty()){
                //headerSettingItems 아이템이 없을때 head영역 제거
                for(View _v:categoryViews){
                    Object tag = _v.getTag();
                    // The tag is cast to Integer; a view with a tag of another type throws and
                    // ends the header loop through the catch below.
                    if(tag != null && ((Integer)tag) == CATEGORY_HEADER){
                        _v.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }


        try {
            if(settingItemViews != null && settingItemViews.size() > 0){

                // settingItemViews 배열 재생성
                refreshCategory(CATEGORY_CONTENTS);

                // Each row's holder, stored as its tag, tells which item it shows; ids without a
                // case here keep the text they were created with.
                for(View view: settingItemViews){
                    SettingItemHolder holder = (SettingItemHolder) view.getTag();

                    if(holder.settingItemID == ITEM_CONTENTS){
                        setDescribeText(holder.tv_otpion, getSelectedCategoryNames());

                    }else if(holder.settingItemID == ITEM_CONTENTS_SETTING){

                        // getContentsSettingSummary is evaluated twice, once for the check and
                        // once for the text; with no qualifying category the whole row is hidden.
                        if(!TextUtils.isEmpty(getContentsSettingSummary())){
                            holder.ll_item.setVisibility(View.VISIBLE);
                            holder.tv_desc.setVisibility(View.VISIBLE);

                            // Keeps only the RGB bits of the theme color and formats them as six
                            // hex digits, e.g. 0xFF3366CC gives "#3366CC", which the HTML string
                            // template uses to color the summary.
                            String textColor = String.format("#%06X", (0xFFFFFF & getResources().getColor(getResourceLoader().color.get("apps_theme_color"))));
                            holder.tv_desc.setText(Html.fromHtml(String.format(getResourceLoader().getString("fassdk_setting_contents_setting"), textColor, getContentsSettingSummary())));

                        }else{
                            holder.ll_item.setVisibility(View.GONE);
                        }

                    }else if(holder.settingItemID == ITEM_WEATHER_UNIT){
                        // The "new" badge stays visible until the weather unit screen has stored
                        // its first-run flag as true.
                        holder.iv_new.setVisibility(WeatherPreferences.getInstance(getContext()).getPreferences().getBoolean("unitSettingFirstRun", false)?View.GONE:View.VISIBLE);
                        holder.tv_otpion.setVisibility(View.VISIBLE);
                        holder.tv_otpion.setText(WeatherSettingDatabase.getInstance(getContext()).getUnitSettingDesc());

                    } else if(holder.settingItemID == ITEM_WEATHER_NOTIFY){

                        holder.tv_otpion.setVisibility(View.VISIBLE);
                        holder.tv_otpion.setText(WeatherSettingDatabase.getInstance(getContext()).getNotifyListDesc());
                    }
                }
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public @Nullable ArrayList<SettingItem> getCategorySettingItems(int category) {

        // Unknown category ids return null.
        if(category == CATEGORY_HEADER) {
            return getHeaderItems();
        }else if(category == CATEGORY_CONTENTS){
            return createSettingItems();
        }else if(category == CATEGORY_OTHERS){
            return getNormalItems();
        }
        return null;
    }

    /**
     * Unlike getNormalItems, exceptions from the configurator are not caught here and reach the
     * caller.
     */
    public final ArrayList<SettingItem> getHeaderItems(){
        FineScreenConfigurator configurator = getConfigurator();
        if(configurator != null){
            return convertCustomSettingItems(configurator.getHeaderSettingItem());
        }
        return null;
    }

    public final ArrayList<SettingItem> getNormalItems(){
        try {
            FineScreenConfigurator configurator = getConfigurator();
            if(configurator != null){
                // Configurator items are converted to this fragment's SettingItem type by the base
                // class.
                return convertCustomSettingItems(configurator.getNormalSettingItem());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Third-party builds always show the version dialog; otherwise an available update opens the
     * Play Store page for this app's own package, and no update shows the dialog.
     */
    public final void handleUpdateRequest(boolean updateAvailable){
        if(SdkPackageInfo.getInstance(getContext()).isSdkFor3rdParty()) {
            showVersionDialog(getContext());
        }else{
            if(updateAvailable){
                // 업데이트 페이지로 이동
                try {
                    // The market: scheme plus the package name targets this app's store listing;
                    // failure to open it is only logged.
                    Uri targetUrl = Uri.parse("market://details?id=" + getContext().getPackageName());
                    CommonUtil.goLandingURL(getContext(), targetUrl);
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }


            }else{
                //앱 버전 팝업 show
                showVersionDialog(getContext());
            }
        }
    }


    /**
     * remove setting view :)
     */
    public final void removeSettingView(View view){
        // A null view is ignored; the view is removed both from the layout and from categoryViews
        // so update() no longer touches it.
        if(view != null){
            try {
                // Uses rootView directly; if it is null the resulting exception is caught and
                // logged.
                LinearLayout contentLayout = rootView.findViewById(getResourceLoader().id.get("ll_main"));
                if(contentLayout != null){
                    contentLayout.removeView(view);
                    categoryViews.remove(view);
                }
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
        }
    }
    /**
     * 설정 페이지에서 광고 처리 :)
     */
    public final void loadCpiAd(){
        try {
            LogUtil.e("setCPI", "setCPI");
            // Destroying the previous ad first keeps repeated calls from leaving an older instance
            // attached to the same container.
            if(cpiAd != null) cpiAd.onDestroy();

            FineADRequest.Builder adRequestBuilder = new FineADRequest.Builder();
            // The request places a CPI-format ad in the "adview" container inside cpiAdView, under
            // the "cpi" placement.
            adRequestBuilder.setADPlacement("cpi")
                    .setADContainer((FineADView) getResourceLoader().findViewById(cpiAdView, "adview"))
                    .setADFormat(FineADRequest.FORMAT_CPI);
            // The ad's dark-mode support follows the stored theme setting, not the current system
            // theme.
            adRequestBuilder.setFineADStyle(
                    new FineADCPIStyle.Builder(getContext())
                            .setSupportDarkMode(getDatabase().isDarkTheme())
                            .build());

            cpiAd = new FineAD.Builder(getActivity())
                    .setADRequest(adRequestBuilder.build())
                    .build();

            cpiAd.load(new FineADListener.SimpleFineADListener() {
                @Override
                public void onADLoaded(FineADData fineADData) {
                    // The ad is shown only after it loads; a failure while showing also removes
                    // the row, so an empty ad slot is never left on screen.
                    cpiAd.show(getContext(), new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADFailed(FineADError fineADError) {
                            removeSettingView(cpiAdView);
                        }
                    });
                }

                @Override
                public void onADFailed(FineADError fineADError) {
                    // A load failure removes the whole ad row from the layout.
                    removeSettingView(cpiAdView);
                }
            });
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final void setupVersionView(){

        try {
            // Returns early if the view has not been built, because every lookup below goes
            // through rootView.
            if (rootView == null) {
                return;
            }

            String currentVersion = CommonUtil.getVersion(getContext());

            // Tapping the version row always passes false, so it shows the version dialog and
            // never opens the store.
            rootView.findViewById(getResourceLoader().id.get("ll_version")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 버전 페이지로 이동
                    handleUpdateRequest(false);
                }
            });

            View.OnClickListener updateButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The update row acts on the updateAvailable value computed further below in
                    // this method.
                    handleUpdateRequest(updateAvailable);

                    try {
                        // repeated taps within the interval enable forced ads (5) and logging (10)
                        if(LibraryConfig.ENABLE_LOG && LibraryConfig.ENABLE_FORCE_AD){

                        }else{
                            // Tap burst counter: the first tap sets the start time and counts as 1
                            // (duration is about 0). Taps within 10 s keep counting. A tap after
                            // 10 s resets count and start time without counting, so the next tap
                            // starts a new burst. Example: 5 quick taps give count 5, 10 quick
                            // taps give count 10.
                            long currentTime = System.currentTimeMillis();
                            if(firstClickTime == 0){
                                firstClickTime = System.currentTimeMillis();
                            }

                            long duration = currentTime - firstClickTime;
                            if(duration < clickIntervalMs){
                                clickCount += 1;
                            }else{
                                clickCount = 0;
                                firstClickTime = 0;
                            }

                            // Checks equality, so each flag is set only on the tap that reaches
                            // that exact count, not on later taps.
                            if(clickCount == 10){
                                LibraryConfig.ENABLE_LOG = true;
                            }

                            if(clickCount == 5){
                                LibraryConfig.ENABLE_FORCE_AD = true;
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            rootView.findViewById(getResourceLoader().id.get("ll_update")).setOnClickListener(updateButtonListener);

            // The current version label uses the installed app version from CommonUtil.
            TextView tvCurrent = rootView.findViewById(getResourceLoader().id.get("tv_current"));
            tvCurrent.setText(getResourceLoader().getString("fassdk_label_current_version") + " " + currentVersion);

            // Third-party builds never compute updateAvailable, so the update label stays hidden
            // and the update row shows the dialog.
            if(!SdkPackageInfo.getInstance(getContext()).isSdkFor3rdParty()) {
                String latestVersion = ConfigManager.getInstance(getContext()).getCurrentVersion();
                int newVersion = parseVersionNumber(latestVersion);

                // A latest version that is missing or unparseable gives 0 and leaves the update
                // label hidden.
                if (newVersion > 0) {
                    int currentVersionNumber = parseVersionNumber(currentVersion);
                    // Segment comparison decides; the digit-concatenated comparison is used only
                    // if a segment cannot be parsed. For "1.2.10" vs "1.3.0" the segments give
                    // false, while concatenation would give 1210 > 130.
                    updateAvailable = isNewerVersion(latestVersion, currentVersion, newVersion > currentVersionNumber);

                    TextView tvUpdate = rootView.findViewById(getResourceLoader().id.get("tv_update"));
                    tvUpdate.setVisibility(View.VISIBLE);

                    // Red text with the update prompt when a newer version exists, grey text with
                    // the up-to-date message otherwise.
                    if (updateAvailable) {
                        tvUpdate.setTextColor(Color.parseColor("#ff6767"));
                        tvUpdate.setText(getResourceLoader().getString("fassdk_go_update"));
                    } else {
                        tvUpdate.setTextColor(Color.parseColor("#a0a0a0"));
                        tvUpdate.setText(getResourceLoader().getString("fassdk_use_recent_version"));
                    }
                }
            }

        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * version dialog
     */
    public final void showVersionDialog(final Context context){

        try {
            // Dialog layout comes from a named resource; every view lookup below depends on that
            // layout's ids.
            final MessageDialog messageDialog = new MessageDialog(context);

            messageDialog.setCustomContentsView("fassdk_view_setting_dialog_version");
            messageDialog.setIcon(getResourceLoader().getApplicationIcon());
            messageDialog.setCustomTitle(getResourceLoader().getApplicationName());

            View contentsView = messageDialog.getContentView();
            if(contentsView != null) {
                // Counters are reset per dialog so taps from an earlier dialog do not carry over.
                dialogFirstClickTime = 0;
                dialogClickCount = 0;

                LinearLayout linearLayout = (LinearLayout)getResourceLoader().findViewById(contentsView, "ll_content");
                linearLayout.setClickable(true);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same burst logic as the update row: taps within 10 s of the first
                            // one count, and a later tap resets without counting.
                            long currentTime = System.currentTimeMillis();
                            if(dialogFirstClickTime == 0){
                                dialogFirstClickTime = System.currentTimeMillis();
                            }

                            long duration = currentTime - dialogFirstClickTime;
                            if(duration < dialogClickIntervalMs){
                                dialogClickCount += 1;
                            }else{
                                dialogClickCount = 0;
                                dialogFirstClickTime = 0;
                            }

                            // On exactly the 15th tap in a burst, debug mode and ad logging are
                            // both switched to the opposite of the current debug state; taps past
                            // 15 do nothing until the burst resets.
                            if(dialogClickCount == 15){
                                boolean isDebugMode = FineAD.isDebugMode();
                                FineAD.setDebugMode(!isDebugMode);
                                FineAD.enableLog(!isDebugMode);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            String versionName = null;
            //version name
            try {
                // The app's own version name comes from the package manager; if the lookup fails
                // it is logged and versionName stays null.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tvVersion = (TextView) getResourceLoader().findViewById(contentsView, "tv_version");
            tvVersion.setText(getResourceLoader().getApplicationName() + " "
                    + versionName);

            TextView tvCopyright = (TextView)getResourceLoader().findViewById(contentsView, "tv_copyright");
            tvCopyright.setText(String.format(getResourceLoader().getString("fassdk_firstscreen_copyright"), Calendar.getInstance().get(Calendar.YEAR)));

            // 테스트 광고 노출을 위해 카피라이트 click event 처리
            tvCopyright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FineAD.showTestAD(getActivity());
                }
            });

            //set privacy policy url
            String privateUrl = null;
            try {
                // A new configurator is fetched here instead of the cached field, so this path
                // does not set the purchase callback.
                FineScreenConfigurator configurator = FineScreenConfigurator.getConfigurator(getActivity());
                if(configurator != null){
                    privateUrl = configurator.getPrivatePolicyUrl();
                }
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }

            // The privacy link is shown when the configurator gives a URL, or always for
            // non-third-party builds, which fall back to a default URL if none is set.
            if(!TextUtils.isEmpty(privateUrl) || !SdkPackageInfo.getInstance(getContext()).isSdkFor3rdParty()){
                TextView tvPrivacy = (TextView) getResourceLoader().findViewById(contentsView, "tv_privacy");
                tvPrivacy.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes the anchor in the HTML text respond to taps.
                tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

                tvPrivacy.setLinkTextColor(ResourceLoader.createInstance(getContext()).getColor("apps_theme_color"));

                // The link title is chosen by locale, Korean or English.
                String privacyTitle = CommonUtil.isKoreanLocale()?"개인정보처리방침":"Privacy Policy";

                if(TextUtils.isEmpty(privateUrl)){
                    privateUrl = "https://privacy.example/policy/privacy";
                }

                String html = "<a href='" + privateUrl + "'>" + privacyTitle + "</a>";
                CommonUtil.setHtmlString(tvPrivacy, html);
            }

            //set open source license
            TextView tvOpenSourceLicense = contentsView.findViewById(getResourceLoader().id.get("tvOpenSourceLicense"));
            // The license label is underlined through HTML; tapping it opens the Google Play
            // services open-source licenses screen and sets its title.
            CommonUtil.setHtmlString(tvOpenSourceLicense, "<u>" + getResourceLoader().getString("fassdk_setting_open_source_license") + "</u>");
            tvOpenSourceLicense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(context, OssLicensesMenuActivity.class));
                        OssLicensesMenuActivity.setActivityTitle(context.getString(R.string.fassdk_setting_open_source_license));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            });

            messageDialog.setPositiveButton(
                    getResourceLoader().getString("fassdk_btn_ok")
                    , new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // The OK button just closes the dialog.
                            if(messageDialog != null){
                                messageDialog.dismiss();
                            }
                        }
                    });
            // Any failure while building the dialog is logged and the dialog is not shown.
            messageDialog.show();
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }
}
