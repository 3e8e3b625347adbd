/*
 * Holds typed references to the views of the pollen screen layout, so callers can reach each one
 * without their own lookups. Either inflate overload loads the layout and hands the root to bind.
 * bind looks up every required child by ID in a fixed order, stops at the first one not found, and
 * otherwise passes all of them to the constructor. The wide_ad entry is wrapped in a nested
 * FineAdViewBinding, so its inner views are reached through that object instead of a plain view.
 * Every field is final and set once, so an instance never changes after it is built.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.ObservableScrollView;
import com.valdavia.weatherlibrary.view.WeatherProgress;

/**
 * When built through bind, no field is ever null, because bind refuses to build an instance unless
 * each lookup succeeded.
 */
public final class PollenActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout: bind casts the view it receives to ConstraintLayout, so this is
   * the same object that was passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cvPollenMap;

  @NonNull
  public final CardView cvPollenSummary;

  @NonNull
  public final CardView cvPollenTodayInfo;

  @NonNull
  public final CardView cvPollenWeeklyForecast;

  @NonNull
  public final FineADView fineAdMiddle;

  @NonNull
  public final ImageView ivInfoBtn;

  @NonNull
  public final ImageView ivPollenIcon;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llAppBar;

  @NonNull
  public final LinearLayout llMoreBtn;

  @NonNull
  public final LinearLayout llWeeklyContainer;

  @NonNull
  public final ObservableScrollView svPollen;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoreBtn;

  @NonNull
  public final TextView tvPollenDesc;

  @NonNull
  public final TextView tvPollenGrade;

  @NonNull
  public final TextView tvPollenSummary;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvWideAdText;

  @NonNull
  public final WeatherProgress weatherProgress;

  @NonNull
  public final WebView webMap;

  /**
   * Unlike the other fields this is a nested binding rather than a view; bind builds it from the
   * view with ID wide_ad, and the ad's own child views are reached through it.
   */
  @NonNull
  public final FineAdViewBinding wideAd;

  @NonNull
  public final CardView wideAdContainer;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees they
   * are non-null, so code calling this directly takes on that duty.
   */
  public PollenActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull ImageView btnBack,
      @NonNull CardView cvPollenMap, @NonNull CardView cvPollenSummary,
      @NonNull CardView cvPollenTodayInfo, @NonNull CardView cvPollenWeeklyForecast,
      @NonNull FineADView fineAdMiddle, @NonNull ImageView ivInfoBtn,
      @NonNull ImageView ivPollenIcon, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout llAppBar, @NonNull LinearLayout llMoreBtn,
      @NonNull LinearLayout llWeeklyContainer, @NonNull ObservableScrollView svPollen,
      @NonNull TextView tvDate, @NonNull TextView tvMoreBtn, @NonNull TextView tvPollenDesc,
      @NonNull TextView tvPollenGrade, @NonNull TextView tvPollenSummary,
      @NonNull TextView tvTemperature, @NonNull TextView tvToday, @NonNull TextView tvWideAdText,
      @NonNull WeatherProgress weatherProgress, @NonNull WebView webMap,
      @NonNull FineAdViewBinding wideAd, @NonNull CardView wideAdContainer) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.btnBack = btnBack;
    this.cvPollenMap = cvPollenMap;
    this.cvPollenSummary = cvPollenSummary;
    this.cvPollenTodayInfo = cvPollenTodayInfo;
    this.cvPollenWeeklyForecast = cvPollenWeeklyForecast;
    this.fineAdMiddle = fineAdMiddle;
    this.ivInfoBtn = ivInfoBtn;
    this.ivPollenIcon = ivPollenIcon;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llAppBar = llAppBar;
    this.llMoreBtn = llMoreBtn;
    this.llWeeklyContainer = llWeeklyContainer;
    this.svPollen = svPollen;
    this.tvDate = tvDate;
    this.tvMoreBtn = tvMoreBtn;
    this.tvPollenDesc = tvPollenDesc;
    this.tvPollenGrade = tvPollenGrade;
    this.tvPollenSummary = tvPollenSummary;
    this.tvTemperature = tvTemperature;
    this.tvToday = tvToday;
    this.tvWideAdText = tvWideAdText;
    this.weatherProgress = weatherProgress;
    this.webMap = webMap;
    this.wideAd = wideAd;
    this.wideAdContainer = wideAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by exposing the layout root, the view to place on screen, for example
    // as an activity's content view.
    return rootView;
  }

  @NonNull
  public static PollenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when the caller asked to attach. Passing parent
    // still lets the inflater build layout params suited to it, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.weatherlib_activity_pollen, parent, false);
    if (attachToParent) {
      // With attachToParent true the caller must supply a non-null parent, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PollenActivityBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup fails and control leaves the labelled
    // block, it still holds the ID that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error at the end; the return inside the block is the only success path.
    missingId: {
      id = R.id.banner_ad_container;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // ID; the lookups stop at the first null.
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cv_pollen_map;
      CardView cvPollenMap = ViewBindings.findChildViewById(rootView, id);
      if (cvPollenMap == null) {
        break missingId;
      }

      id = R.id.cv_pollen_summary;
      CardView cvPollenSummary = ViewBindings.findChildViewById(rootView, id);
      if (cvPollenSummary == null) {
        break missingId;
      }

      id = R.id.cv_pollen_today_info;
      CardView cvPollenTodayInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvPollenTodayInfo == null) {
        break missingId;
      }

      id = R.id.cv_pollen_weekly_forecast;
      CardView cvPollenWeeklyForecast = ViewBindings.findChildViewById(rootView, id);
      if (cvPollenWeeklyForecast == null) {
        break missingId;
      }

      id = R.id.fine_ad_middle;
      FineADView fineAdMiddle = ViewBindings.findChildViewById(rootView, id);
      if (fineAdMiddle == null) {
        break missingId;
      }

      id = R.id.iv_info_btn;
      ImageView ivInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoBtn == null) {
        break missingId;
      }

      id = R.id.iv_pollen_icon;
      ImageView ivPollenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPollenIcon == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_app_bar;
      LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
      if (llAppBar == null) {
        break missingId;
      }

      id = R.id.ll_more_btn;
      LinearLayout llMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (llMoreBtn == null) {
        break missingId;
      }

      id = R.id.ll_weekly_container;
      LinearLayout llWeeklyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeeklyContainer == null) {
        break missingId;
      }

      id = R.id.sv_pollen;
      ObservableScrollView svPollen = ViewBindings.findChildViewById(rootView, id);
      if (svPollen == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_more_btn;
      TextView tvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBtn == null) {
        break missingId;
      }

      id = R.id.tv_pollen_desc;
      TextView tvPollenDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPollenDesc == null) {
        break missingId;
      }

      id = R.id.tv_pollen_grade;
      TextView tvPollenGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvPollenGrade == null) {
        break missingId;
      }

      id = R.id.tv_pollen_summary;
      TextView tvPollenSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPollenSummary == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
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

      id = R.id.web_map;
      WebView webMap = ViewBindings.findChildViewById(rootView, id);
      if (webMap == null) {
        break missingId;
      }

      id = R.id.wide_ad;
      // Fetched as a plain View because its contents are bound separately by
      // FineAdViewBinding.bind on the next step.
      View wideAd = ViewBindings.findChildViewById(rootView, id);
      if (wideAd == null) {
        break missingId;
      }
      // If the nested bind throws, that exception surfaces before the wide_ad_container check is
      // reached.
      FineAdViewBinding binding_wideAd = FineAdViewBinding.bind(wideAd);

      id = R.id.wide_ad_container;
      CardView wideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (wideAdContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; passing a different view type whose
      // children happen to match would throw ClassCastException here.
      return new PollenActivityBinding((ConstraintLayout) rootView, bannerAdContainer, btnBack,
          cvPollenMap, cvPollenSummary, cvPollenTodayInfo, cvPollenWeeklyForecast, fineAdMiddle,
          ivInfoBtn, ivPollenIcon, ivWeatherIcon, llAppBar, llMoreBtn, llWeeklyContainer, svPollen,
          tvDate, tvMoreBtn, tvPollenDesc, tvPollenGrade, tvPollenSummary, tvTemperature, tvToday,
          tvWideAdText, weatherProgress, webMap, binding_wideAd, wideAdContainer);
    }
    // If the first 14 lookups succeed and tv_date returns null, id still equals R.id.tv_date here.
    // getResourceName turns it into the readable package:id/tv_date form, so the message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported at bind time as a NullPointerException carrying that name, not
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
