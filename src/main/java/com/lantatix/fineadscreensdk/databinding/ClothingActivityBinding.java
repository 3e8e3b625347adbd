/*
 * Gives typed access to the views of the clothing screen layout, which holds an app bar, a tab
 * strip, a pager, a scrolling content area and several ad slots. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated tree to bind. Both
 * paths end in bind, which looks up every required child by ID and hands them to the constructor.
 * The resulting object only holds final references, so it reflects the view tree as it was at bind
 * time.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.ObservableScrollView;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;
import com.valdavia.weatherlibrary.view.WeatherProgress;

public final class ClothingActivityBinding implements ViewBinding {
    /**
     * Same object that was passed to bind and that getRoot returns; bind casts it, so the layout's
     * top element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed only as View, so any subclass-specific call on it needs a cast.
     */
    @NonNull
    public final View bannerAdContainer;

    @NonNull
    public final ImageView ivBackBtn;

    @NonNull
    public final LinearLayout llAppBar;

    @NonNull
    public final LinearLayout llClothingItemContainer;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final LinearLayout llTabContainer;

    @NonNull
    public final ViewPager2 pagerClothing;

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final TextView tvClothingTitle;

    @NonNull
    public final TextView tvWideAdText;

    @NonNull
    public final WeatherProgress weatherProgress;

    /**
     * Holds a nested binding built by FineAdViewBinding.bind from the view with ID wide_ad, not
     * the view itself.
     */
    @NonNull
    public final FineAdViewBinding wideAd;

    @NonNull
    public final WeatherCommonCardView wideAdContainer;

    @NonNull
    public final FineAdViewBinding wideBottomAd;

    /**
     * Stores the references as given without checking them; only bind guarantees that each one was
     * actually found.
     */
    public ClothingActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View bannerAdContainer,
            @NonNull ImageView ivBackBtn,
            @NonNull LinearLayout llAppBar,
            @NonNull LinearLayout llClothingItemContainer,
            @NonNull LinearLayout llContentContainer,
            @NonNull LinearLayout llTabContainer,
            @NonNull ViewPager2 pagerClothing,
            @NonNull ObservableScrollView scrollView,
            @NonNull HorizontalScrollView tabScroll,
            @NonNull TextView tvClothingTitle,
            @NonNull TextView tvWideAdText,
            @NonNull WeatherProgress weatherProgress,
            @NonNull FineAdViewBinding wideAd,
            @NonNull WeatherCommonCardView wideAdContainer,
            @NonNull FineAdViewBinding wideBottomAd) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.ivBackBtn = ivBackBtn;
        this.llAppBar = llAppBar;
        this.llClothingItemContainer = llClothingItemContainer;
        this.llContentContainer = llContentContainer;
        this.llTabContainer = llTabContainer;
        this.pagerClothing = pagerClothing;
        this.scrollView = scrollView;
        this.tabScroll = tabScroll;
        this.tvClothingTitle = tvClothingTitle;
        this.tvWideAdText = tvWideAdText;
        this.weatherProgress = weatherProgress;
        this.wideAd = wideAd;
        this.wideAdContainer = wideAdContainer;
        this.wideBottomAd = wideBottomAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClothingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no container to build LayoutParams from, so the
        // root's XML layout size attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClothingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, yet passes the parent so its LayoutParams type is used for the
        // root. Attaching is done separately below because inflate with attachToRoot true would
        // return the parent, and bind needs the inflated root.
        View root = inflater.inflate(R.layout.weatherlib_activity_clothing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClothingActivityBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when a lookup fails it still holds the ID that was not
        // found.
        int id;
        // Every failed lookup breaks out of this block to the error path, and the block itself
        // always ends in a return. Lookups run in a fixed order, and the first missing view stops
        // the rest.
        missingId: {
            id = R.id.banner_ad_container;
            View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer == null) {
                break missingId;
            }

            id = R.id.iv_back_btn;
            ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivBackBtn == null) {
                break missingId;
            }

            id = R.id.ll_app_bar;
            LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
            if (llAppBar == null) {
                break missingId;
            }

            id = R.id.ll_clothing_item_container;
            LinearLayout llClothingItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (llClothingItemContainer == null) {
                break missingId;
            }

            id = R.id.ll_content_container;
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.ll_tab_container;
            LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTabContainer == null) {
                break missingId;
            }

            id = R.id.pager_clothing;
            ViewPager2 pagerClothing = ViewBindings.findChildViewById(rootView, id);
            if (pagerClothing == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tab_scroll;
            HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
            if (tabScroll == null) {
                break missingId;
            }

            id = R.id.tv_clothing_title;
            TextView tvClothingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvClothingTitle == null) {
                break missingId;
            }

            id = R.id.tv_wide_ad_text;
            TextView tvWideAdText = ViewBindings.findChildViewById(rootView, id);
            if (tvWideAdText == null) {
                break missingId;
            }

            id = R.id.weather_progress;
            WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
            if (weatherProgress == null) {
                break missingId;
            }

            id = R.id.wide_ad;
            View wideAd = ViewBindings.findChildViewById(rootView, id);
            if (wideAd == null) {
                break missingId;
            }
            // The nested ad layout is bound right away, and its binding rather than the raw view
            // goes to the constructor.
            FineAdViewBinding binding_wideAd = FineAdViewBinding.bind(wideAd);

            id = R.id.wide_ad_container;
            WeatherCommonCardView wideAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (wideAdContainer == null) {
                break missingId;
            }

            id = R.id.wide_bottom_ad;
            View wideBottomAd = ViewBindings.findChildViewById(rootView, id);
            if (wideBottomAd == null) {
                break missingId;
            }
            FineAdViewBinding binding_wideBottomAd = FineAdViewBinding.bind(wideBottomAd);

            // The cast is reached only after all fourteen lookups pass, so a root of another type
            // throws ClassCastException here rather than a missing-ID error.
            return new ClothingActivityBinding((ConstraintLayout) rootView, bannerAdContainer,
                    ivBackBtn, llAppBar, llClothingItemContainer, llContentContainer,
                    llTabContainer, pagerClothing, scrollView, tabScroll, tvClothingTitle,
                    tvWideAdText, weatherProgress, binding_wideAd, wideAdContainer,
                    binding_wideBottomAd);
        }
        // Turns the numeric ID into its package:type/entry resource name. For example, if
        // banner_ad_container and iv_back_btn exist but ll_app_bar does not, id holds
        // R.id.ll_app_bar and the message ends in :id/ll_app_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking any required ID fails here at bind time, as an unchecked exception,
        // instead of later when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
