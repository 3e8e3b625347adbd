/*
 * Holds typed references to the views of the air-quality screen layout, so callers can reach them
 * without looking up ids themselves. The static inflate methods build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required child by id, wraps the
 * six pollutant cards and the wide ad in their own nested bindings, and hands everything to the
 * constructor. The first missing id stops the lookups and is reported as a NullPointerException
 * naming that id. A layout edit that drops or renames a view therefore fails at bind time, not
 * later at first use.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.ObservableScrollView;
import com.valdavia.weatherlibrary.view.WeatherProgress;
import com.valdavia.weatherlibrary.view.chart.WeatherBarChart;

/**
 * Every field is final and set only by the constructor, so an instance never changes once built.
 * bind is the one path shown that checks the views exist before constructing it.
 */
public final class AirQualityActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed only as View, so callers need a cast to use any container-specific method.
   */
  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final WeatherBarChart bcAqiValue;

  @NonNull
  public final ImageView btnBack;

  /**
   * Nested binding for an included card whose own bind ran inside this class's bind, so the card's
   * inner views are already resolved when this field is read. The other five card fields are built
   * the same way.
   */
  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants1;

  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants2;

  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants3;

  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants4;

  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants5;

  @NonNull
  public final WeatherlibViewAirQualityPollutantItemBinding cardPollutants6;

  @NonNull
  public final ImageView ivInfoBtn;

  @NonNull
  public final LinearLayout llAppBar;

  @NonNull
  public final LinearLayout llPollutantsContainer1;

  @NonNull
  public final LinearLayout llPollutantsContainer2;

  @NonNull
  public final LinearLayout llPollutantsContainer3;

  @NonNull
  public final LinearLayout llWeeklyContainer;

  @NonNull
  public final ObservableScrollView svAirQuality;

  @NonNull
  public final TextView tvAqiLevelDesc;

  @NonNull
  public final TextView tvAqiLevelName;

  @NonNull
  public final TextView tvWideAdText;

  @NonNull
  public final WeatherProgress weatherProgress;

  /**
   * A nested binding rather than a plain view: it wraps the view found under the wide ad id, with
   * that view's inner children already looked up.
   */
  @NonNull
  public final FineAdViewBinding wideAd;

  @NonNull
  public final CardView wideAdContainer;

  public AirQualityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull WeatherBarChart bcAqiValue,
      @NonNull ImageView btnBack, @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants1,
      @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants2,
      @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants3,
      @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants4,
      @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants5,
      @NonNull WeatherlibViewAirQualityPollutantItemBinding cardPollutants6,
      @NonNull ImageView ivInfoBtn, @NonNull LinearLayout llAppBar,
      @NonNull LinearLayout llPollutantsContainer1, @NonNull LinearLayout llPollutantsContainer2,
      @NonNull LinearLayout llPollutantsContainer3, @NonNull LinearLayout llWeeklyContainer,
      @NonNull ObservableScrollView svAirQuality, @NonNull TextView tvAqiLevelDesc,
      @NonNull TextView tvAqiLevelName, @NonNull TextView tvWideAdText,
      @NonNull WeatherProgress weatherProgress, @NonNull FineAdViewBinding wideAd,
      @NonNull CardView wideAdContainer) {
    this.root = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bcAqiValue = bcAqiValue;
    this.btnBack = btnBack;
    this.cardPollutants1 = cardPollutants1;
    this.cardPollutants2 = cardPollutants2;
    this.cardPollutants3 = cardPollutants3;
    this.cardPollutants4 = cardPollutants4;
    this.cardPollutants5 = cardPollutants5;
    this.cardPollutants6 = cardPollutants6;
    this.ivInfoBtn = ivInfoBtn;
    this.llAppBar = llAppBar;
    this.llPollutantsContainer1 = llPollutantsContainer1;
    this.llPollutantsContainer2 = llPollutantsContainer2;
    this.llPollutantsContainer3 = llPollutantsContainer3;
    this.llWeeklyContainer = llWeeklyContainer;
    this.svAirQuality = svAirQuality;
    this.tvAqiLevelDesc = tvAqiLevelDesc;
    this.tvAqiLevelName = tvAqiLevelName;
    this.tvWideAdText = tvWideAdText;
    this.weatherProgress = weatherProgress;
    this.wideAd = wideAd;
    this.wideAdContainer = wideAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed in as rootView, the outermost view of the layout.
    return root;
  }

  @NonNull
  public static AirQualityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned tree is detached and its root layout params
    // are not built from any container. The caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirQualityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent. Any parent given is still used to build the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.weatherlib_activity_air_quality, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirQualityActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching. When a lookup returns null and breaks out of this
    // block, id still holds the missing view's id, and ids after it are never checked.
    missingId: {
      id = R.id.banner_ad_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when nothing matches.
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.bc_aqi_value;
      WeatherBarChart bcAqiValue = ViewBindings.findChildViewById(rootView, id);
      if (bcAqiValue == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_pollutants1;
      View cardPollutants1 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants1 == null) {
        break missingId;
      }
      // Binding the card here means a card missing one of its own inner views throws from the
      // nested bind with that inner id. That happens before the remaining ids in this method are
      // checked.
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants1 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants1);

      id = R.id.card_pollutants2;
      View cardPollutants2 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants2 == null) {
        break missingId;
      }
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants2 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants2);

      id = R.id.card_pollutants3;
      View cardPollutants3 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants3 == null) {
        break missingId;
      }
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants3 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants3);

      id = R.id.card_pollutants4;
      View cardPollutants4 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants4 == null) {
        break missingId;
      }
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants4 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants4);

      id = R.id.card_pollutants5;
      View cardPollutants5 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants5 == null) {
        break missingId;
      }
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants5 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants5);

      id = R.id.card_pollutants6;
      View cardPollutants6 = ViewBindings.findChildViewById(rootView, id);
      if (cardPollutants6 == null) {
        break missingId;
      }
      WeatherlibViewAirQualityPollutantItemBinding binding_cardPollutants6 = WeatherlibViewAirQualityPollutantItemBinding.bind(cardPollutants6);

      id = R.id.iv_info_btn;
      ImageView ivInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoBtn == null) {
        break missingId;
      }

      id = R.id.ll_app_bar;
      LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
      if (llAppBar == null) {
        break missingId;
      }

      id = R.id.ll_pollutants_container1;
      LinearLayout llPollutantsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llPollutantsContainer1 == null) {
        break missingId;
      }

      id = R.id.ll_pollutants_container2;
      LinearLayout llPollutantsContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llPollutantsContainer2 == null) {
        break missingId;
      }

      id = R.id.ll_pollutants_container3;
      LinearLayout llPollutantsContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (llPollutantsContainer3 == null) {
        break missingId;
      }

      id = R.id.ll_weekly_container;
      LinearLayout llWeeklyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeeklyContainer == null) {
        break missingId;
      }

      id = R.id.sv_air_quality;
      ObservableScrollView svAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (svAirQuality == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_desc;
      TextView tvAqiLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_name;
      TextView tvAqiLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelName == null) {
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
      // Same pattern as the pollutant cards: the ad view's inner views are checked now, so a fault
      // inside it is reported under the inner id.
      FineAdViewBinding binding_wideAd = FineAdViewBinding.bind(wideAd);

      id = R.id.wide_ad_container;
      CardView wideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (wideAdContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new AirQualityActivityBinding((ConstraintLayout) rootView, bannerAdContainer,
          bcAqiValue, btnBack, binding_cardPollutants1, binding_cardPollutants2,
          binding_cardPollutants3, binding_cardPollutants4, binding_cardPollutants5,
          binding_cardPollutants6, ivInfoBtn, llAppBar, llPollutantsContainer1,
          llPollutantsContainer2, llPollutantsContainer3, llWeeklyContainer, svAirQuality,
          tvAqiLevelDesc, tvAqiLevelName, tvWideAdText, weatherProgress, binding_wideAd,
          wideAdContainer);
    }
    // Reached only through a break. For example, if btn_back were absent, the first two lookups
    // succeed, id is set to R.id.btn_back, and its lookup returns null. getResourceName then turns
    // that number into the entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
