/*
 * Builds the convenience settings screen and keeps its rows in sync with stored preferences.
 * onCreateView passes category ids 3, 0, 1 and, for a Korean locale, 2 to createMainView, and
 * builds the view only once. Those ids match the type values that getCategorySettingItems turns
 * into rows. update() walks the built row views and fills each row's description or checkbox from
 * getDatabase() and the weather library settings. It also attaches listeners that write changes
 * back and, for notification settings, restart EnglishScreenService. setNotibarItemsVisible and
 * setOneNewsItemVisible show or hide dependent rows, both during update() and when their parent
 * checkbox is toggled.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.finechubsdk.data.CategoryItem;
import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.valdavia.weatherlibrary.util.WeatherPreferences;
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase;
import com.valdavia.weatherlibrary.util.WeatherUtil;

import java.util.ArrayList;

/**
 * 편의기능 설정 화면
 */
public class ConvenienceSettingFragment extends SettingBaseFragment {

    /**
     * Returns the rows for one category type. Any type outside 0 to 3 gives an empty list, and an
     * exception gives null. Rows depend on the package flags, the server config and the locale.
     * For example, type 1 in the first-screen weather app with a non-Korean locale and
     * notibarActivation true gives four rows in this order: NOTIBAR, NOTIBAR_PRIORITY,
     * NOTIBAR_THEME, NOTIBAR_ICON.
     */
    @Nullable
    @Override
    public ArrayList<SettingItem> getCategorySettingItems(int type) {
        try{
            ArrayList<SettingItem> items = new ArrayList<>();
            if( type == 0 ) {
                // The two isFirstScreenWeatherApp branches are complementary, so ITEM_CLOCK_24 is
                // added exactly once in type 0. It comes first in the weather app and after the
                // weather unit row otherwise.
                if(SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp())
                    items.add(new SettingItem(ITEM_CLOCK_24, getResourceLoader().getString("weatherlib_setting_24_hours_mode"), getResourceLoader().getString("weatherlib_setting_24_hours_mode_desc"), null, 0, true, this));

                // The curtain news row is dropped entirely when the package flag removes it, so
                // update() finds no holder for it.
                if(!SdkPackageInfo.getInstance(getContext()).isRemoveCurtianNews())
                    items.add(new SettingItem(ITEM_CURTAIN_NEWS, getResourceLoader().getString("fassdk_str_set_curtain_news"), null, null, 0, this));
                // The pocket mode row is added in every type 0 list, whatever the package flags.
                items.add(new SettingItem(ITEM_SMART_LOCK, getResourceLoader().getString("fassdk_pocket_mode_setting"), getResourceLoader().getString("fassdk_pocket_mode_setting_detail"), null, 0, this));
                if(!SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()){
                    items.add(new SettingItem(ITEM_WEATHER_UNIT, getResourceLoader().getString("weatherlib_unit_setting_weather_unit"), null, null, 0, true, this));
                    items.add(new SettingItem(ITEM_CLOCK_24, getResourceLoader().getString("weatherlib_setting_24_hours_mode"), getResourceLoader().getString("weatherlib_setting_24_hours_mode_desc"), null, 0, true, this));
                    // The weather notification row is added only when the package name matches
                    // this literal, ignoring case.
                    if(SdkPackageInfo.getInstance(getContext()).PACKAGE_NAME.equalsIgnoreCase("com.lantatix.fineadscreen")) {
                        items.add(new SettingItem(ITEM_WEATHER_NOTIFY, getResourceLoader().getString("weatherlib_notify_setting_title"), null, null, 0, true, this));
                    }
                }
            }else if(type == 1){
                // The server flag defaults to false, so when the config lacks the key, category 1
                // has no rows at all.
                if(ConfigManager.getInstance(getContext()).getServerConfigBooleanValue("notibarActivation", false)) {
                    items.add(new SettingItem(ITEM_NOTIBAR, getResourceLoader().getString("fassdk_str_use_notification_window"), null, null, 0, this));
                    items.add(new SettingItem(ITEM_NOTIBAR_PRIORITY, getResourceLoader().getString("fassdk_setting_notibar_priority_max"), null, null, 0, this));
                    // The locale is read once and decides two things: Korean adds the edit row,
                    // and only a non-Korean locale adds the theme row.
                    boolean isKorean = CommonUtil.isKoreanLocale();
                    if(isKorean){
                        items.add(new SettingItem(ITEM_NOTIBAR_EDIT, getResourceLoader().getString("fassdk_setting_notibar_edit"), null, null, 0, this));
                    }
                    if(SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()) {
                        if(!isKorean) {
                            items.add(new SettingItem(ITEM_NOTIBAR_THEME, getResourceLoader().getString("fassdk_setting_notibar_theme"), null, null, 0, this));
                        }
                        items.add(new SettingItem(ITEM_NOTIBAR_ICON, getResourceLoader().getString("fassdk_setting_notibar_icon"), null, null, 0, this));
                    }
                }
            }else if(type == 2) {
                // Both score rows are added unconditionally here. onCreateView, however, requests
                // category 2 only for a Korean locale.
                items.add(new SettingItem(ITEM_SCORE_TOAST, getResourceLoader().getString("fassdk_str_set_show_score_toast"), null, null, 0, this));
                items.add(new SettingItem(ITEM_SCORE_RUN, getResourceLoader().getString("fassdk_str_set_show_score"), null, null, 0, this));
            }else if(type == 3) {
                // Category 3 is non-empty only when the locale is Korean and the app is the
                // first-screen weather app. Otherwise it returns an empty list.
                boolean isKorean = CommonUtil.isKoreanLocale();
                if(isKorean && SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()){
                    items.add(new SettingItem(ITEM_ONE_NEWS, getResourceLoader().getString("fassdk_setting_one_news"), null, null, 0, this));
                    items.add(new SettingItem(ITEM_ONE_NEWS_CATEGORY, getResourceLoader().getString("fassdk_setting_one_news_category"), null, null, 0, this));
                }
            }

            return items;
        }catch(Exception e){
            // Any failure while building rows is logged and falls through to return null instead
            // of a partial list.
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so the category list and view are built on the first call only.
        // Later calls return the same view even if the locale has changed since.
        if(rootView==null){
            // The insertion order is the order passed to createMainView: category 3 (one news)
            // comes first, and category 2 last.
            ArrayList<Integer> categories = new ArrayList<>();
            categories.add(3);
            categories.add(0);
            categories.add(1);
            if(CommonUtil.isKoreanLocale())
                categories.add(2);
            rootView = createMainView(categories);
        }
        return rootView;
    }

    @Override
    public void setHeaderView(View view) {
        TextView tvTitleBar = (TextView)view.findViewById(getResourceLoader().id.get("title"));
        tvTitleBar.setText(getResourceLoader().getString("fassdk_setting_convenience"));
    }

    /**
     * Shows or hides the rows that only matter while the notification bar is enabled.
     * findSettingItemHolder can return null when a row was never built, for example the theme row
     * in a Korean locale, hence each null check.
     */
    public final void setNotibarItemsVisible(boolean bEnable){

        SettingItemHolder holderTheme = findSettingItemHolder(ITEM_NOTIBAR_THEME);
        if(holderTheme != null){
            holderTheme.ll_item.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }

        SettingItemHolder holderMaxiPriority = findSettingItemHolder(ITEM_NOTIBAR_PRIORITY);
        if(holderMaxiPriority != null){
            holderMaxiPriority.ll_item.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }

        SettingItemHolder holderWeatherIcon = findSettingItemHolder(ITEM_NOTIBAR_ICON);
        if(holderWeatherIcon != null){
            holderWeatherIcon.ll_item.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }

        // For the NOTIBAR row itself, only its divider is toggled. The row stays visible so the
        // user can turn it back on.
        SettingItemHolder holderDivider = findSettingItemHolder(ITEM_NOTIBAR);
        if(holderDivider != null){
            holderDivider.ll_divider.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }

        SettingItemHolder holderNotibarEdit = findSettingItemHolder(ITEM_NOTIBAR_EDIT);
        if(holderNotibarEdit != null){
            holderNotibarEdit.ll_item.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Only the category row is toggled. The ONE_NEWS checkbox row that controls it always stays
     * visible.
     */
    public final void setOneNewsItemVisible(boolean bEnable){

        SettingItemHolder holderTheme = findSettingItemHolder(ITEM_ONE_NEWS_CATEGORY);
        if(holderTheme != null){
            holderTheme.ll_item.setVisibility(bEnable?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Refreshes every built row from stored state. It runs over the whole list each call and
     * replaces each checkbox listener with a new one. Rows whose id has no case are left
     * untouched.
     */
    @Override
    public void update() {

        try{
            if(settingItemViews!=null && settingItemViews.size()>0){
                for(View item : settingItemViews){
                    // Each row view's tag must be its SettingItemHolder. A missing tag throws here
                    // and is caught below, which stops the refresh.
                    SettingItemHolder holder = (SettingItemHolder) item.getTag();
                    switch (holder.settingItemID){
                        case ITEM_NOTIBAR_THEME:	// 노티바 테마 변경
                            setDescribeText(holder.tv_otpion, getDatabase().getNotibarThemeName(getDatabase().getNotibarTheme()));
                            // The "new" badge shows until the first-run flag for the notification
                            // theme is set.
                            holder.iv_new.setVisibility(getDatabase().isFirstRunNotibarTheme()?View.GONE:View.VISIBLE);
                            break;
                        case ITEM_BATTERY_IGNORE:	// 배터리 최적화 해제 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isBatteryIgnore());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Checked opens the system request to exempt this package,
                                    // which needs the package: URI. Unchecked opens the general
                                    // optimization list with no data. The checkbox value is not
                                    // saved here: the next update() rereads isBatteryIgnore.
                                    Intent intent = new Intent(isChecked?Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                    if(isChecked){
                                        intent.setData(Uri.parse("package:"+getContext().getPackageName()));
                                    }
                                    getActivity().startActivity(intent);
                                }
                            });
                            break;
                        case ITEM_NOTIBAR_PRIORITY:	// 중요한 알림으로 표시 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isNotibarPriorityMax());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().setNotibarPriorityMax(isChecked);
                                    // The service is restarted with true after each change so the
                                    // notification is rebuilt with the new priority.
                                    EnglishScreenService.startService(getContext(), true);
                                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog(isChecked?"SETTING_NOTIBAR_PRIORITY_ON":"SETTING_NOTIBAR_PRIORITY_OFF");
                                }
                            });
                            break;
                        case ITEM_NOTIBAR_ICON:	// 날씨 아이콘 변경
                            setDescribeText(holder.tv_otpion, getDatabase().getNotibarWeatherIconName(getDatabase().getNotibarWeatherIcon()));
                            holder.iv_new.setVisibility(getDatabase().isFirstRunNotibarIcon()?View.GONE:View.VISIBLE);
                            break;
                        case ITEM_NOTIBAR:	// 알림창 사용하기
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isNotificationEnabled());
                            // The dependent rows are synced with the stored flag on every refresh,
                            // not only when the checkbox changes.
                            setNotibarItemsVisible(getDatabase().isNotificationEnabled());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().enableNotification(isChecked);
                                    EnglishScreenService.startService(getContext(), true);
                                    setNotibarItemsVisible(isChecked);
                                }
                            });
                            break;
                        case ITEM_CLOCK_24: {	// 24시간 모드 설정
                            String describe;
                            // The sample time uses hour 13, where the 12-hour and 24-hour forms
                            // differ. The format string receives "24" or "12", and the sample is
                            // appended in parentheses.
                            if(WeatherSettingDatabase.getInstance(getContext()).is24HourMode()) {
                                describe = String.format(getResourceLoader().getString("weatherlib_setting_24_hours_mode_option"), "24")
                                        + "(" + WeatherUtil.getInstance().getHoursModeTimeText(getContext(), 13, 0, true, false) + ")";
                            }else{
                                describe = String.format(getResourceLoader().getString("weatherlib_setting_24_hours_mode_option"), "12")
                                        + "(" + WeatherUtil.getInstance().getHoursModeTimeText(getContext(), 13, 0, false, false) + ")";
                            }
                            setDescribeText(holder.tv_otpion, describe);
                            break;
                        }
                        case ITEM_CURTAIN_NEWS:	// 커튼 뉴스 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isCurtainNewsEnabled());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().enableCurtainNews(isChecked);
                                }
                            });
                            break;
                        case ITEM_NOTIBAR_EDIT:	// 노티바 편집
                            // The edit row has no checkbox. Only its arrow is shown, and its
                            // description is not touched.
                            holder.iv_arrow.setVisibility(View.VISIBLE);
                            break;
                        case ITEM_SMART_LOCK:	// 포켓 모드 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isSmartLockMode());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().setSmartLockMode(isChecked);
                                }
                            });
                            break;
                        case ITEM_SCORE_TOAST:	// 점수 토스트 표시 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isScoreToastEnabled());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().enableScoreToast(isChecked);
                                }
                            });
                            break;
                        case ITEM_WEATHER_UNIT: {	// 날씨 단위 설정
                            // The "new" badge shows while unitSettingFirstRun is false, which is
                            // also the default when the key is absent.
                            holder.iv_new.setVisibility(WeatherPreferences.getInstance(getContext()).getPreferences().getBoolean("unitSettingFirstRun", false)?View.GONE:View.VISIBLE);
                            holder.tv_otpion.setVisibility(View.VISIBLE);
                            holder.tv_otpion.setText(WeatherSettingDatabase.getInstance(getContext()).getUnitSettingDesc());
                            break;
                        }
                        case ITEM_ONE_NEWS: {	// 원뉴스 사용 설정
                            holder.cb_option.setVisibility(View.VISIBLE);
                            holder.cb_option.setChecked(getDatabase().isOneNewsEnabled());
                            // Follows the same pattern as the notification bar: the category row's
                            // visibility follows the stored flag on refresh and the checkbox on
                            // toggle.
                            setOneNewsItemVisible(getDatabase().isOneNewsEnabled());
                            holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    getDatabase().enableOneNews(isChecked);
                                    setOneNewsItemVisible(isChecked);
                                }
                            });
                            break;
                        }
                        case ITEM_ONE_NEWS_CATEGORY: {	// 원뉴스 카테고리
                            // Joins the enabled category names with ", " and then cuts the final
                            // two characters. For example, names A and B give "A, B, ", which is
                            // trimmed to "A, B". With a null or empty list, the description is
                            // left as it was.
                            ArrayList<CategoryItem> enableList = CategoryLoader.getEnableCategoryList(getContext());
                            if(enableList != null){
                                StringBuffer sb = new StringBuffer();
                                for(CategoryItem cate : enableList){
                                    sb.append(cate.getCategoryName()).append(", ");
                                }
                                if(sb.length()>0){
                                    holder.tv_otpion.setVisibility(View.VISIBLE);
                                    holder.tv_otpion.setText(sb.toString().substring(0, sb.length()-2));// 뒤에 콤마 지우기
                                }
                            }
                            break;
                        }
                        case ITEM_WEATHER_NOTIFY: {	// 날씨 알림 설정
                            holder.tv_otpion.setVisibility(View.VISIBLE);
                            holder.tv_otpion.setText(WeatherSettingDatabase.getInstance(getContext()).getNotifyListDesc());
                            break;
                        }
                    }
                }
            }
        }catch(Exception ex){
            // A failure on one row is logged and ends the loop, so rows after it keep their
            // previous state.
            LogUtil.printStackTrace(ex);
        }
    }
}
