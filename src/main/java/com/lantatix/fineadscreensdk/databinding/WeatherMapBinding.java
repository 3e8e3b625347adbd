/*
 * Binds the weather map screen layout, whose root ConstraintLayout holds twenty required children:
 * an ad banner area, two plain Views, six ImageViews, six TextViews, three container layouts, a
 * content FrameLayout and a WeatherProgress. inflate creates the layout and hands its root to
 * bind. bind finds the children in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. The banner area is not stored as a raw view; bind wraps it
 * in its own AdContainerBinding, so that nested binding's views are reached through
 * bannerAdContainer.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherProgress;

public final class WeatherMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built from the view under banner_ad_container, not that View itself; reach the
   * included layout's children through it.
   */
  @NonNull
  public final AdContainerBinding bannerAdContainer;

  /**
   * bind only checks that this ID and div_tab exist; no view type beyond View is required of
   * either.
   */
  @NonNull
  public final View divBanner;

  @NonNull
  public final View divTab;

  @NonNull
  public final ImageView ivIconDust;

  @NonNull
  public final ImageView ivIconNationwide;

  @NonNull
  public final ImageView ivIconPollen;

  @NonNull
  public final ImageView ivIconRain;

  @NonNull
  public final ImageView ivIconStorm;

  @NonNull
  public final ImageView ivIconWind;

  @NonNull
  public final LinearLayout llIconContainer;

  /**
   * Held as a ConstraintLayout, so the view under ll_tab_container must be of that class, whatever
   * its prefix suggests.
   */
  @NonNull
  public final ConstraintLayout llTabContainer;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final TextView tvDust;

  @NonNull
  public final TextView tvNationwide;

  @NonNull
  public final TextView tvPollen;

  @NonNull
  public final TextView tvRain;

  @NonNull
  public final TextView tvStorm;

  @NonNull
  public final TextView tvWind;

  /**
   * Content area of the screen; like every field here, it is non-null once bind returns.
   */
  @NonNull
  public final FrameLayout weatherMapContentContainer;

  @NonNull
  public final WeatherProgress weatherProgress;

  public WeatherMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerBinding bannerAdContainer, @NonNull View divBanner, @NonNull View divTab,
      @NonNull ImageView ivIconDust, @NonNull ImageView ivIconNationwide,
      @NonNull ImageView ivIconPollen, @NonNull ImageView ivIconRain,
      @NonNull ImageView ivIconStorm, @NonNull ImageView ivIconWind,
      @NonNull LinearLayout llIconContainer, @NonNull ConstraintLayout llTabContainer,
      @NonNull LinearLayout llTextContainer, @NonNull TextView tvDust,
      @NonNull TextView tvNationwide, @NonNull TextView tvPollen, @NonNull TextView tvRain,
      @NonNull TextView tvStorm, @NonNull TextView tvWind,
      @NonNull FrameLayout weatherMapContentContainer, @NonNull WeatherProgress weatherProgress) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.divBanner = divBanner;
    this.divTab = divTab;
    this.ivIconDust = ivIconDust;
    this.ivIconNationwide = ivIconNationwide;
    this.ivIconPollen = ivIconPollen;
    this.ivIconRain = ivIconRain;
    this.ivIconStorm = ivIconStorm;
    this.ivIconWind = ivIconWind;
    this.llIconContainer = llIconContainer;
    this.llTabContainer = llTabContainer;
    this.llTextContainer = llTextContainer;
    this.tvDust = tvDust;
    this.tvNationwide = tvNationwide;
    this.tvPollen = tvPollen;
    this.tvRain = tvRain;
    this.tvStorm = tvStorm;
    this.tvWind = tvWind;
    this.weatherMapContentContainer = weatherMapContentContainer;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent layout params and the caller must
    // place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is always false; for example
    // inflate(inflater, container, true) inflates unattached, adds the root to container, then
    // binds that root, so container must be non-null.
    View root = inflater.inflate(R.layout.weatherlib_activity_weather_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and each sets id first, so the error always names the earliest
      // absent view, and no later lookup runs.
      id = R.id.banner_ad_container;
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }
      // The wrap happens right after the null check, so any exception that AdContainerBinding.bind
      // throws surfaces here, before div_banner or any later ID is looked up.
      AdContainerBinding binding_bannerAdContainer = AdContainerBinding.bind(bannerAdContainer);

      id = R.id.div_banner;
      View divBanner = ViewBindings.findChildViewById(rootView, id);
      if (divBanner == null) {
        break missingId;
      }

      id = R.id.div_tab;
      View divTab = ViewBindings.findChildViewById(rootView, id);
      if (divTab == null) {
        break missingId;
      }

      id = R.id.iv_icon_dust;
      ImageView ivIconDust = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDust == null) {
        break missingId;
      }

      id = R.id.iv_icon_nationwide;
      ImageView ivIconNationwide = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNationwide == null) {
        break missingId;
      }

      id = R.id.iv_icon_pollen;
      ImageView ivIconPollen = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPollen == null) {
        break missingId;
      }

      id = R.id.iv_icon_rain;
      ImageView ivIconRain = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRain == null) {
        break missingId;
      }

      id = R.id.iv_icon_storm;
      ImageView ivIconStorm = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStorm == null) {
        break missingId;
      }

      id = R.id.iv_icon_wind;
      ImageView ivIconWind = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWind == null) {
        break missingId;
      }

      id = R.id.ll_icon_container;
      LinearLayout llIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIconContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      // Assigning the lookup to a ConstraintLayout variable casts it, so a view of another class
      // under this ID fails with a ClassCastException rather than through the missing-ID path.
      ConstraintLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.ll_text_container;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.tv_dust;
      TextView tvDust = ViewBindings.findChildViewById(rootView, id);
      if (tvDust == null) {
        break missingId;
      }

      id = R.id.tv_nationwide;
      TextView tvNationwide = ViewBindings.findChildViewById(rootView, id);
      if (tvNationwide == null) {
        break missingId;
      }

      id = R.id.tv_pollen;
      TextView tvPollen = ViewBindings.findChildViewById(rootView, id);
      if (tvPollen == null) {
        break missingId;
      }

      id = R.id.tv_rain;
      TextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tv_storm;
      TextView tvStorm = ViewBindings.findChildViewById(rootView, id);
      if (tvStorm == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.weather_map_content_container;
      FrameLayout weatherMapContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapContentContainer == null) {
        break missingId;
      }

      // Last check: if only weather_progress is absent, all nineteen earlier views are found but
      // dropped, and the exception names weather_progress.
      id = R.id.weather_progress;
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order; the
      // root cast assumes a ConstraintLayout and throws ClassCastException otherwise.
      return new WeatherMapBinding((ConstraintLayout) rootView, binding_bannerAdContainer, divBanner,
          divTab, ivIconDust, ivIconNationwide, ivIconPollen, ivIconRain, ivIconStorm, ivIconWind,
          llIconContainer, llTabContainer, llTextContainer, tvDust, tvNationwide, tvPollen, tvRain,
          tvStorm, tvWind, weatherMapContentContainer, weatherProgress);
    }
    // Reached only by a break, with id holding the absent view's ID; getResourceName turns it into
    // a readable package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
