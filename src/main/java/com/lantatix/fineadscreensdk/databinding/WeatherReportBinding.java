/*
 * Collects the views of the weather report screen layout under a ConstraintLayout root. These
 * include a close button, three frame containers, a loading ProgressBar, title and description
 * text, a click-area view and a WideAdBannerView. inflate builds fassdk_view_screen_weather_main
 * and hands the view to bind, which checks eleven children in order and constructs the binding
 * only when all of them are found. The fields are final and set once, so a binding keeps pointing
 * at the same views for its lifetime. The first missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.WideAdBannerView;

public final class WeatherReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton btnWeatherReportClose;

  @NonNull
  public final FrameLayout flBasicInfoContainer;

  @NonNull
  public final FrameLayout flCurrentWeatherDetails;

  @NonNull
  public final FrameLayout flLineNewsContainer;

  /**
   * Required like every other child, so bind fails when the layout lacks a view with this id.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final LinearLayout llWeatherReportContainer;

  @NonNull
  public final ProgressBar pbWeatherLoading;

  @NonNull
  public final TextView tvWeatherReportDescription;

  @NonNull
  public final TextView tvWeatherReportTitle;

  @NonNull
  public final View viewClickArea;

  /**
   * bind assigns the lookup result to this class, so a view of another class at wide_ad_view fails
   * with a ClassCastException during bind.
   */
  @NonNull
  public final WideAdBannerView wideAdView;

  /**
   * Assigns the twelve views directly and performs no null or type checks itself; bind handles
   * those before calling it.
   */
  public WeatherReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnWeatherReportClose, @NonNull FrameLayout flBasicInfoContainer,
      @NonNull FrameLayout flCurrentWeatherDetails, @NonNull FrameLayout flLineNewsContainer,
      @NonNull Guideline guidelineBottom, @NonNull LinearLayout llWeatherReportContainer,
      @NonNull ProgressBar pbWeatherLoading, @NonNull TextView tvWeatherReportDescription,
      @NonNull TextView tvWeatherReportTitle, @NonNull View viewClickArea,
      @NonNull WideAdBannerView wideAdView) {
    this.root = rootView;
    this.btnWeatherReportClose = btnWeatherReportClose;
    this.flBasicInfoContainer = flBasicInfoContainer;
    this.flCurrentWeatherDetails = flCurrentWeatherDetails;
    this.flLineNewsContainer = flLineNewsContainer;
    this.guidelineBottom = guidelineBottom;
    this.llWeatherReportContainer = llWeatherReportContainer;
    this.pbWeatherLoading = pbWeatherLoading;
    this.tvWeatherReportDescription = tvWeatherReportDescription;
    this.tvWeatherReportTitle = tvWeatherReportTitle;
    this.viewClickArea = viewClickArea;
    this.wideAdView = wideAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params and never attaches. The manual addView below
    // requires a non-null parent when attachToParent is true, and bind runs on the root either
    // way.
    View root = inflater.inflate(R.layout.fassdk_view_screen_weather_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherReportBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup follows the same pattern: set id, find the child, break on null. The
    // order here decides which id is reported when several are missing. For example, if both
    // guideline_bottom and wide_ad_view are absent, only guideline_bottom appears in the message,
    // because the search stops at the first failure.
    missingId: {
      id = R.id.btn_weather_report_close;
      ImageButton btnWeatherReportClose = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherReportClose == null) {
        break missingId;
      }

      id = R.id.fl_basic_info_container;
      FrameLayout flBasicInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBasicInfoContainer == null) {
        break missingId;
      }

      id = R.id.fl_current_weather_details;
      FrameLayout flCurrentWeatherDetails = ViewBindings.findChildViewById(rootView, id);
      if (flCurrentWeatherDetails == null) {
        break missingId;
      }

      id = R.id.fl_line_news_container;
      FrameLayout flLineNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLineNewsContainer == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.ll_weather_report_container;
      LinearLayout llWeatherReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherReportContainer == null) {
        break missingId;
      }

      id = R.id.pb_weather_loading;
      ProgressBar pbWeatherLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbWeatherLoading == null) {
        break missingId;
      }

      id = R.id.tv_weather_report_description;
      TextView tvWeatherReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherReportDescription == null) {
        break missingId;
      }

      id = R.id.tv_weather_report_title;
      TextView tvWeatherReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherReportTitle == null) {
        break missingId;
      }

      id = R.id.view_click_area;
      View viewClickArea = ViewBindings.findChildViewById(rootView, id);
      if (viewClickArea == null) {
        break missingId;
      }

      id = R.id.wide_ad_view;
      WideAdBannerView wideAdView = ViewBindings.findChildViewById(rootView, id);
      if (wideAdView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return views. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new WeatherReportBinding((ConstraintLayout) rootView, btnWeatherReportClose,
          flBasicInfoContainer, flCurrentWeatherDetails, flLineNewsContainer, guidelineBottom,
          llWeatherReportContainer, pbWeatherLoading, tvWeatherReportDescription,
          tvWeatherReportTitle, viewClickArea, wideAdView);
    }
    // The message carries the full resource name, obtained from the root view's Resources, rather
    // than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
