/*
 * Binds the navigation drawer layout whose root is a NavigationView. The root holds a header icon,
 * an ad view, several menu row containers with their labels, and a pair of temperature-unit radio
 * buttons. bind resolves every child by id in the order it lists them and stops at the first
 * absent one with an error naming that id. When all are present it passes the views to the
 * constructor, whose fields then give callers direct access without further lookups. navView is
 * not looked up; it is the root itself.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;
import com.google.android.material.navigation.NavigationView;

public final class WeatherDetailViewNavigationBinding implements ViewBinding {
    /**
     * Found by id like the other children, so a layout without R.id.adview fails at the first
     * check in bind before any other view is examined.
     */
    @NonNull
    public final FineADView adview;

    @NonNull
    public final ImageView ivHeaderIcon;

    /**
     * Kept as a plain View rather than a layout subclass; bind accepts whatever view type carries
     * this id.
     */
    @NonNull
    public final View llBottomBorder;

    @NonNull
    public final LinearLayout navHeaderContainer;

    @NonNull
    public final LinearLayout navMenuAppWidgetContainer;

    @NonNull
    public final LinearLayout navMenuBookmarkContainer;

    @NonNull
    public final LinearLayout navMenuFullContainer;

    @NonNull
    public final LinearLayout navMenuSettingContainer;

    @NonNull
    public final LinearLayout navMenuShareContainer;

    @NonNull
    public final LinearLayout navMenuTempUnit;

    @NonNull
    public final LinearLayout navMenuWeatherMapContainer;

    @NonNull
    public final LinearLayout navMenuWeatherNewsContainer;

    @NonNull
    public final LinearLayout navMenuWeatherShareContainer;

    /**
     * The NavigationView returned by getRoot; when built by bind it is the same object as navView.
     */
    @NonNull
    public final NavigationView root;

    /**
     * Not looked up by id: bind casts the root to this field, so it always refers to the same view
     * as root and can never trigger the missing-view error.
     */
    @NonNull
    public final NavigationView navView;

    /**
     * The two temperature-unit radio buttons are separate fields; nothing in this class links
     * their checked states.
     */
    @NonNull
    public final AppCompatRadioButton radioUnitTemperatureItem1;

    @NonNull
    public final AppCompatRadioButton radioUnitTemperatureItem2;

    @NonNull
    public final TextView tvMenuAppWidget;

    @NonNull
    public final TextView tvMenuWeatherMap;

    @NonNull
    public final TextView tvMenuWeatherNews;

    @NonNull
    public final TextView tvMenuWeatherShare;

    @NonNull
    public final TextView tvTestModeBtn;

    /**
     * Every parameter is copied into the same-named field with no checks. Many parameters share a
     * type (LinearLayout, TextView, AppCompatRadioButton), so an argument out of order still
     * compiles but points a field at the wrong view. bind relies on passing them in exactly the
     * declared order.
     */
    public WeatherDetailViewNavigationBinding(@NonNull NavigationView rootView,
            @NonNull FineADView adview, @NonNull ImageView ivHeaderIcon,
            @NonNull View llBottomBorder, @NonNull LinearLayout navHeaderContainer,
            @NonNull LinearLayout navMenuAppWidgetContainer,
            @NonNull LinearLayout navMenuBookmarkContainer,
            @NonNull LinearLayout navMenuFullContainer,
            @NonNull LinearLayout navMenuSettingContainer,
            @NonNull LinearLayout navMenuShareContainer, @NonNull LinearLayout navMenuTempUnit,
            @NonNull LinearLayout navMenuWeatherMapContainer,
            @NonNull LinearLayout navMenuWeatherNewsContainer,
            @NonNull LinearLayout navMenuWeatherShareContainer, @NonNull NavigationView navView,
            @NonNull AppCompatRadioButton radioUnitTemperatureItem1,
            @NonNull AppCompatRadioButton radioUnitTemperatureItem2,
            @NonNull TextView tvMenuAppWidget, @NonNull TextView tvMenuWeatherMap,
            @NonNull TextView tvMenuWeatherNews, @NonNull TextView tvMenuWeatherShare,
            @NonNull TextView tvTestModeBtn) {
        this.root = rootView;
        this.adview = adview;
        this.ivHeaderIcon = ivHeaderIcon;
        this.llBottomBorder = llBottomBorder;
        this.navHeaderContainer = navHeaderContainer;
        this.navMenuAppWidgetContainer = navMenuAppWidgetContainer;
        this.navMenuBookmarkContainer = navMenuBookmarkContainer;
        this.navMenuFullContainer = navMenuFullContainer;
        this.navMenuSettingContainer = navMenuSettingContainer;
        this.navMenuShareContainer = navMenuShareContainer;
        this.navMenuTempUnit = navMenuTempUnit;
        this.navMenuWeatherMapContainer = navMenuWeatherMapContainer;
        this.navMenuWeatherNewsContainer = navMenuWeatherNewsContainer;
        this.navMenuWeatherShareContainer = navMenuWeatherShareContainer;
        this.navView = navView;
        this.radioUnitTemperatureItem1 = radioUnitTemperatureItem1;
        this.radioUnitTemperatureItem2 = radioUnitTemperatureItem2;
        this.tvMenuAppWidget = tvMenuAppWidget;
        this.tvMenuWeatherMap = tvMenuWeatherMap;
        this.tvMenuWeatherNews = tvMenuWeatherNews;
        this.tvMenuWeatherShare = tvMenuWeatherShare;
        this.tvTestModeBtn = tvTestModeBtn;
    }

    @Override
    @NonNull
    public NavigationView getRoot() {
        return root;
    }

    @NonNull
    public static WeatherDetailViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherDetailViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The drawer is inflated against the parent only for layout params; it joins the parent
        // through addView, and only when attachToParent is true. Calling this with attachToParent
        // true and a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.weatherlib_detail_view_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherDetailViewNavigationBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        // Lookups run top to bottom, and each one assigns id before searching, so the first view
        // that is absent is the one reported, even if later ones are absent too. Example: if
        // nav_menu_full_container and tv_test_mode_btn are both missing, the loop breaks at the
        // full container and the message names nav_menu_full_container. tv_test_mode_btn is never
        // searched.
        missingId: {
            id = R.id.adview;
            FineADView adview = ViewBindings.findChildViewById(rootView, id);
            if (adview == null) {
                break missingId;
            }

            id = R.id.iv_header_icon;
            ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderIcon == null) {
                break missingId;
            }

            id = R.id.ll_bottom_border;
            View llBottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBorder == null) {
                break missingId;
            }

            id = R.id.nav_header_container;
            LinearLayout navHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_app_widget_container;
            LinearLayout navMenuAppWidgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuAppWidgetContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_bookmark_container;
            LinearLayout navMenuBookmarkContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuBookmarkContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_full_container;
            LinearLayout navMenuFullContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuFullContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_setting_container;
            LinearLayout navMenuSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuSettingContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_share_container;
            LinearLayout navMenuShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuShareContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_temp_unit;
            LinearLayout navMenuTempUnit = ViewBindings.findChildViewById(rootView, id);
            if (navMenuTempUnit == null) {
                break missingId;
            }

            id = R.id.nav_menu_weather_map_container;
            LinearLayout navMenuWeatherMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuWeatherMapContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_weather_news_container;
            LinearLayout navMenuWeatherNewsContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuWeatherNewsContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_weather_share_container;
            LinearLayout navMenuWeatherShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuWeatherShareContainer == null) {
                break missingId;
            }

            // Placed between lookups, this cast leaves id unchanged. It throws ClassCastException
            // at once if the root is not a NavigationView, before the radio buttons are searched.
            NavigationView navView = (NavigationView) rootView;

            // The radio buttons are searched by the same child lookup as the containers; a radio
            // button missing from the layout fails here even if every container above was found.
            id = R.id.radio_unit_temperature_item_1;
            AppCompatRadioButton radioUnitTemperatureItem1 = ViewBindings.findChildViewById(rootView, id);
            if (radioUnitTemperatureItem1 == null) {
                break missingId;
            }

            id = R.id.radio_unit_temperature_item_2;
            AppCompatRadioButton radioUnitTemperatureItem2 = ViewBindings.findChildViewById(rootView, id);
            if (radioUnitTemperatureItem2 == null) {
                break missingId;
            }

            id = R.id.tv_menu_app_widget;
            TextView tvMenuAppWidget = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuAppWidget == null) {
                break missingId;
            }

            id = R.id.tv_menu_weather_map;
            TextView tvMenuWeatherMap = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuWeatherMap == null) {
                break missingId;
            }

            id = R.id.tv_menu_weather_news;
            TextView tvMenuWeatherNews = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuWeatherNews == null) {
                break missingId;
            }

            id = R.id.tv_menu_weather_share;
            TextView tvMenuWeatherShare = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuWeatherShare == null) {
                break missingId;
            }

            id = R.id.tv_test_mode_btn;
            TextView tvTestModeBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTestModeBtn == null) {
                break missingId;
            }

            // The root is passed both as rootView and as navView, which is why the two fields
            // always match.
            return new WeatherDetailViewNavigationBinding((NavigationView) rootView, adview,
                    ivHeaderIcon, llBottomBorder, navHeaderContainer, navMenuAppWidgetContainer,
                    navMenuBookmarkContainer, navMenuFullContainer, navMenuSettingContainer,
                    navMenuShareContainer, navMenuTempUnit, navMenuWeatherMapContainer,
                    navMenuWeatherNewsContainer, navMenuWeatherShareContainer, navView,
                    radioUnitTemperatureItem1, radioUnitTemperatureItem2, tvMenuAppWidget,
                    tvMenuWeatherMap, tvMenuWeatherNews, tvMenuWeatherShare, tvTestModeBtn);
        }
        // Reached only through a break, so id names the absent view; getResourceName gives its
        // "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
