/*
 * Binds the weather detail activity content layout: a ConstraintLayout root with a banner ad
 * container, a fragment FrameLayout, a floating image, a SwipeRefreshLayout and two included
 * sub-layouts. bind looks up six views by id. For the two included layouts, it finds the included
 * root and hands it to WeatherErrorViewBinding.bind or WeatherStormFloatingBinding.bind, storing
 * the nested bindings rather than raw views. A failed lookup at this level ends in a
 * NullPointerException naming the id, and an exception from a nested bind call propagates out
 * unchanged.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherlibActivityDetailContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View bannerAdContainer;
    @NonNull
    public final FrameLayout fragmentContent;
    @NonNull
    public final ImageView ivFloating;
    /**
     * Holds a nested binding, not a view. Its views are reached through layoutError's own fields,
     * and its root is the view found under R.id.layout_error.
     */
    @NonNull
    public final WeatherErrorViewBinding layoutError;
    /**
     * Built by WeatherStormFloatingBinding.bind on the view found under R.id.storm_floating, so
     * that view must be a LinearLayout with btn_close and iv_icon below it.
     */
    @NonNull
    public final WeatherStormFloatingBinding stormFloating;
    @NonNull
    public final SwipeRefreshLayout swipeWeatherActivity;

    public WeatherlibActivityDetailContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View bannerAdContainer,
            @NonNull FrameLayout fragmentContent,
            @NonNull ImageView ivFloating,
            @NonNull WeatherErrorViewBinding layoutError,
            @NonNull WeatherStormFloatingBinding stormFloating,
            @NonNull SwipeRefreshLayout swipeWeatherActivity) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.fragmentContent = fragmentContent;
        this.ivFloating = ivFloating;
        this.layoutError = layoutError;
        this.stormFloating = stormFloating;
        this.swipeWeatherActivity = swipeWeatherActivity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherlibActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherlibActivityDetailContentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the content root itself; attachToParent true then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.weatherlib_activity_detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherlibActivityDetailContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each step stores its id before searching, so a break leaves id on the first view
            // missing in the order banner, fragment, floating image, error layout, storm layout,
            // swipe layout.
            id = R.id.banner_ad_container;
            View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer == null) break missingId;

            id = R.id.fragment_content;
            FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) break missingId;

            id = R.id.iv_floating;
            ImageView ivFloating = ViewBindings.findChildViewById(rootView, id);
            if (ivFloating == null) break missingId;

            id = R.id.layout_error;
            // Only the included root is located here. Its children are checked by the nested bind
            // on the next line, after this level's null check has passed.
            View viewError = ViewBindings.findChildViewById(rootView, id);
            if (viewError == null) break missingId;
            WeatherErrorViewBinding layoutError = WeatherErrorViewBinding.bind(viewError);

            id = R.id.storm_floating;
            View viewStorm = ViewBindings.findChildViewById(rootView, id);
            if (viewStorm == null) break missingId;
            // If the included view lacks btn_close or iv_icon, WeatherStormFloatingBinding.bind
            // throws its own NullPointerException, which leaves this method before
            // swipe_weather_activity is searched.
            WeatherStormFloatingBinding stormFloating = WeatherStormFloatingBinding.bind(viewStorm);

            id = R.id.swipe_weather_activity;
            SwipeRefreshLayout swipeWeatherActivity = ViewBindings.findChildViewById(rootView, id);
            if (swipeWeatherActivity == null) break missingId;

            // The root is cast to ConstraintLayout without a check, so a root of another type
            // throws ClassCastException here.
            return new WeatherlibActivityDetailContentBinding(
                    (ConstraintLayout) rootView,
                    bannerAdContainer,
                    fragmentContent,
                    ivFloating,
                    layoutError,
                    stormFloating,
                    swipeWeatherActivity);
        }
        // Reached only by a break at this level, so the message always names one of this layout's
        // six ids, never an id inside an included layout.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
